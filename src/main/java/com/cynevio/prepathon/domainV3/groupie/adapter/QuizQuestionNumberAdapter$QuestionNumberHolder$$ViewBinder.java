/*
 * Binds the number text and the selection indicator of a question-number row to a
 * QuestionNumberHolder. The holder reaches this binder through ButterKnife.bind in its
 * constructor, and unbind clears the same two fields.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuizQuestionNumberAdapter$QuestionNumberHolder$$ViewBinder<T extends QuizQuestionNumberAdapter.QuestionNumberHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the row layout lacks the id,
        // so both views must exist in the layout.
        view = finder.findRequiredView(source, R.id.question_no_txt, "field 'question_no_txt'");
        target.question_no_txt = (TextView) finder.castView(view, R.id.question_no_txt, "field 'question_no_txt'");
        view = finder.findRequiredView(source, R.id.question_selected_indicator, "field 'question_selected_indicator'");
        target.question_selected_indicator = view;
    }

    @Override
    public void unbind(T target) {
        target.question_no_txt = null;
        target.question_selected_indicator = null;
    }
}
