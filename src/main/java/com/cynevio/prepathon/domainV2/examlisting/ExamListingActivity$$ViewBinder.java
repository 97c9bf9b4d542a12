/*
 * Wires the exam listing activity to its layout: bind looks up six views by id, casts each to its
 * field's type and stores it on the target, then attaches a click listener that routes taps on the
 * sign-out view to target.signout(). unbind nulls those same six fields so the target no longer
 * refers to them.
 */
package com.cynevio.prepathon.domainV2.examlisting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ExamListingActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV2.examlisting.ExamListingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.examList, "field 'examList'");
    target.examList = finder.castView(view, R.id.examList, "field 'examList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.container1, "field 'container'");
    target.container = finder.castView(view, R.id.container1, "field 'container'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    // The sign-out view is only used to attach a listener, so it is not kept in a field and unbind
    // does not touch it.
    view = finder.findRequiredView(source, R.id.signout, "method 'signout'");
    // ButterKnife's debouncing listener filters out rapid repeat taps, so a double tap triggers
    // only one sign-out.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.signout();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.examList = null;
    target.swipeRefreshLayout = null;
    target.container = null;
    target.header = null;
    target.footer = null;
  }
}
