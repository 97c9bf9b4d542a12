/*
 * Wires the progress bar and the load-more text of the loader row into the load holder through
 * ButterKnife, and nulls both fields on unbind.
 */
package com.cynevio.prepathon.domainV1.topics;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class TopicsAdapter$LoadHolder$$ViewBinder<T extends TopicsAdapter.LoadHolder> implements ButterKnife.ViewBinder<T> {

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
