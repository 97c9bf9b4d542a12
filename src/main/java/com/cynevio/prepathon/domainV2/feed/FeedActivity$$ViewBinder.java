/*
 * Wires FeedActivity's views and click handlers through ButterKnife's Finder. bind looks up each
 * view by id in source, casts it into the matching field of the target, and attaches listeners
 * that call back into the target. unbind only clears those fields. The target is FeedActivity or a
 * subclass, so every field and handler touched here must stay non-private there.
 */
package com.cynevio.prepathon.domainV2.feed;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class FeedActivity$$ViewBinder<T extends FeedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is missing from
   * source, so a layout without any of these ids stops binding. The strings name the field and
   * method for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent_container, "field 'parent'");
    view = finder.findRequiredView(source, R.id.core_rv, "field 'core_rv'");
    target.core_rv = finder.castView(view, R.id.core_rv, "field 'core_rv'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    // One lookup serves both the retry field and its click handler, hence the combined
    // description.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still
    // pending, so a fast double tap starts a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.spinner_nav, "field 'spinner_nav'");
    target.spinner_nav = finder.castView(view, R.id.spinner_nav, "field 'spinner_nav'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // The toggle is cast to CompoundButton to reach setOnCheckedChangeListener. Only the new
    // checked state is passed on; the button argument is dropped.
    view = finder.findRequiredView(source, R.id.notificationToggle, "field 'notificaton' and method 'onCheckedChanged'");
    target.notificaton = finder.castView(view, R.id.notificationToggle, "field 'notificaton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p1
          );
        }
      });
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.settings, "field 'setting'");
    target.setting = finder.castView(view, R.id.settings, "field 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openDrawer();
      }
    });
    view = finder.findRequiredView(source, R.id.right_side, "field 'rightDrawer'");
    // right_side is stored as a plain View, so it needs no cast.
    target.rightDrawer = view;
    // ask_a_doubt is looked up as optional, matching the @Nullable on askADoubt, so a layout
    // without that view simply gets no listener.
    view = finder.findOptionalView(source, R.id.ask_a_doubt, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.askADoubt();
        }
      });
    }
    // These drawer actions bind only a click handler and no field.
    view = finder.findRequiredView(source, R.id.feedback, "method 'onFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.notification, "method 'onNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNotification();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShare();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'onLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_avatar, "method 'onEditAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditAvatar();
      }
    });
  }

  /**
   * Listeners stay attached to the views. Only the target's references are cleared, so the
   * activity stops holding the view tree through these fields.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.core_rv = null;
    target.loader = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.toolbar = null;
    target.spinner_nav = null;
    target.drawerLayout = null;
    target.notificaton = null;
    target.avatar = null;
    target.username = null;
    target.setting = null;
    target.rightDrawer = null;
  }
}
