/*
 * Connects ForgotPasswordActivity's view fields for ButterKnife. bind looks up each required view
 * in the source, casts it into the target's field, and routes reset button clicks to resetPassword
 * through a debouncing listener. unbind sets the same seven fields back to null, so the activity
 * stops referencing those views.
 */
package com.cynevio.prepathon.auth.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.screen_title, "field 'screen_title'");
    target.screen_title = finder.castView(view, com.cynevio.prepathon.R.id.screen_title, "field 'screen_title'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.screen_subtitle, "field 'screen_subtitle'");
    target.screen_subtitle = finder.castView(view, com.cynevio.prepathon.R.id.screen_subtitle, "field 'screen_subtitle'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.email_address_input, "field 'email_input'");
    target.email_input = finder.castView(view, com.cynevio.prepathon.R.id.email_address_input, "field 'email_input'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.email_address_header, "field 'email_header'");
    target.email_header = finder.castView(view, com.cynevio.prepathon.R.id.email_address_header, "field 'email_header'");
    // The description names both the field and the click method, so if the view is missing,
    // findRequiredView's failure message covers both uses.
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.reset_password, "field 'reset_password' and method 'resetPassword'");
    target.reset_password = finder.castView(view, com.cynevio.prepathon.R.id.reset_password, "field 'reset_password'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls resetPassword only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.resetPassword();
        }
      });
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, com.cynevio.prepathon.R.id.loader, "field 'loader'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.screen_title = null;
    target.screen_subtitle = null;
    target.email_input = null;
    target.email_header = null;
    target.reset_password = null;
    target.loader = null;
  }
}
