/*
 * Binds the six views of a leaderboard user row to UserHolder fields: rank, points, title,
 * subtitle, avatar and container. Each id must be present in the row layout, or findRequiredView
 * fails with a message naming the field. unbind sets all six fields back to null.
 */
package com.cynevio.prepathon.domainV2.leaderboard;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LeaderboardAdapter$UserHolder$$ViewBinder<T extends LeaderboardAdapter.UserHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.points, "field 'points'");
    target.points = finder.castView(view, R.id.points, "field 'points'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The container is kept as a field so the adapter can change the row background to mark the
    // signed-in user's own entry.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears every bound field so the holder no longer refers to the row views.
   */
  @Override public void unbind(T target) {
    target.rank = null;
    target.points = null;
    target.title = null;
    target.subtitle = null;
    target.avatar = null;
    target.container = null;
  }
}
