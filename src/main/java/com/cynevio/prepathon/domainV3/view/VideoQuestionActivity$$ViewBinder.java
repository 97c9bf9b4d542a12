/*
 * Binds six views of the question screen to the activity's fields by resource id, sends the retry
 * view's clicks to retryApiCall, and clears the fields again on unbind.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class VideoQuestionActivity$$ViewBinder<T extends VideoQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to its field's type. If an id is missing from the
   * layout, findRequiredView throws with the quoted field description, so all six of these ids
   * must exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.question_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.question_load_progress_bar, "field 'loader'");
    target.loader = finder.castView(view, R.id.question_load_progress_bar, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // Taps go to retryApiCall through a debouncing listener, which drops rapid repeat taps.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.retryApiCall();
          }
        });
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the retry view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.page_title = null;
    target.loader = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
  }
}
