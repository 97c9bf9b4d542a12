/*
 * Binds the ask-question button from an inflated row into an AskQuestionEpoxyHolder through
 * ButterKnife, and clears that reference on unbind so the holder no longer holds the view.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class AskQuestionEpoxyModel$AskQuestionEpoxyHolder$$ViewBinder<T extends AskQuestionEpoxyModel.AskQuestionEpoxyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ask_question, "field 'askQuestion'");
    target.askQuestion = (Button) finder.castView(view, R.id.ask_question, "field 'askQuestion'");
  }

  @Override public void unbind(T target) {
    target.askQuestion = null;
  }
}
