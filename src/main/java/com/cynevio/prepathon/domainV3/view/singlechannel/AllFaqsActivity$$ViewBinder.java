/*
 * Connects the three view fields of AllFaqsActivity to views found in source, and nulls them again
 * in unbind.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class AllFaqsActivity$$ViewBinder<T extends AllFaqsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in source; the quoted text names the field in the error reported
    // otherwise, and castView gives the view the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.page_title = null;
    target.recyclerView = null;
  }
}
