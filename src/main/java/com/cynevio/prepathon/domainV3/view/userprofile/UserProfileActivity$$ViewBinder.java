/*
 * Wires the views of a UserProfileActivity into its fields and releases them again. bind looks up
 * each view by resource id through the Finder, casts it to the field's declared type and assigns
 * it to the target. The retry view is also given a click listener that calls the target's
 * retryApiCall. unbind sets the same fields back to null so the activity stops holding those view
 * references. Each description string names the field, and for the retry view also the method, so
 * a failed lookup can report which binding it belongs to.
 */
package com.cynevio.prepathon.domainV3.view.userprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids makes binding fail
   * instead of leaving that field null. The order of lookups does not matter, because each one
   * reuses the local view variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    target.parent_layout = finder.castView(view, R.id.parent_layout, "field 'parent_layout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.app_bar = finder.castView(view, R.id.app_bar, "field 'app_bar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    target.collapsing_toolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_divider, "field 'toolbar_divider'");
    // No castView here, because toolbar_divider is declared as a plain View and needs no narrower
    // type.
    target.toolbar_divider = view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_text, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, R.id.api_error_text, "field 'api_error_text'");
    // The description mentions both the field and the method, because this one view backs
    // retry_api_call and also carries the retryApiCall click handler.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The debouncing listener drops clicks that follow too quickly after one already handled, so a
    // double tap on retry starts one fetch, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.channel_name, "field 'channel_name'");
    target.channel_name = finder.castView(view, R.id.channel_name, "field 'channel_name'");
    view = finder.findRequiredView(source, R.id.channel_desc, "field 'channel_desc'");
    target.channel_desc = finder.castView(view, R.id.channel_desc, "field 'channel_desc'");
    view = finder.findRequiredView(source, R.id.post_counts, "field 'post_counts'");
    target.post_counts = finder.castView(view, R.id.post_counts, "field 'post_counts'");
    view = finder.findRequiredView(source, R.id.no_views, "field 'no_views'");
    target.no_views = finder.castView(view, R.id.no_views, "field 'no_views'");
    view = finder.findRequiredView(source, R.id.channel_logo_img, "field 'channel_logo_img'");
    target.channel_logo_img = finder.castView(view, R.id.channel_logo_img, "field 'channel_logo_img'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.post_search, "field 'search'");
    target.search = finder.castView(view, R.id.post_search, "field 'search'");
  }

  /**
   * Nulls exactly the fields that bind assigned; the views themselves and the retry click listener
   * are left untouched.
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
    target.post_counts = null;
    target.no_views = null;
    target.channel_logo_img = null;
    target.toolbar = null;
    target.page_title = null;
    target.search = null;
  }
}
