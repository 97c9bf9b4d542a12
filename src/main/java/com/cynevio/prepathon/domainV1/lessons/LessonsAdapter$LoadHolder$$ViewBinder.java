/*
 * Connects a LoadHolder to its row layout. bind looks up R.id.progress and R.id.loadmore, fails
 * with the quoted field name if either is absent, and stores them as progressBar and loadMoreTv;
 * unbind clears both fields.
 */
package com.cynevio.prepathon.domainV1.lessons;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LessonsAdapter$LoadHolder$$ViewBinder<T extends LessonsAdapter.LoadHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.loadmore, "field 'loadMoreTv'");
    target.loadMoreTv = finder.castView(view, R.id.loadmore, "field 'loadMoreTv'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.loadMoreTv = null;
  }
}
