/*
 * Connects a ByMeQuestionFragment to its inflated layout. bind looks up each required view by id,
 * casts it into the fragment's matching field, and gives the retry view a debouncing click
 * listener that calls retryApiCall. unbind nulls the same six fields so the fragment keeps no view
 * references.
 */
package com.cynevio.prepathon.domainV3.view.questiontab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ByMeQuestionFragment$$ViewBinder<T extends ByMeQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // layout mismatch shows up at bind time.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.swipe_refresh_layout, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.question_list, "field 'questions_rv'");
    target.questions_rv = finder.castView(view, R.id.question_list, "field 'questions_rv'");
    view = finder.findRequiredView(source, R.id.progress_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.progress_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.no_unanswered_txt, "field 'no_questions_left_txt'");
    target.no_questions_left_txt = finder.castView(view, R.id.no_unanswered_txt, "field 'no_questions_left_txt'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The listener calls retryApiCall on the bound fragment. Being a DebouncingOnClickListener, it
    // drops a repeat click that arrives before the previous one is handled, so one tap starts one
    // reload.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryApiCall();
        }
      });
  }

  @Override public void unbind(T target) {
    target.pullToRefresh = null;
    target.questions_rv = null;
    target.loader = null;
    target.no_questions_left_txt = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
  }
}
