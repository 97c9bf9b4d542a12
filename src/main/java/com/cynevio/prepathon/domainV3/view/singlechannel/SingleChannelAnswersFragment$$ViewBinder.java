/*
 * Binds the answers fragment's six views by layout id to its fields and routes clicks on the retry
 * control to retryApiCall. unbind clears the same six fields so the fragment holds no views after
 * its layout is gone. findRequiredView fails with the given description when an id is missing from
 * the layout.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SingleChannelAnswersFragment$$ViewBinder<T extends SingleChannelAnswersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field being filled, so a missing view is reported by the
    // field that needed it.
    view = finder.findRequiredView(source, R.id.answers_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.answers_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.swipe_to_refresh, "field 'pullToRefresh'");
    // The description names both the field and the click method, since this one view feeds both.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The debouncing listener drops repeated taps within one frame, so a quick double tap starts
    // one retry instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.pb_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.pb_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.no_answers_txt, "field 'no_answers_txt'");
    target.no_answers_txt = finder.castView(view, R.id.no_answers_txt, "field 'no_answers_txt'");
  }

  /**
   * After this the fields are null and must not be read until bind runs again on a new view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.api_error_txt = null;
    target.pullToRefresh = null;
    target.retry_api_call = null;
    target.loader = null;
    target.no_answers_txt = null;
  }
}
