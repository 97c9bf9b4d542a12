/*
 * Connects the LoginwithPassword layout to its activity through ButterKnife. bind looks up each
 * view by id in the given source, stores the five widgets the activity reads into its fields, and
 * attaches text-change and click listeners that forward to the activity's handlers. unbind undoes
 * only the field part and is meant to follow bind.
 */
package com.cynevio.prepathon.domainV1.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LoginwithPassword$$ViewBinder<T extends LoginwithPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.username, "field 'userName' and method 'onUserNameChange'");
    target.userName = finder.castView(view, R.id.username, "field 'userName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUserNameChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password' and method 'onPaswordChange'");
    // The password field gets the same treatment as the username, with a watcher that calls
    // onPaswordChange on every edit.
    target.password = finder.castView(view, R.id.password, "field 'password'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPaswordChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.error_message_password, "field 'errorMessagePassword'");
    target.errorMessagePassword = finder.castView(view, R.id.error_message_password, "field 'errorMessagePassword'");
    view = finder.findRequiredView(source, R.id.error_message_username, "field 'errorMessageUsername'");
    target.errorMessageUsername = finder.castView(view, R.id.error_message_username, "field 'errorMessageUsername'");
    view = finder.findRequiredView(source, R.id.login_with_password_title, "field 'title'");
    target.title = finder.castView(view, R.id.login_with_password_title, "field 'title'");
    // The login, help and forgot-password buttons are looked up only to attach click handlers and
    // are not stored, since the activity never reads them.
    view = finder.findRequiredView(source, R.id.login, "method 'onloginClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap on login calls onloginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onloginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.help, "method 'onHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the widget fields are nulled; the watchers and click listeners stay attached to the
    // views themselves.
    target.userName = null;
    target.password = null;
    target.errorMessagePassword = null;
    target.errorMessageUsername = null;
    target.title = null;
  }
}
