/*
 * Copies the checkout layout's views into the matching fields of a CheckoutActivity and routes
 * clicks on the apply and pay views to its onCouponApply and onPay methods. bind must run after
 * the layout is set, because every lookup is required and fails when an id is absent. unbind
 * reverses the field assignments by setting each one to null.
 */
package com.cynevio.prepathon.domainV1.payments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

/**
 * The type bound to CheckoutActivity lets the binder write the activity's package-level view
 * fields directly and call its click methods without casts.
 */
public class CheckoutActivity$$ViewBinder<T extends CheckoutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id with the quoted field description, so a layout lacking
    // any of these ids stops binding at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.description, "field 'desc'");
    // castView converts the found view to the field's declared type; a view of the wrong class is
    // reported with the same description.
    target.desc = finder.castView(view, R.id.description, "field 'desc'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.course, "field 'course'");
    target.course = finder.castView(view, R.id.course, "field 'course'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.errorHolder, "field 'errorHolder'");
    target.errorHolder = finder.castView(view, R.id.errorHolder, "field 'errorHolder'");
    view = finder.findRequiredView(source, R.id.processing_layout, "field 'processingLayout'");
    target.processingLayout = finder.castView(view, R.id.processing_layout, "field 'processingLayout'");
    view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.discount, "field 'itemDiscount'");
    target.itemDiscount = finder.castView(view, R.id.discount, "field 'itemDiscount'");
    view = finder.findRequiredView(source, R.id.discountDescription, "field 'discountDescription'");
    target.discountDescription = finder.castView(view, R.id.discountDescription, "field 'discountDescription'");
    view = finder.findRequiredView(source, R.id.payText, "field 'payText'");
    target.payText = finder.castView(view, R.id.payText, "field 'payText'");
    view = finder.findRequiredView(source, R.id.price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.price, "field 'itemPrice'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // The description names both the field and the click method because this one view supplies the
    // field and receives the listener.
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'onCouponApply'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    // DebouncingOnClickListener drops taps that follow an accepted tap too closely, so a quick
    // double tap on apply starts only one coupon validation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponApply();
      }
    });
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.couponProgress, "field 'couponProgress'");
    target.couponProgress = finder.castView(view, R.id.couponProgress, "field 'couponProgress'");
    view = finder.findRequiredView(source, R.id.discountHolder, "field 'discountHolder'");
    target.discountHolder = finder.castView(view, R.id.discountHolder, "field 'discountHolder'");
    // The pay view is both a field and the click target for onPay; the activity also disables it
    // while a payment request is running.
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'onPay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    // Debouncing here keeps a double tap from calling onPay twice before showPaymentProgress has
    // disabled the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
  }

  /**
   * unbind clears every field that bind set, but the click listeners stay on the views, so the
   * views can still call into the activity while they exist.
   */
  @Override
  public void unbind(T target) {
    target.desc = null;
    target.toolbar = null;
    target.course = null;
    target.title = null;
    target.errorHolder = null;
    target.processingLayout = null;
    target.totalPrice = null;
    target.itemDiscount = null;
    target.discountDescription = null;
    target.payText = null;
    target.itemPrice = null;
    target.icon = null;
    target.next = null;
    target.apply = null;
    target.status = null;
    target.coupon = null;
    target.progress = null;
    target.couponProgress = null;
    target.discountHolder = null;
    target.pay = null;
  }
}
