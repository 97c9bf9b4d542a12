/*
 * Connects SingleChannelQuestionFragment's six view fields to the views in an inflated layout and
 * wires the retry view's click. bind looks up each required view by id in the source and casts it
 * into the matching field of the target. It also attaches a click listener to the retry view that
 * calls retryApiCall. unbind nulls the same six fields, so the fragment no longer holds those
 * views.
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

public class SingleChannelQuestionFragment$$ViewBinder<T extends SingleChannelQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.questions_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.questions_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.api_error_txt_id, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt_id, "field 'api_error_txt'");
    // The retry view is both stored in a field and given a click handler, so its lookup message
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.retry_api_call_id, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call_id, "field 'retry_api_call'");
    // DebouncingOnClickListener ignores further clicks until its debounce resets, so a quick
    // double tap reaches retryApiCall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.pullToRefresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pullToRefresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.no_questions_text, "field 'no_questions_left_txt'");
    target.no_questions_left_txt = finder.castView(view, R.id.no_questions_text, "field 'no_questions_left_txt'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.pullToRefresh = null;
    target.no_questions_left_txt = null;
    target.loader = null;
  }
}
