/*
 * Connects the views of the sign-up layout to the fields of a SignupUsingPassword instance and
 * wires three click handlers to its methods. ButterKnife calls bind once the layout is set and
 * unbind when the views are released. The target must not touch these fields before bind runs,
 * because they stay null until then. unbind clears the same ten fields that bind fills.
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

public class SignupUsingPassword$$ViewBinder<T extends SignupUsingPassword> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up in source by id and then cast to the declared field type. The
   * description string goes into the failure message when the layout lacks that id or the view has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.error_message_email, "field 'errorMessageEmail'");
    target.errorMessageEmail = finder.castView(view, R.id.error_message_email, "field 'errorMessageEmail'");
    view = finder.findRequiredView(source, R.id.error_message_password, "field 'errorMessagePassword'");
    target.errorMessagePassword = finder.castView(view, R.id.error_message_password, "field 'errorMessagePassword'");
    view = finder.findRequiredView(source, R.id.error_message_phone, "field 'errorMessagePhone'");
    target.errorMessagePhone = finder.castView(view, R.id.error_message_phone, "field 'errorMessagePhone'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    // The sign-up button is both stored in a field and given a listener, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.signup, "field 'signUp' and method 'onSignUp'");
    target.signUp = finder.castView(view, R.id.signup, "field 'signUp'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onSignUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSignUp();
      }
    });
    view = finder.findRequiredView(source, R.id.ccp, "field 'countryCodePicker'");
    target.countryCodePicker = finder.castView(view, R.id.ccp, "field 'countryCodePicker'");
    // help and login are never stored in fields; only their click listeners are set.
    view = finder.findRequiredView(source, R.id.help, "method 'onHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'onLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLogin();
      }
    });
  }

  /**
   * Clears the ten view fields so the target no longer refers to its views. The click listeners
   * set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.email = null;
    target.phoneNumber = null;
    target.password = null;
    target.errorMessageEmail = null;
    target.errorMessagePassword = null;
    target.errorMessagePhone = null;
    target.title = null;
    target.loader = null;
    target.signUp = null;
    target.countryCodePicker = null;
  }
}
