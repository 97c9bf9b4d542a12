/*
 * Attaches the activity's view fields and click handlers to its inflated layout by resource id,
 * and clears them again. bind finds each required view, casts it into the matching field on the
 * target, and gives the resend, phone-call and Next views a DebouncingOnClickListener that calls
 * the activity's method. unbind nulls every field that bind assigned.
 */
package com.cynevio.prepathon.auth.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class OtpVerificationActivity$$ViewBinder<T extends OtpVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field, and the method where there is one, for the error
    // ButterKnife raises when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.screen_header, "field 'screen_title'");
    target.screen_title = finder.castView(view, R.id.screen_header, "field 'screen_title'");
    view = finder.findRequiredView(source, R.id.otp_input, "field 'otp_input'");
    target.otp_input = finder.castView(view, R.id.otp_input, "field 'otp_input'");
    view = finder.findRequiredView(source, R.id.otp_state, "field 'otp_state'");
    target.otp_state = finder.castView(view, R.id.otp_state, "field 'otp_state'");
    view = finder.findRequiredView(source, R.id.otp_timer, "field 'otp_timer'");
    target.otp_timer = finder.castView(view, R.id.otp_timer, "field 'otp_timer'");
    // This view is both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.resend_otp, "field 'resend_otp' and method 'resendOtp'");
    target.resend_otp = finder.castView(view, R.id.resend_otp, "field 'resend_otp'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach resendOtp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resendOtp();
      }
    });
    view = finder.findRequiredView(source, R.id.otp_sms_issue, "field 'otp_sms_issue'");
    target.otp_sms_issue = finder.castView(view, R.id.otp_sms_issue, "field 'otp_sms_issue'");
    view = finder.findRequiredView(source, R.id.get_a_phone_call, "field 'get_a_phone_call' and method 'getAPhoneCall'");
    target.get_a_phone_call = finder.castView(view, R.id.get_a_phone_call, "field 'get_a_phone_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getAPhoneCall();
      }
    });
    // Next is bound here as well as being called directly by the SMS autofill path in the
    // activity.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.screen_title = null;
    target.otp_input = null;
    target.otp_state = null;
    target.otp_timer = null;
    target.resend_otp = null;
    target.otp_sms_issue = null;
    target.get_a_phone_call = null;
    target.next = null;
    target.loader = null;
  }
}
