/*
 * Wires the views of the expert profile screen into the activity's fields and hooks the retry view
 * to its retry method, and unbind later clears those same fields. Each lookup pairs
 * findRequiredView, which fails with the quoted description if the id is absent from the source,
 * with castView, which converts the view to the field's declared type.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ExpertProfileActivity$$ViewBinder<T extends ExpertProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.profile_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'loader'");
    target.loader = finder.castView(view, R.id.progress_bar, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    // The retry view is both stored in a field and given a click handler, so one lookup serves
    // both. The debouncing listener drops clicks that come in quick succession before it calls
    // retryApiCall.
    view = finder.findRequiredView(source, R.id.something_went_wrong_retry, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.something_went_wrong_retry, "field 'retry_api_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.no_answers_txt, "field 'no_answer_txt'");
    target.no_answer_txt = finder.castView(view, R.id.no_answers_txt, "field 'no_answer_txt'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views. The click listener
   * on the retry view is left in place.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loader = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.toolbar = null;
    target.page_title = null;
    target.no_answer_txt = null;
  }
}
