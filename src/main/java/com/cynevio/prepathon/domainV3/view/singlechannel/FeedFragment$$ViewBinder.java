/*
 * Binds FeedFragment's three view fields to the views with ids recycler_view_questions, loader and
 * api_error_txt, through ButterKnife's Finder. findRequiredView fails if a view is absent, and
 * castView checks the view's type. unbind resets the same fields to null.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class FeedFragment$$ViewBinder<T extends FeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view_questions, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view_questions, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = (ProgressBar) finder.castView(view, R.id.loader, "field 'loader'");
    view = (View) finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = (TextView) finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
  }

  /**
   * Clears all three fields so the fragment keeps no references to old views; bind must run again
   * before these fields are used.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loader = null;
    target.api_error_txt = null;
  }
}
