/*
 * Binds the shared option-row views to a BaseOptionHolder: bind looks up the optionId and
 * container views, which must be present, casts each to the holder's field type and stores it, and
 * unbind sets both fields back to null.
 */
package com.cynevio.prepathon.domainV2.revision;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class RevisionAdapter$BaseOptionHolder$$ViewBinder<T extends RevisionAdapter.BaseOptionHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.optionId, "field 'optionId'");
    target.optionId = finder.castView(view, R.id.optionId, "field 'optionId'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.optionId = null;
    target.container = null;
  }
}
