/*
 * Looks up every view the activity's layout must provide, stores each in the matching field of the
 * activity, and connects click handlers on five views to activity methods; unbind later clears the
 * stored fields. Each lookup goes through the Finder it is given, searching the source object, so
 * one binder serves any host the Finder can search. The description string next to each id names
 * the field or method, so a failed lookup or cast reports which binding broke.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

/**
 * Typed on T so subclasses of SingleChannelActivity can use the same binder. It assigns the
 * activity's fields directly, so those fields must not be private; they rely on being in the same
 * package.
 */
public class SingleChannelActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView raises an error naming the field when the id
   * is absent from source, so each listed id must exist in the layout set before ButterKnife.bind
   * runs. The local view variable is reused for every lookup, and each click listener reads only
   * target, so reassigning view later leaves earlier listeners unaffected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared type and reports a mismatch between
    // the layout element and the field using the description given.
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    target.parent_layout = finder.castView(view, R.id.parent_layout, "field 'parent_layout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.app_bar = finder.castView(view, R.id.app_bar, "field 'app_bar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    target.collapsing_toolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_divider, "field 'toolbar_divider'");
    // No cast is needed because the field is declared as a plain View.
    target.toolbar_divider = view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_text, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, R.id.api_error_text, "field 'api_error_text'");
    // This view gets both a field and a click handler, so the description names both bindings.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The debouncing listener routes taps to doClick and drops further taps until the main thread
    // has handled the current one, so a quick double tap on retry starts one refetch rather than
    // two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.retryApiCall();
        }
      });
    view = finder.findRequiredView(source, R.id.channel_name, "field 'channel_name'");
    target.channel_name = finder.castView(view, R.id.channel_name, "field 'channel_name'");
    view = finder.findRequiredView(source, R.id.channel_desc, "field 'channel_desc'");
    target.channel_desc = finder.castView(view, R.id.channel_desc, "field 'channel_desc'");
    view = finder.findRequiredView(source, R.id.followers_Counts, "field 'follower_counts'");
    target.follower_counts = finder.castView(view, R.id.followers_Counts, "field 'follower_counts'");
    view = finder.findRequiredView(source, R.id.following_counts, "field 'following_counts'");
    target.following_counts = finder.castView(view, R.id.following_counts, "field 'following_counts'");
    view = finder.findRequiredView(source, R.id.post_counts, "field 'post_counts'");
    target.post_counts = finder.castView(view, R.id.post_counts, "field 'post_counts'");
    view = finder.findRequiredView(source, R.id.channel_logo_img, "field 'channel_logo_img'");
    target.channel_logo_img = finder.castView(view, R.id.channel_logo_img, "field 'channel_logo_img'");
    view = finder.findRequiredView(source, R.id.image_container, "field 'image_container'");
    target.image_container = finder.castView(view, R.id.image_container, "field 'image_container'");
    // Tapping follow calls joinChannel, which dims this button and starts the join request.
    view = finder.findRequiredView(source, R.id.join_channel_btn, "field 'join_channel_button' and method 'joinChannel'");
    target.join_channel_button = finder.castView(view, R.id.join_channel_btn, "field 'join_channel_button'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.joinChannel();
        }
      });
    view = finder.findRequiredView(source, R.id.join_channel_loader, "field 'join_channel_loader'");
    target.join_channel_loader = finder.castView(view, R.id.join_channel_loader, "field 'join_channel_loader'");
    view = finder.findRequiredView(source, R.id.single_channel_payment_card, "field 'payment_card'");
    target.payment_card = finder.castView(view, R.id.single_channel_payment_card, "field 'payment_card'");
    view = finder.findRequiredView(source, R.id.plan_name, "field 'plan_name'");
    target.plan_name = finder.castView(view, R.id.plan_name, "field 'plan_name'");
    view = finder.findRequiredView(source, R.id.plan_price, "field 'plan_price'");
    target.plan_price = finder.castView(view, R.id.plan_price, "field 'plan_price'");
    view = finder.findRequiredView(source, R.id.start_at_date, "field 'plan_start_at_date'");
    target.plan_start_at_date = finder.castView(view, R.id.start_at_date, "field 'plan_start_at_date'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    // Tapping the ask button opens the question screen through actionButtonClicked.
    view = finder.findRequiredView(source, R.id.ask_question, "field 'ask_question' and method 'actionButtonClicked'");
    target.ask_question = finder.castView(view, R.id.ask_question, "field 'ask_question'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.actionButtonClicked();
        }
      });
    // The search icon opens channel search for the current channel key.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'openSearch'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openSearch();
        }
      });
    // Only a click handler is bound here; the activity keeps no field for this view, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.start_payment_process, "method 'initiatePayment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.initiatePayment();
        }
      });
  }

  /**
   * Nulls each bound field so the activity stops holding the views. The click listeners stay
   * attached to the views themselves, and nothing here checks whether bind ran first.
   */
  @Override public void unbind(T target) {
    target.parent_layout = null;
    target.app_bar = null;
    target.collapsing_toolbar = null;
    target.toolbar_divider = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.loader = null;
    target.api_error_text = null;
    target.retry_api_call = null;
    target.channel_name = null;
    target.channel_desc = null;
    target.follower_counts = null;
    target.following_counts = null;
    target.post_counts = null;
    target.channel_logo_img = null;
    target.image_container = null;
    target.join_channel_button = null;
    target.join_channel_loader = null;
    target.payment_card = null;
    target.plan_name = null;
    target.plan_price = null;
    target.plan_start_at_date = null;
    target.toolbar = null;
    target.page_title = null;
    target.ask_question = null;
    target.search = null;
  }
}
