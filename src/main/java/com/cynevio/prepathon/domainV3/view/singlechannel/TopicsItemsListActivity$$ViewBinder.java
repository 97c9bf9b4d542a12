/*
 * Connects the view fields of a TopicsItemsListActivity to the views with matching ids in the
 * given source, and routes clicks on the retry view to retryApiCall(); unbind clears the same six
 * fields again.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class TopicsItemsListActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.singlechannel.TopicsItemsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field text when the id is absent, so every
    // one of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.topics_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.topics_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.ssr, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.ssr, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    // One view serves both a field and a click handler, so its description names both uses.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap starts only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the target stop holding its views once unbound.
    target.recyclerView = null;
    target.loader = null;
    target.pullToRefresh = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.page_title = null;
  }
}
