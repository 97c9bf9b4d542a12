/*
 * Binds seven views of the video answer screen by resource id into the activity's fields, and
 * unbind sets the same fields back to null. Each lookup uses ButterKnife's required finder, so a
 * layout without one of these ids fails at bind time, not later when the field is used.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class VideoAnswerActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.VideoAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: the required lookup by id, then castView to the field's type.
    // The quoted string names the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.app_bar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding only clears the references. It does not touch the views themselves.
    target.recyclerView = null;
    target.appbar = null;
    target.toolbar = null;
    target.page_title = null;
    target.loader = null;
    target.api_error_txt = null;
    target.parent_container = null;
  }
}
