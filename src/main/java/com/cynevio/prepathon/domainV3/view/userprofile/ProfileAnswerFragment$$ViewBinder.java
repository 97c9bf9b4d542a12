/*
 * Binds the answers fragment's six view fields from their layout IDs. Each view is looked up as
 * required and cast to its field's type. The retry view also gets a click listener that calls
 * retryApiCall. unbind sets the same six fields back to null.
 */
package com.cynevio.prepathon.domainV3.view.userprofile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ProfileAnswerFragment$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.userprofile.ProfileAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.answers_rv, "field 'recyclerView'"), R.id.answers_rv, "field 'recyclerView'");
    target.api_error_txt = finder.castView(finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'"), R.id.api_error_txt, "field 'api_error_txt'");
    target.pullToRefresh = finder.castView(finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'"), R.id.pull_to_refresh, "field 'pullToRefresh'");
    // The retry view is kept in a local so the same lookup can fill the field and receive the
    // click listener. The description names both the field and the method, so a missing view
    // reports both.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does
    // not start two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    target.loader = finder.castView(finder.findRequiredView(source, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'");
    target.no_answers_txt = finder.castView(finder.findRequiredView(source, R.id.no_answers_txt, "field 'no_answers_txt'"), R.id.no_answers_txt, "field 'no_answers_txt'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.api_error_txt = null;
    target.pullToRefresh = null;
    target.retry_api_call = null;
    target.loader = null;
    target.no_answers_txt = null;
  }
}
