/*
 * Fills the activity's six view fields by looking up each required view id in the source and
 * casting it, and routes debounced clicks on the retry view to the activity's retryApiCall; unbind
 * later nulls the same six fields so the activity stops holding those views.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SubTopicsListActivity$$ViewBinder<T extends SubTopicsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topics_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.topics_rv, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = (View) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    view = (View) finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    // This single lookup serves both the retry field and its click handler, which is why the
    // description string names the field and the method.
    view = (View) finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap on retry starts only one retryApiCall.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the retry
   * view itself.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loader = null;
    target.pullToRefresh = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.page_title = null;
  }
}
