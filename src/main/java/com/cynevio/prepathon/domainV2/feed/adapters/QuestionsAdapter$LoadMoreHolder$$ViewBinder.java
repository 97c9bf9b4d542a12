/*
 * Binds the load-more row's progress bar into LoadMoreHolder.load_more by finding it in the row
 * view by id, and sets that field back to null on unbind.
 */
package com.cynevio.prepathon.domainV2.feed.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionsAdapter$LoadMoreHolder$$ViewBinder<T extends QuestionsAdapter.LoadMoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed so that a missing or wrongly typed view can be reported
    // against the field.
    view = (View) finder.findRequiredView(source, R.id.load_more_progress_bar, "field 'load_more'");
    target.load_more = (ProgressBar) finder.castView(view, R.id.load_more_progress_bar, "field 'load_more'");
  }

  @Override public void unbind(T target) {
    target.load_more = null;
  }
}
