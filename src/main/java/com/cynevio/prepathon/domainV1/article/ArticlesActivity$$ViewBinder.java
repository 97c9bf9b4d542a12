/*
 * Binds each of the seven view fields of an ArticlesActivity to its layout view and clears them
 * again. bind looks each view up by id against the given source, then casts it to the field's
 * type. unbind nulls the same fields, so it mirrors bind field for field.
 */
package com.cynevio.prepathon.domainV1.article;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.uicomponents.ObservableScrollView;

public class ArticlesActivity$$ViewBinder<T extends ArticlesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses required lookups, so every id here must exist in the inflated layout; the quoted string
   * names the field when ButterKnife reports a failed lookup or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.observableScrollView, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.observableScrollView, "field 'observableScrollView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer holds on to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.icon = null;
    target.title = null;
    target.toolbar = null;
    target.content = null;
    target.observableScrollView = null;
    target.progress = null;
  }
}
