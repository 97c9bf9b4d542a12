/*
 * Fills the nine view fields of a LessonHolder from its row layout and clears them again. bind
 * looks up each id in the source view with findRequiredView, which reports the quoted field name
 * if the id is missing, and castView converts the view to the field's declared type. unbind sets
 * every field back to null. The ids match the @Bind annotations on LessonHolder.
 */
package com.cynevio.prepathon.domainV1.lessons;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LessonsAdapter$LessonHolder$$ViewBinder<T extends LessonsAdapter.LessonHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lessonTitle, "field 'lessonTitle'");
    target.lessonTitle = finder.castView(view, R.id.lessonTitle, "field 'lessonTitle'");
    view = finder.findRequiredView(source, R.id.lessonStatus, "field 'lessonStatus'");
    target.lessonStatus = finder.castView(view, R.id.lessonStatus, "field 'lessonStatus'");
    // The field name differs from the id here: iv_chevron fills chevronIv, and the quoted text
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.iv_chevron, "field 'chevronIv'");
    target.chevronIv = finder.castView(view, R.id.iv_chevron, "field 'chevronIv'");
    view = finder.findRequiredView(source, R.id.lessonMetadata, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.lessonMetadata, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.lessonSubtitle, "field 'lessonSubtitle'");
    target.lessonSubtitle = finder.castView(view, R.id.lessonSubtitle, "field 'lessonSubtitle'");
    view = finder.findRequiredView(source, R.id.lessonTime, "field 'lessonTime'");
    target.lessonTime = finder.castView(view, R.id.lessonTime, "field 'lessonTime'");
    // The id lessonQuestion fills the plural field lessonQuestions.
    view = finder.findRequiredView(source, R.id.lessonQuestion, "field 'lessonQuestions'");
    target.lessonQuestions = finder.castView(view, R.id.lessonQuestion, "field 'lessonQuestions'");
    view = finder.findRequiredView(source, R.id.lessonProgress, "field 'lessonProgress'");
    target.lessonProgress = finder.castView(view, R.id.lessonProgress, "field 'lessonProgress'");
    view = finder.findRequiredView(source, R.id.lesson_progress_bar, "field 'lessonProgressBar'");
    target.lessonProgressBar = finder.castView(view, R.id.lesson_progress_bar, "field 'lessonProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the holder's references to the row's views.
    target.lessonTitle = null;
    target.lessonStatus = null;
    target.chevronIv = null;
    target.infoLayout = null;
    target.lessonSubtitle = null;
    target.lessonTime = null;
    target.lessonQuestions = null;
    target.lessonProgress = null;
    target.lessonProgressBar = null;
  }
}
