/*
 * Connects CoursesActivity's view fields to the views in its layout and wires the sign-out tap to
 * the activity's signout method. bind runs once the layout is in place, and unbind clears the
 * fields so the views are no longer held by the activity.
 */
package com.cynevio.prepathon.domainV2.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class CoursesActivity$$ViewBinder<T extends CoursesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id looked up here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.courseList, "field 'courseList'");
    target.courseList = finder.castView(view, R.id.courseList, "field 'courseList'");
    view = finder.findRequiredView(source, R.id.courseRefresh, "field 'courseRefresh'");
    target.courseRefresh = finder.castView(view, R.id.courseRefresh, "field 'courseRefresh'");
    view = finder.findRequiredView(source, R.id.signout, "field 'signout' and method 'signout'");
    target.signout = finder.castView(view, R.id.signout, "field 'signout'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so
    // rapid taps do not start several sign-outs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.signout();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the sign-out view.
    target.toolbar = null;
    target.loader = null;
    target.courseList = null;
    target.courseRefresh = null;
    target.signout = null;
    target.title = null;
  }
}
