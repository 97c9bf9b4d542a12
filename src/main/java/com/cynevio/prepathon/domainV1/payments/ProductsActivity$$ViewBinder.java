/*
 * Connects six views of ProductsActivity's layout (toolbar, loader, product list, swipe-refresh
 * container, title and brand image) to its fields, and unbind clears them again. Each lookup uses
 * findRequiredView, so a missing id fails during binding. The quoted field name appears in that
 * failure message. This binder attaches no click listeners; product taps arrive through the
 * adapter's ClickManager.
 */
package com.cynevio.prepathon.domainV1.payments;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

/**
 * The bind calls must run after setContentView, since the views are looked up in the source that
 * is passed in.
 */
public class ProductsActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV1.payments.ProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.productsList, "field 'productsList'");
    target.productsList = finder.castView(view, R.id.productsList, "field 'productsList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.brand, "field 'brand'");
    target.brand = finder.castView(view, R.id.brand, "field 'brand'");
  }

  /**
   * Nulls exactly the six fields set in bind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.loader = null;
    target.productsList = null;
    target.refreshLayout = null;
    target.title = null;
    target.brand = null;
  }
}
