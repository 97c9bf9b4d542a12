/*
 * Binds the settings screen: fills five view fields from their ids, forwards the notification
 * switch's checked changes to onCheckedChanged, and sends clicks on the share, notification,
 * feedback and logout views to the matching activity methods. Every id is required, so the layout
 * must contain all of them or bind throws. unbind only clears the five fields; the listeners stay
 * attached to the views.
 */
package com.cynevio.prepathon.domainV1.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.<ImageView>castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.<TextView>castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.<ProgressBar>castView(view, R.id.progress, "field 'progress'");
    // The listener is active once bind returns, so any later setChecked that changes the switch's
    // state, such as the one in the activity's onCreate, also runs onCheckedChanged with the new
    // value.
    view = finder.findRequiredView(source, R.id.notificationToggle, "field 'notificaton' and method 'onCheckedChanged'");
    target.notificaton = finder.<Switch>castView(view, R.id.notificationToggle, "field 'notificaton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.share, "method 'onShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShare();
        }
      });
    view = finder.findRequiredView(source, R.id.notification, "method 'onNotification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNotification();
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFeedback();
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'onLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLogout();
        }
      });
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.toolbar = null;
    target.username = null;
    target.progress = null;
    target.notificaton = null;
  }
}
