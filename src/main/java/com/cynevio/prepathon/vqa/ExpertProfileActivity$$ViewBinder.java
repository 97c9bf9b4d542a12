/*
 * Binds the activity's view fields to views in its inflated layout. bind looks up each of six ids
 * in the source and casts the view to the field's type, and unbind clears the same six fields.
 */
package com.cynevio.prepathon.vqa;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ExpertProfileActivity$$ViewBinder<T extends ExpertProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched as a required view and then cast, so a missing id or a view of another type
   * makes binding fail; the quoted text names the field in that failure. The ids
   * answers_parent_container and pullToRefresh feed fields with other names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.answers_parent_container, "field 'parent_container'");
    target.parent_container = (FrameLayout) finder.castView(view, R.id.answers_parent_container, "field 'parent_container'");
    view = (View) finder.findRequiredView(source, R.id.answered_rv, "field 'answered_rv'");
    target.answered_rv = (RecyclerView) finder.castView(view, R.id.answered_rv, "field 'answered_rv'");
    view = (View) finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = (ProgressBar) finder.castView(view, R.id.loader, "field 'loader'");
    view = (View) finder.findRequiredView(source, R.id.no_answers_txt, "field 'no_answers_txt'");
    target.no_answers_txt = (TextView) finder.castView(view, R.id.no_answers_txt, "field 'no_answers_txt'");
    view = (View) finder.findRequiredView(source, R.id.pullToRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.pullToRefresh, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Nulls every field set in bind, so the target keeps no references to the views.
   */
  @Override public void unbind(T target) {
    target.parent_container = null;
    target.answered_rv = null;
    target.loader = null;
    target.no_answers_txt = null;
    target.swipeRefreshLayout = null;
    target.title = null;
  }
}
