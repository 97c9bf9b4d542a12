/*
 * Connects ChannelPlanSelectionActivity's toolbar, title, plan list and proceed button to its
 * fields. It makes the proceed button call openPurchasePlanActivity through a debounced click
 * listener. Every view is required, so a layout without one of these ids fails binding, and unbind
 * nulls the four fields.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class ChannelPlanSelectionActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.singlechannel.payment.view.ChannelPlanSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, com.cynevio.prepathon.R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.plans_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.cynevio.prepathon.R.id.plans_rv, "field 'recyclerView'");
    // The proceed button is both a bound field and the click target, so the same view is assigned
    // and then given the listener.
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.proceed_with_payment_btn, "field 'proceed_with_payment_btn' and method 'openPurchasePlanActivity'");
    target.proceed_with_payment_btn = finder.castView(view, com.cynevio.prepathon.R.id.proceed_with_payment_btn, "field 'proceed_with_payment_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPurchasePlanActivity();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.page_title = null;
    target.recyclerView = null;
    target.proceed_with_payment_btn = null;
  }
}
