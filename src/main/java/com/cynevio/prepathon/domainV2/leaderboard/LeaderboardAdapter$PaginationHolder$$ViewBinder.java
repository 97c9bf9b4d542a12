/*
 * Binds the title and image of a leaderboard pagination row and connects taps on its container to
 * onPageClicked. DebouncingOnClickListener drops further taps until it re-enables itself, so a
 * quick double tap calls onPageClicked only once.
 */
package com.cynevio.prepathon.domainV2.leaderboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LeaderboardAdapter$PaginationHolder$$ViewBinder<T extends LeaderboardAdapter.PaginationHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // The container is looked up only to attach the click handler; it is not stored in a field.
    view = finder.findRequiredView(source, R.id.container, "method 'onPageClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPageClicked();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener set in bind stays on the container view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.image = null;
  }
}
