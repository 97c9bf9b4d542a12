/*
 * Connects HomeActivity's annotated view fields and handler methods to the inflated layout. bind
 * looks up each required view by resource id through the Finder, casts it to the field's declared
 * type and stores it on the target. It then attaches listeners that forward clicks and checked
 * changes to the activity's methods. unbind clears the same fields afterwards. bind has to run
 * after the layout is set, because every lookup is a required one and a missing id makes the
 * Finder fail instead of leaving a null field.
 */
package com.cynevio.prepathon.domainV2.home;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field and method that a lookup serves, so a failure message
   * shows which binding broke. The single local view is reused for every lookup; each value is
   * stored or given its listener before the next lookup overwrites it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // The create button is both stored and made clickable. The debouncing listener drops a second
    // tap that comes in before the first click has been handled, so a double tap does not call
    // onCreatePost twice.
    view = finder.findRequiredView(source, R.id.create, "field 'createPostButton' and method 'onCreatePost'");
    target.createPostButton = finder.castView(view, R.id.create, "field 'createPostButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCreatePost();
        }
      });
    view = finder.findRequiredView(source, R.id.questions_count, "field 'questionsCountTv' and method 'onClickQuestionCount'");
    target.questionsCountTv = finder.castView(view, R.id.questions_count, "field 'questionsCountTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickQuestionCount();
        }
      });
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    // Only the new checked state is passed on, because the target method takes just a boolean. The
    // listener fires whenever the checked state actually changes, including changes made in code
    // such as onNotification or the mute dialog's dismiss handler, not only changes from the
    // user's own taps.
    view = finder.findRequiredView(source, R.id.notificationToggle, "field 'notificaton' and method 'onCheckedChanged'");
    target.notificaton = finder.castView(view, R.id.notificationToggle, "field 'notificaton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = finder.castView(view, R.id.error, "field 'error'");
    view = finder.findRequiredView(source, R.id.productName, "field 'productName'");
    target.productName = finder.castView(view, R.id.productName, "field 'productName'");
    view = finder.findRequiredView(source, R.id.productIcon, "field 'productIcon'");
    target.productIcon = finder.castView(view, R.id.productIcon, "field 'productIcon'");
    view = finder.findRequiredView(source, R.id.planContainer, "field 'planContainer'");
    target.planContainer = finder.castView(view, R.id.planContainer, "field 'planContainer'");
    view = finder.findRequiredView(source, R.id.productValidity, "field 'productValidity'");
    target.productValidity = finder.castView(view, R.id.productValidity, "field 'productValidity'");
    // trialRequest is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.trialRequestAccepted, "field 'trialRequest'");
    target.trialRequest = view;
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.pointsContainer, "field 'container'");
    target.container = finder.castView(view, R.id.pointsContainer, "field 'container'");
    view = finder.findRequiredView(source, R.id.progress_trial_accepted, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_trial_accepted, "field 'progressBar'");
    // The settings, continue, edit-avatar, share, notification, feedback and logout views are
    // looked up only to attach click listeners. None of them has a field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.settings, "method 'onSettings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSettings();
        }
      });
    view = finder.findRequiredView(source, R.id.btnContinue, "method 'onContinueClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onContinueClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_avatar, "method 'onEditAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onEditAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.share, "method 'onShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onShare();
        }
      });
    view = finder.findRequiredView(source, R.id.notification, "method 'onNotification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onNotification();
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onFeedback();
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'onLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onLogout();
        }
      });
  }

  /**
   * Nulls every field that bind assigned, but leaves the listeners on the views. Any activity code
   * that reads these fields after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.drawerLayout = null;
    target.createPostButton = null;
    target.questionsCountTv = null;
    target.avatar = null;
    target.username = null;
    target.progress = null;
    target.notificaton = null;
    target.error = null;
    target.productName = null;
    target.productIcon = null;
    target.planContainer = null;
    target.productValidity = null;
    target.trialRequest = null;
    target.desc = null;
    target.time = null;
    target.container = null;
    target.progressBar = null;
  }
}
