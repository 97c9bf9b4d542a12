/*
 * Binds five views from SecurePdfViewer's layout onto the activity's package-visible fields
 * through ButterKnife's Finder, and clears them again on unbind. bind looks up each id with
 * findRequiredView, casts it to the field's declared type and stores it; the retry view also gets
 * a click handler that calls target.retry(). unbind nulls the same five fields, so the activity
 * holds no view references after teardown.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

/**
 * View binder class for {@code @see SecurePdfViewer.java}
 */

public class SecurePdfViewer$$ViewBinder<T extends SecurePdfViewer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pdf_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.pdf_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'loader'");
    target.loader = finder.castView(view, R.id.progressBar, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retry'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // The view variable still holds the retry view here, so the listener is attached before the
    // variable is reused for the title; ButterKnife's debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = finder.findRequiredView(source, R.id.title_page, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.title_page, "field 'page_title'");
  }

  @Override
  public void unbind(T target) {
    // Must null exactly the fields that bind assigned; a field added to bind but not here would
    // keep its view alive after unbind.
    target.recyclerView = null;
    target.loader = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.page_title = null;
  }
}
