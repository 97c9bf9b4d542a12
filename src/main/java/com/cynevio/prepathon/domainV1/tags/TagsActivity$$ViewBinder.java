/*
 * Looks up each of the five views that TagsActivity needs, casts it, and stores it in the target's
 * matching field, so the activity can use them right after binding; unbind clears the same fields.
 */
package com.cynevio.prepathon.domainV1.tags;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class TagsActivity$$ViewBinder<T extends TagsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found as a required view and then cast to the field's type. The quoted text names
   * the field in the error ButterKnife raises when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.postList, "field 'postList'");
    target.postList = finder.castView(view, R.id.postList, "field 'postList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    target.placeholder = finder.castView(view, R.id.placeholder, "field 'placeholder'");
  }

  /**
   * Sets the same five fields to null so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.postList = null;
    target.swipeRefreshLayout = null;
    target.placeholder = null;
  }
}
