/*
 * Binds the Ask screen's layout views into AskQuestionActivity fields and gives the Ask button a
 * debounced click handler that calls onSubmit; unbind clears those fields again. Each lookup is
 * required, so a layout that lacks one of these ids fails, and the quoted field name says which
 * one.
 */
package com.cynevio.prepathon.vqa;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class AskQuestionActivity$$ViewBinder<T extends AskQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_content, "field 'questionContent'");
    target.questionContent = finder.castView(view, R.id.question_content, "field 'questionContent'");
    // One view lookup serves two purposes: it fills askQuestion and it gets the click listener.
    view = finder.findRequiredView(source, R.id.ask_question, "field 'askQuestion' and method 'onSubmit'");
    target.askQuestion = finder.castView(view, R.id.ask_question, "field 'askQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // The no_of_characters view is bound to the subTitle field, which onSubmit uses for status
    // text.
    view = finder.findRequiredView(source, R.id.no_of_characters, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.no_of_characters, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the four fields releases the views; the activity must not touch them after this.
    target.questionContent = null;
    target.askQuestion = null;
    target.subTitle = null;
    target.toolbar = null;
  }
}
