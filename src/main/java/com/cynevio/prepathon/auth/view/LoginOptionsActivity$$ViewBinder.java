/*
 * Binds the login options screen's views to a LoginOptionsActivity. bind looks up the toolbar and
 * parent container by id and stores them in the target's fields, then attaches click listeners
 * that forward taps on the Facebook, Google, password and new-account buttons to the target's
 * methods. unbind clears only the two view fields and leaves the click listeners on the views.
 */
package com.cynevio.prepathon.auth.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LoginOptionsActivity$$ViewBinder<T extends com.cynevio.prepathon.auth.view.LoginOptionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the member being bound, for the error ButterKnife raises when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, com.google.android.gms.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.google.android.gms.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.facebook_login, "method 'startFacebookLoginFlow'");
    // The debouncing listener ignores a rapid second tap, so one double tap does not start the
    // same login flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.startFacebookLoginFlow();
      }
    });
    view = finder.findRequiredView(source, R.id.google_login, "method 'startGoogleLoginFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.startGoogleLoginFlow();
      }
    });
    view = finder.findRequiredView(source, R.id.login_with_password, "method 'loginWithPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.loginWithPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.create_a_new_account, "method 'startSignUpFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.startSignUpFlow();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The listeners stay attached but still hold the target.
    target.toolbar = null;
    target.parent_container = null;
  }
}
