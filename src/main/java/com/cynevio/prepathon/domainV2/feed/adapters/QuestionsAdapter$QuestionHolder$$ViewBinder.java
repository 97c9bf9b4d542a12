/*
 * Fills QuestionHolder's three TextView fields from the row view when ButterKnife.bind runs in the
 * holder's constructor. On unbind it sets all three back to null, so the holder no longer refers
 * to the row's views.
 */
package com.cynevio.prepathon.domainV2.feed.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionsAdapter$QuestionHolder$$ViewBinder<T extends QuestionsAdapter.QuestionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first looked up as required and then cast to TextView. Both steps use the same
    // id and field label, so any error names the field.
    view = (View) finder.findRequiredView(source, R.id.question_txt, "field 'question_txt'");
    target.question_txt = (TextView) finder.castView(view, R.id.question_txt, "field 'question_txt'");
    view = (View) finder.findRequiredView(source, R.id.asked_by_username, "field 'asked_by_username'");
    target.asked_by_username = (TextView) finder.castView(view, R.id.asked_by_username, "field 'asked_by_username'");
    view = (View) finder.findRequiredView(source, R.id.asked_at, "field 'asked_at'");
    target.asked_at = (TextView) finder.castView(view, R.id.asked_at, "field 'asked_at'");
  }

  @Override public void unbind(T target) {
    target.question_txt = null;
    target.asked_by_username = null;
    target.asked_at = null;
  }
}
