/*
 * Copies the web view and progress bar from the inflated layout into a WebViewActivity's fields
 * during bind, and clears both fields during unbind so the activity keeps no view references
 * afterwards.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class WebViewActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent from the layout,
   * so layout ids and field types must match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'content'");
    target.content = finder.castView(view, R.id.webview, "field 'content'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.progressBar = null;
  }
}
