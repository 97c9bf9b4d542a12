/*
 * Attaches the six view fields of an OtpDialog to views found in a layout source and wires three
 * listeners. Text changes in the OTP field call onNumberChanged. Debounced clicks on the verify
 * and resend buttons call onVerify and resendOtp. Each lookup is required, and its description
 * string names the field and method in the failure message if the id is missing. unbind only
 * clears the field references.
 */
package com.cynevio.prepathon.domainV1.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class OtpDialog$$ViewBinder<T extends com.cynevio.prepathon.domainV1.login.OtpDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup of the otp view serves both the field assignment and the text listener attached
    // just below.
    view = finder.findRequiredView(source, R.id.otp, "field 'otp' and method 'onNumberChanged'");
    target.otp = finder.castView(view, R.id.otp, "field 'otp'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires on every edit, including the setText done by the SMS receiver, so an auto-filled
        // code also clears the error styling.
        target.onNumberChanged();
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.error_message, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.verifying_loader, "field 'verifying_loader'");
    target.verifying_loader = finder.castView(view, R.id.verifying_loader, "field 'verifying_loader'");
    view = finder.findRequiredView(source, R.id.direct_child, "field 'direct_child'");
    target.direct_child = finder.castView(view, R.id.direct_child, "field 'direct_child'");
    view = finder.findRequiredView(source, R.id.verify, "field 'verify_user' and method 'onVerify'");
    target.verify_user = finder.castView(view, R.id.verify, "field 'verify_user'");
    // Debouncing ignores repeat clicks that arrive right after the first, so a double tap does not
    // start two verifications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.resend, "field 'resend_code' and method 'resendOtp'");
    target.resend_code = finder.castView(view, R.id.resend, "field 'resend_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resendOtp();
      }
    });
  }

  /**
   * Listeners attached in bind are not removed here; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.otp = null;
    target.errorMessage = null;
    target.verifying_loader = null;
    target.direct_child = null;
    target.verify_user = null;
    target.resend_code = null;
  }
}
