/*
 * Connects the four views of PaymentSuccessActivity's layout to its fields and attaches the
 * continue-button click handler. unbind clears those same fields. Each lookup uses
 * findRequiredView, so a layout that lacks one of these ids fails while binding instead of leaving
 * a null field behind. The quoted string names the field, and the method where there is one, in
 * that failure message.
 */
package com.cynevio.prepathon.domainV1.payments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class PaymentSuccessActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV1.payments.PaymentSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productName, "field 'productNameTv'");
    target.productNameTv = finder.castView(view, R.id.productName, "field 'productNameTv'");
    view = finder.findRequiredView(source, R.id.btnContinue, "field 'continueBtn' and method 'onContinueClicked'");
    target.continueBtn = finder.castView(view, R.id.btnContinue, "field 'continueBtn'");
    // The debouncing listener drops taps that come in quick succession, so a fast double tap does
    // not run onContinueClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.course_logo, "field 'courseLogo'");
    target.courseLogo = finder.castView(view, R.id.course_logo, "field 'courseLogo'");
  }

  /**
   * Only the fields are nulled here. The click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.productNameTv = null;
    target.continueBtn = null;
    target.progressBar = null;
    target.courseLogo = null;
  }
}
