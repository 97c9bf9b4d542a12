/*
 * Connects the login layout to a LoginDialog. bind looks up each view by resource id in the
 * source, stores seven of them in the target's fields, and attaches click listeners that forward
 * to the target's handler methods. unbind clears the same seven fields. The facebook, google,
 * login_password, help and signup views only get listeners and are never stored, so unbind leaves
 * them alone.
 */
package com.cynevio.prepathon.domainV1.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hbb20.CountryCodePicker;
import com.cynevio.prepathon.R;

public class LoginDialog$$ViewBinder<T extends LoginDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The description string names
    // the field or method that needed it.
    view = finder.findRequiredView(source, R.id.createAccount, "field 'createAccount' and method 'createAccount'");
    target.createAccount = finder.castView(view, R.id.createAccount, "field 'createAccount'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches createAccount
    // once instead of sending two OTP requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.ccp, "field 'countryCodePicker'");
    target.countryCodePicker = finder.castView(view, R.id.ccp, "field 'countryCodePicker'");
    view = finder.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.error_message, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.login_title, "field 'loginTitle'");
    target.loginTitle = finder.castView(view, R.id.login_title, "field 'loginTitle'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    // From here on the views are looked up only to receive a click listener; no field of the
    // target holds them.
    view = finder.findRequiredView(source, R.id.facebook, "method 'facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebook();
      }
    });
    view = finder.findRequiredView(source, R.id.google, "method 'google'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.google();
      }
    });
    view = finder.findRequiredView(source, R.id.login_password, "method 'onClickPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.help, "method 'onHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.signup, "method 'onSignup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignup();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views. The click listeners set in
    // bind stay attached to the views themselves.
    target.createAccount = null;
    target.progressBar = null;
    target.phoneNumber = null;
    target.countryCodePicker = null;
    target.errorMessage = null;
    target.loginTitle = null;
    target.loader = null;
  }
}
