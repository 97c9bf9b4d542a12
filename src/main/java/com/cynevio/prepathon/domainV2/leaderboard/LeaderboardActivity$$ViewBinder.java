/*
 * A ButterKnife binder that fills LeaderboardActivity's toolbar, tabLayout and viewPager fields
 * from the activity's views, and sets them back to null in unbind. castView casts each found view
 * to the field's declared type.
 */
package com.cynevio.prepathon.domainV2.leaderboard;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LeaderboardActivity$$ViewBinder<T extends LeaderboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
