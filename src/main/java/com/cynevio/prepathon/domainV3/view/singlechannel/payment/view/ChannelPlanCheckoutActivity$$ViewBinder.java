/*
 * Wires the checkout screen's views into a ChannelPlanCheckoutActivity instance and releases them
 * again. bind looks up each view by id in the source, casts it to the target field's type and
 * stores it. It then attaches debounced click listeners that call retryApiCall and
 * retryPaymentOnFailure on the target, and unbind nulls the stored view fields. bind must run
 * after the layout is set, because every lookup is required and a missing id makes
 * findRequiredView fail with the quoted description in its message.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class ChannelPlanCheckoutActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.singlechannel.payment.view.ChannelPlanCheckoutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair fills one annotated field. The string argument only
   * labels the field or method in a failure message, which is why the something_went_wrong_txt id
   * lands in api_error_text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, com.cynevio.prepathon.R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.connecting_to_payment_gateway_lyt, "field 'connecting_to_payment_gateway_lyt'");
    target.connecting_to_payment_gateway_lyt = finder.castView(view, com.cynevio.prepathon.R.id.connecting_to_payment_gateway_lyt, "field 'connecting_to_payment_gateway_lyt'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.processing_payment_lyt, "field 'processing_payment_lyt'");
    target.processing_payment_lyt = finder.castView(view, com.cynevio.prepathon.R.id.processing_payment_lyt, "field 'processing_payment_lyt'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.payment_failed_lyt, "field 'payment_failed_lyt'");
    target.payment_failed_lyt = finder.castView(view, com.cynevio.prepathon.R.id.payment_failed_lyt, "field 'payment_failed_lyt'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.payment_failed_subtitle, "field 'payment_failed_subtitle'");
    target.payment_failed_subtitle = finder.castView(view, com.cynevio.prepathon.R.id.payment_failed_subtitle, "field 'payment_failed_subtitle'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.payment_success_lyt, "field 'payment_success_lyt'");
    target.payment_success_lyt = finder.castView(view, com.cynevio.prepathon.R.id.payment_success_lyt, "field 'payment_success_lyt'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.something_went_wrong_txt, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, com.cynevio.prepathon.R.id.something_went_wrong_txt, "field 'api_error_text'");
    // The retry_api_call view is both a field and a click target, so the same view is first
    // assigned and then given the listener.
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, com.cynevio.prepathon.R.id.retry_api_call, "field 'retry_api_call'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // retryApiCall only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    // retry_payment has a click method but no field, so it is looked up only to attach the
    // listener and does not appear in unbind.
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.retry_payment, "method 'retryPaymentOnFailure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retryPaymentOnFailure();
      }
    });
  }

  /**
   * Clears every view field set in bind so the activity no longer holds the views; the click
   * listeners remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.page_title = null;
    target.connecting_to_payment_gateway_lyt = null;
    target.processing_payment_lyt = null;
    target.payment_failed_lyt = null;
    target.payment_failed_subtitle = null;
    target.payment_success_lyt = null;
    target.api_error_text = null;
    target.retry_api_call = null;
  }
}
