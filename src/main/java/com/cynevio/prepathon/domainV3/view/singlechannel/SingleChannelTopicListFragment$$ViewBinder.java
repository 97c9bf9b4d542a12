/*
 * Binds the topic list fragment's recycler view, progress bar, swipe-refresh layout, error text
 * and retry button from the inflated layout into the fragment's fields by resource id. It also
 * routes clicks on the retry button to the fragment's retryApiCall, and unbind clears every bound
 * field again.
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

public class SingleChannelTopicListFragment$$ViewBinder<T extends SingleChannelTopicListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required and then cast to its field's type. The quoted description
    // names the field in the error raised when a view is missing or of the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.topics_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.topics_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'loader'");
    target.loader = finder.castView(view, R.id.progress_bar, "field 'loader'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The debouncing listener filters out rapid repeat clicks, so one tap triggers only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.retryApiCall();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views of a layout that is no longer
    // used.
    target.recyclerView = null;
    target.loader = null;
    target.pullToRefresh = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
  }
}
