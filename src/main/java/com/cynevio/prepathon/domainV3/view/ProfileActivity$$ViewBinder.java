/*
 * Looks up six required views by id in the source and casts each into the matching field of a
 * ProfileActivity target; unbind sets those same fields back to null. The target may only use the
 * fields between bind and unbind.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ProfileActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife, findRequiredView throws when the id is absent, and the quoted text names
    // the field in that error. Each view is found first and then cast to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.recycler_view_explore, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_explore, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.app_bar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.loader = null;
    target.api_error_txt = null;
    target.appbar = null;
    target.toolbar = null;
    target.page_title = null;
  }
}
