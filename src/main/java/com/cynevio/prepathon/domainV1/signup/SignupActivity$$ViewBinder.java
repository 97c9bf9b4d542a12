/*
 * Connects SignupActivity's view fields and click handlers to the inflated layout. bind looks up
 * each id in the source, casts the view to the field's type and stores it on the target, and
 * unbind clears those fields again. Clicks on the signup frame and the attach button go through
 * debouncing listeners to the activity's onSignup and onAttachClicked, so bind must run after the
 * layout has been set.
 */
package com.cynevio.prepathon.domainV1.signup;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SignupActivity$$ViewBinder<T extends SignupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving a null field. The quoted description string only feeds that failure
   * message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = (ImageView) finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.image, "field 'avatar'");
    target.avatar = (ImageView) finder.castView(view, R.id.image, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (EditText) finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (EditText) finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.emailSpinner, "field 'emailSpinner'");
    target.emailSpinner = (AppCompatSpinner) finder.castView(view, R.id.emailSpinner, "field 'emailSpinner'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    // One view serves both the signup field and the onSignup click handler, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.signup, "field 'signup' and method 'onSignup'");
    target.signup = (FrameLayout) finder.castView(view, R.id.signup, "field 'signup'");
    // The debouncing listener ignores clicks that arrive too quickly after an earlier one, so a
    // double tap does not call onSignup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignup();
      }
    });
    view = finder.findRequiredView(source, R.id.usernameStatus, "field 'usernameStatus'");
    target.usernameStatus = (TextView) finder.castView(view, R.id.usernameStatus, "field 'usernameStatus'");
    view = finder.findRequiredView(source, R.id.signup_layout_parent, "field 'parent_layout'");
    target.parent_layout = (RelativeLayout) finder.castView(view, R.id.signup_layout_parent, "field 'parent_layout'");
    // fab_attach is bound only for its click handler and no field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.fab_attach, "method 'onAttachClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.next = null;
    target.avatar = null;
    target.toolbar = null;
    target.email = null;
    target.username = null;
    target.emailSpinner = null;
    target.progress = null;
    target.signup = null;
    target.usernameStatus = null;
    target.parent_layout = null;
  }
}
