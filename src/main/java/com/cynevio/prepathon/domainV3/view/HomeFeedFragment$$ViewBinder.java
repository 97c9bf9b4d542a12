/*
 * Connects a HomeFeedFragment to its inflated layout through ButterKnife. bind looks up each
 * required view by id in the source, casts it and stores it in the matching fragment field. It
 * then gives three views click listeners that forward to the fragment's retryApiCall, openSearch
 * and openNotifications. unbind sets the seven view fields back to null.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class HomeFeedFragment$$ViewBinder<T extends HomeFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the failure that findRequiredView raises when the
    // layout has no view with this id, so a missing id fails at bind time rather than as a later
    // null access.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.pullToRefresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pullToRefresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.api_error_group, "field 'api_error_group'");
    target.api_error_group = finder.castView(view, R.id.api_error_group, "field 'api_error_group'");
    // This view only receives a listener and is not stored, which is why unbind does not clear it.
    view = finder.findRequiredView(source, R.id.api_error_btn, "method 'retryApiCall'");
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap on the retry button starts one reload rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.search_icon, "method 'openSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.notifications_icon, "method 'openNotifications'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNotifications();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind remain attached to
    // their views.
    target.parent_container = null;
    target.page_title = null;
    target.pullToRefresh = null;
    target.recyclerView = null;
    target.loader = null;
    target.api_error_txt = null;
    target.api_error_group = null;
  }
}
