/*
 * Binds LessonsActivity's title, toolbar and lessonList fields to the views with matching ids in
 * the given source, and nulls them again on unbind.
 */
package com.cynevio.prepathon.domainV1.lessons;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LessonsActivity$$ViewBinder<T extends LessonsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent; castView then
    // narrows the view to the field's type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lessonList, "field 'lessonList'");
    target.lessonList = finder.castView(view, R.id.lessonList, "field 'lessonList'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.lessonList = null;
  }
}
