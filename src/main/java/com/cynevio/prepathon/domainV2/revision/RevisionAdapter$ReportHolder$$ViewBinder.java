/*
 * Binds a ReportHolder: the view with id title, which must be present, is cast and stored in the
 * holder's report field, and unbind sets that field back to null.
 */
package com.cynevio.prepathon.domainV2.revision;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class RevisionAdapter$ReportHolder$$ViewBinder<T extends RevisionAdapter.ReportHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'report'");
    target.report = finder.castView(view, R.id.title, "field 'report'");
  }

  @Override public void unbind(T target) {
    target.report = null;
  }
}
