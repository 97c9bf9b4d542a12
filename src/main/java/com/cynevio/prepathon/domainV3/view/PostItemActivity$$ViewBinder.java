/*
 * Connects PostItemActivity to its layout through ButterKnife. bind looks up six views by resource
 * id, casts each into the matching activity field and attaches the retry click handler, while
 * unbind clears those fields. bind needs the content view already set, because every lookup
 * searches the inflated hierarchy.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class PostItemActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.PostItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted description when the id is absent, so
    // a layout missing any of these views fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loader_indicator, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader_indicator, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_text'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap on retry starts one fetch, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryApiCall();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this every bound field reads null, so activity code running later must not use them.
    target.toolbar = null;
    target.page_title = null;
    target.recyclerView = null;
    target.loader = null;
    target.api_error_text = null;
    target.retry_api_call = null;
  }
}
