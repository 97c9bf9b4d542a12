/*
 * Attaches click listeners to the four buttons of the welcome screen, each calling one method of
 * the target activity; no fields are assigned. bind has to run before the buttons respond.
 */
package com.cynevio.prepathon.auth.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class WelcomeScreenActivity$$ViewBinder<T extends WelcomeScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id must exist in the layout; findRequiredView fails with the named method otherwise.
    // The debouncing listener turns a quick double tap into one call.
    view = finder.findRequiredView(source, R.id.close_screen, "method 'closeScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.more_options, "method 'openLoginOptionsScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openLoginOptionsScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.login_with_phone_no, "method 'openLoginWithPhoneNoScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openLoginWithPhoneNoScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.create_a_new_account, "method 'startSignUpFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startSignUpFlow();
      }
    });
  }

  /**
   * Nothing to clear because bind stored no fields; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
  }
}
