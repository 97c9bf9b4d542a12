/*
 * Binds the load_more_progress_bar view of the load-more footer into the holder's load_more field
 * through a required lookup and cast, and unbind sets that field back to null.
 */
package com.cynevio.prepathon.domainV2.feed.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class AnswersAdapter$LoadMoreHolder$$ViewBinder<T extends AnswersAdapter.LoadMoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_progress_bar, "field 'load_more'");
    target.load_more = finder.castView(view, R.id.load_more_progress_bar, "field 'load_more'");
  }

  @Override public void unbind(T target) {
    target.load_more = null;
  }
}
