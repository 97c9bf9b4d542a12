/*
 * Wires the three rows of a lesson row layout into the title, status and subtitle fields of the
 * lesson holder through ButterKnife, and clears those fields on unbind.
 */
package com.cynevio.prepathon.domainV1.topics;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class TopicsAdapter$LessonHolder$$ViewBinder<T extends TopicsAdapter.LessonHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout that lacks one of these ids fails with an
    // error naming the field. It is then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.lessonTitle, "field 'lessonTitle'");
    target.lessonTitle = finder.castView(view, R.id.lessonTitle, "field 'lessonTitle'");
    view = finder.findRequiredView(source, R.id.lessonStatus, "field 'lessonStatus'");
    target.lessonStatus = finder.castView(view, R.id.lessonStatus, "field 'lessonStatus'");
    view = finder.findRequiredView(source, R.id.lessonSubtitle, "field 'lessonSubtitle'");
    target.lessonSubtitle = finder.castView(view, R.id.lessonSubtitle, "field 'lessonSubtitle'");
  }

  @Override
  public void unbind(T target) {
    target.lessonTitle = null;
    target.lessonStatus = null;
    target.lessonSubtitle = null;
  }
}
