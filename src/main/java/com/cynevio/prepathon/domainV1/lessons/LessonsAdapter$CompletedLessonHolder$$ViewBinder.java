/*
 * Binds the completed-count TextView of a CompletedLessonHolder. bind looks up R.id.completed in
 * the source view, fails with the quoted field name if it is absent, and casts it into the
 * holder's field; unbind clears that field.
 */
package com.cynevio.prepathon.domainV1.lessons;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LessonsAdapter$CompletedLessonHolder$$ViewBinder<T extends LessonsAdapter.CompletedLessonHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.completed, "field 'completed'");
    target.completed = finder.castView(view, R.id.completed, "field 'completed'");
  }

  @Override
  public void unbind(T target) {
    target.completed = null;
  }
}
