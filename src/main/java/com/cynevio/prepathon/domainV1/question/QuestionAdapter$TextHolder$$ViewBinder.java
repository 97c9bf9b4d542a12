/*
 * Binds the three views of the typed-answer row onto a TextHolder: the EditText for the answer,
 * the image that shows right or wrong, and the TextView that shows the expected answer. Each
 * lookup fails with its quoted field description if the layout lacks the id, and unbind nulls all
 * three.
 */
package com.cynevio.prepathon.domainV1.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionAdapter$TextHolder$$ViewBinder<T extends QuestionAdapter.TextHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_answer, "field 'inputAnswer'");
    target.inputAnswer = finder.castView(view, R.id.input_answer, "field 'inputAnswer'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'imageStatus'");
    target.imageStatus = finder.castView(view, R.id.img_status, "field 'imageStatus'");
    view = finder.findRequiredView(source, R.id.correct_answer, "field 'correctAnswer'");
    target.correctAnswer = finder.castView(view, R.id.correct_answer, "field 'correctAnswer'");
  }

  @Override
  public void unbind(T target) {
    target.inputAnswer = null;
    target.imageStatus = null;
    target.correctAnswer = null;
  }
}
