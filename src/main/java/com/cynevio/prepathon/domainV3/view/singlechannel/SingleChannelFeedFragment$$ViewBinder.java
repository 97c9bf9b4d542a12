/*
 * Binds the fragment's six view fields to views looked up by id in the inflated layout, and hooks
 * the retry view to retryApiCall through a click listener. bind must run before the fragment
 * touches any of these fields. findRequiredView fails when an id is missing from the layout, and
 * castView converts the found view to each field's declared type. unbind nulls every field so the
 * fragment stops referencing the views, but it leaves the click listener on the retry view.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SingleChannelFeedFragment$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.answers_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.answers_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    // This one lookup serves both the field and the click handler, so the description names both
    // for error messages.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // ButterKnife's debouncing listener filters rapid repeated clicks, so one burst of taps does
    // not start several first-page requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.retryApiCall();
        }
      });
    view = finder.findRequiredView(source, R.id.pullToRefresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pullToRefresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.no_answers_txt, "field 'no_answers_txt'");
    target.no_answers_txt = finder.castView(view, R.id.no_answers_txt, "field 'no_answers_txt'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.pullToRefresh = null;
    target.loader = null;
    target.no_answers_txt = null;
  }
}
