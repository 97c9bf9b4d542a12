/*
 * Connects the question_no_txt field of MockQuestionsStateAdapter.QuestionNumberHolder to the
 * R.id.question_no_txt view through ButterKnife. bind finds the view in source, failing if it is
 * absent, and casts it into the field; unbind sets the field back to null.
 */
package com.cynevio.prepathon.mocks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class MockQuestionsStateAdapter$QuestionNumberHolder$$ViewBinder<T extends MockQuestionsStateAdapter.QuestionNumberHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_no_txt, "field 'question_no_txt'");
    target.question_no_txt = finder.castView(view, R.id.question_no_txt, "field 'question_no_txt'");
  }

  @Override public void unbind(T target) {
    target.question_no_txt = null;
  }
}
