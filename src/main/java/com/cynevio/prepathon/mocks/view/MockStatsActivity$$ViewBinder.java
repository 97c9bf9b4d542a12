/*
 * Connects the stats screen's views to the target activity's fields and wires up two click
 * actions. bind looks up each required view by id in the source and casts it to the field's type.
 * It then assigns it, and attaches debounced click listeners that call the activity's retry and
 * show-solution methods. unbind sets the same seven fields back to null. bind has to run before
 * the activity reads any of these fields, and unbind undoes it.
 */
package com.cynevio.prepathon.mocks.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class MockStatsActivity$$ViewBinder<T extends com.cynevio.prepathon.mocks.view.MockStatsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.stats_rv, "field 'stats_rv'");
    target.stats_rv = finder.castView(view, R.id.stats_rv, "field 'stats_rv'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The field is named api_error_txt, but the layout id it is looked up by is
    // something_went_wrong_txt.
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // view still holds the retry view found just above, so this listener goes on that view; the
    // debouncing listener keeps a quick double tap from retrying twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.retryApiCall();
        }
      }
    );
    // view is reassigned here, so the second listener attaches to the show-solution view and not
    // to the retry view.
    view = finder.findRequiredView(source, R.id.show_solution, "field 'show_solution' and method 'showSolution'");
    target.show_solution = finder.castView(view, R.id.show_solution, "field 'show_solution'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showSolution();
        }
      }
    );
  }

  /**
   * Clearing the fields stops the target from keeping references to views of a layout that is
   * gone.
   */
  @Override public void unbind(T target) {
    target.loader = null;
    target.stats_rv = null;
    target.page_title = null;
    target.toolbar = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.show_solution = null;
  }
}
