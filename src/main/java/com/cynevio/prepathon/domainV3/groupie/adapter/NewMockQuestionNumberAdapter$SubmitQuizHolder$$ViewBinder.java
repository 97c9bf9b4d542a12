/*
 * Connects a submit-row holder to its row view. bind stores the submit label, cast to its field
 * type, and the selection indicator found by id. unbind clears both so the holder no longer keeps
 * its views.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class NewMockQuestionNumberAdapter$SubmitQuizHolder$$ViewBinder<T extends NewMockQuestionNumberAdapter.SubmitQuizHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_quiz, "field 'submit_quiz'");
    target.submit_quiz = finder.castView(view, R.id.submit_quiz, "field 'submit_quiz'");
    view = finder.findRequiredView(source, R.id.question_selected_indicator, "field 'question_selected_indicator'");
    // The indicator stays a plain View, so it needs no cast.
    target.question_selected_indicator = view;
  }

  @Override public void unbind(T target) {
    target.submit_quiz = null;
    target.question_selected_indicator = null;
  }
}
