/*
 * Connects the three view fields of a LearnTabFragment to the views in its inflated layout. bind
 * finds each view by id through the finder, which requires the view to be present. It casts the
 * view to the field's type and stores it on the target, and unbind nulls the same fields.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LearnTabFragment$$ViewBinder<T extends LearnTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.sectionList, "field 'sectionList'");
    target.sectionList = finder.castView(view, R.id.sectionList, "field 'sectionList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clearing the fields drops the fragment's references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.sectionList = null;
    target.swipeRefreshLayout = null;
  }
}
