/*
 * Looks up the post list, swipe-refresh layout and placeholder views by id in the inflated layout
 * and assigns them to the fragment's fields, then sets those fields back to null on unbind, so the
 * fragment stops holding views after unbinding.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

// Generated code from Butter Knife. Do not modify!
public class DiscussTabFragment$$ViewBinder<T extends com.cynevio.prepathon.domainV1.discusstab.DiscussTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup is followed by a cast to the field's type; the quoted string names the
    // field in the error raised if the view cannot be resolved.
    view = finder.findRequiredView(source, R.id.postList, "field 'postList'");
    target.postList = finder.castView(view, R.id.postList, "field 'postList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    target.placeholder = finder.castView(view, R.id.placeholder, "field 'placeholder'");
  }

  @Override public void unbind(T target) {
    target.postList = null;
    target.swipeRefreshLayout = null;
    target.placeholder = null;
  }
}
