/*
 * Binds the leaderboard fragment's two view fields to views found by id in an inflated layout,
 * through ButterKnife's ViewBinder contract. bind looks up each view as required and casts it to
 * the field's type, and unbind sets both fields back to null.
 */
package com.cynevio.prepathon.domainV2.leaderboard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LeaderboardFragment$$ViewBinder<T extends com.cynevio.prepathon.domainV2.leaderboard.LeaderboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.leaderboard, "field 'leaderboard'");
    target.leaderboard = (RecyclerView) finder.castView(view, R.id.leaderboard, "field 'leaderboard'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clearing both fields lets the fragment drop its references to views from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.leaderboard = null;
    target.swipeRefreshLayout = null;
  }
}
