/*
 * Connects the four text-view fields of a question-comment holder to the row's views by id, then
 * nulls them on unbind. Because each lookup is for a required view, a layout lacking any of the
 * four ids fails at bind, and a view of another type fails at the cast. The quoted string only
 * labels the field in those errors.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionCommentEpoxyModel$QuestionCommentEpoxyModelHolder$$ViewBinder<T extends com.cynevio.prepathon.domainV3.epoxy.model.QuestionCommentEpoxyModel.QuestionCommentEpoxyModelHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_txt, "field 'question_txt'");
    target.question_txt = finder.castView(view, R.id.question_txt, "field 'question_txt'");
    view = finder.findRequiredView(source, R.id.asked_by_username, "field 'asked_by_username'");
    target.asked_by_username = finder.castView(view, R.id.asked_by_username, "field 'asked_by_username'");
    view = finder.findRequiredView(source, R.id.asked_at, "field 'asked_at'");
    target.asked_at = finder.castView(view, R.id.asked_at, "field 'asked_at'");
    view = finder.findRequiredView(source, R.id.no_comments, "field 'no_comments'");
    target.no_comments = finder.castView(view, R.id.no_comments, "field 'no_comments'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be released along with the row.
    target.question_txt = null;
    target.asked_by_username = null;
    target.asked_at = null;
    target.no_comments = null;
  }
}
