/*
 * Fills each view field of SavedFragment from the inflated layout and empties them again. bind
 * looks up every id with findRequiredView, which throws if the view is missing, then casts it to
 * the field's type. The retry view also gets a click handler that calls the fragment's
 * retryApiCall. unbind sets the same eight fields back to null.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SavedFragment$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.SavedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.swipe_to_refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.page_loader_app, "field 'loader'");
    target.loader = finder.castView(view, R.id.page_loader_app, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    // The description names both the field and the method, so an error for a missing view mentions
    // both.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.no_saved_answer_lyt, "field 'no_saved_answer_lyt'");
    target.no_saved_answer_lyt = finder.castView(view, R.id.no_saved_answer_lyt, "field 'no_saved_answer_lyt'");
    view = finder.findRequiredView(source, R.id.saved_answers_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.saved_answers_rv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.pullToRefresh = null;
    target.page_title = null;
    target.loader = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.no_saved_answer_lyt = null;
    target.recyclerView = null;
  }
}
