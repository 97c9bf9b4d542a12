/*
 * Copies the four views of the topics screen into the target activity's fields. bind looks each
 * view up by id through the Finder, which requires the view to exist, then casts it to the field's
 * type. unbind clears the same four fields so the activity keeps no view references after the
 * views go away.
 */
package com.cynevio.prepathon.domainV1.topics;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class TopicsActivity$$ViewBinder<T extends TopicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a description of the field, so a missing or wrongly typed view fails
    // with a message that names it.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.topicList, "field 'topicList'");
    target.topicList = finder.castView(view, R.id.topicList, "field 'topicList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.topicList = null;
    target.swipeRefreshLayout = null;
  }
}
