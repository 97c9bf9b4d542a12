/*
 * Binds the question fragment's views and its retry click for ButterKnife. bind looks up each
 * required view by resource id in the source, casts it into the matching field on the target, and
 * wires the retry view's click to the fragment's retryApiCall through a debouncing listener.
 * unbind clears the same six fields. bind must run before the fragment reads those fields, and
 * after unbind they read null.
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

public class ForMeExpertQuestionFragment$$ViewBinder<T extends ForMeExpertQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the finder reports when the id is missing from the source or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.question_list, "field 'questions_rv'");
    target.questions_rv = finder.castView(view, R.id.question_list, "field 'questions_rv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loader'");
    target.loader = finder.castView(view, R.id.loading, "field 'loader'");
    view = finder.findRequiredView(source, R.id.no_unanswered_txt, "field 'no_questions_left_txt'");
    target.no_questions_left_txt = finder.castView(view, R.id.no_unanswered_txt, "field 'no_questions_left_txt'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    // One lookup serves both the retry field and the click method, so its description names both.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The debouncing base class drops rapid repeated clicks before doClick runs, so one burst of
    // taps starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApiCall();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays set on the view itself.
   */
  @Override
  public void unbind(T target) {
    target.pullToRefresh = null;
    target.questions_rv = null;
    target.loader = null;
    target.no_questions_left_txt = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
  }
}
