/*
 * Connects NotificationFragment's view fields to the views of an inflated layout and later
 * releases them. bind looks up each view by resource id through the ButterKnife Finder, which
 * fails with the quoted field description when a required view is absent, then casts it to the
 * field's declared type; unbind nulls the same eight fields.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, here the root view the fragment passes to
   * ButterKnife.bind; each lookup is independent, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_home, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_home, "field 'recyclerView'");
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
    view = finder.findRequiredView(source, R.id.settings, "field 'settings'");
    target.settings = finder.castView(view, R.id.settings, "field 'settings'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
  }

  /**
   * Only the references are dropped and the views are left as they are, so reading any of these
   * fields after unbind gives null.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.appbar = null;
    target.toolbar = null;
    target.page_title = null;
    target.loader = null;
    target.api_error_txt = null;
    target.settings = null;
    target.drawerLayout = null;
  }
}
