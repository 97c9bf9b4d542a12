/*
 * Wires a fragment's view fields to views found in an inflated layout and later releases them.
 * bind looks up each id as a required view, casts it to the field's type and stores it on the
 * target, and the retry view also gets a click listener. unbind clears the same six fields.
 */
package com.cynevio.prepathon.domainV3.view.questiontab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class AllQuestionFragment$$ViewBinder<T extends AllQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the layout lacks this id, so a
    // missing view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.question_list, "field 'questions_rv'");
    target.questions_rv = (RecyclerView) finder.castView(view, R.id.question_list, "field 'questions_rv'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = (ProgressBar) finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.no_unanswered_txt, "field 'no_questions_left_txt'");
    target.no_questions_left_txt = (TextView) finder.castView(view, R.id.no_unanswered_txt, "field 'no_questions_left_txt'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = (TextView) finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = (TextView) finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // `view` is still the retry view here because it was the last one looked up. The debouncing
    // listener forwards a tap to `retryApiCall` on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApiCall();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping every bound reference means the target no longer holds the views after unbinding.
    target.pullToRefresh = null;
    target.questions_rv = null;
    target.loader = null;
    target.no_questions_left_txt = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
  }
}
