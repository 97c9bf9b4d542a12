/*
 * Connects the profile feed fragment's six view fields to views found by id in the given source,
 * and clears them again on unbind. The retry view also gets a click listener that calls the
 * fragment's retryApiCall. bind has to run before the fragment uses any of these fields, and after
 * unbind every one of them is null.
 */
package com.cynevio.prepathon.domainV3.view.userprofile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ProfileFeedFragment$$ViewBinder<T extends ProfileFeedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, or the field and method, that the id serves, so that
   * a missing view can be reported against the right member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.answers_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.answers_rv, "field 'recyclerView'");

    view = finder.findRequiredView(source, R.id.tv_404, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.tv_404, "field 'api_error_txt'");

    view = finder.findRequiredView(source, R.id.retry_api, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api, "field 'retry_api_call'");
    // DebouncingOnClickListener ignores clicks that arrive just after one it has handled, so a
    // quick double tap on retry starts only one first-page fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retryApiCall();
      }
    });

    view = finder.findRequiredView(source, R.id.swipe_container, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.swipe_container, "field 'pullToRefresh'");

    view = finder.findRequiredView(source, R.id.dashLoader, "field 'loader'");
    target.loader = finder.castView(view, R.id.dashLoader, "field 'loader'");

    view = finder.findRequiredView(source, R.id.no_answers_txt, "field 'no_answers_txt'");
    target.no_answers_txt = finder.castView(view, R.id.no_answers_txt, "field 'no_answers_txt'");
  }

  /**
   * Only the fields are cleared. The click listener set in bind stays on the retry view itself.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.pullToRefresh = null;
    target.loader = null;
    target.no_answers_txt = null;
  }
}
