/*
 * Looks up each view of the question card by its id and stores it in the matching field of a
 * QuestionEpoxyModelHolder, then clears the same fields on unbind. ButterKnife's findRequiredView
 * throws when an id is absent from the inflated layout, so every id used here must exist in that
 * layout. castView converts the found view to the field's declared type. unbind sets all nine
 * fields to null so the holder stops referring to the old views.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.cynevio.prepathon.R;

public class QuestionEpoxyModel$QuestionEpoxyModelHolder$$ViewBinder<T extends QuestionEpoxyModel.QuestionEpoxyModelHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_txt, "field 'question_txt'");
    target.question_txt = finder.castView(view, R.id.question_txt, "field 'question_txt'");
    view = finder.findRequiredView(source, R.id.asked_by_username, "field 'asked_by_username'");
    target.asked_by_username = finder.castView(view, R.id.asked_by_username, "field 'asked_by_username'");
    view = finder.findRequiredView(source, R.id.asked_at, "field 'asked_at'");
    target.asked_at = finder.castView(view, R.id.asked_at, "field 'asked_at'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.channelName, "field 'channelName'");
    target.channelName = finder.castView(view, R.id.channelName, "field 'channelName'");
    // No cast is needed here because the line field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.view, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.save_icon, "field 'bookmark'");
    target.bookmark = finder.castView(view, R.id.save_icon, "field 'bookmark'");
    view = finder.findRequiredView(source, R.id.save_text, "field 'save'");
    target.save = finder.castView(view, R.id.save_text, "field 'save'");
    view = finder.findRequiredView(source, R.id.save_animation_view, "field 'bookMarkAnimationView'");
    target.bookMarkAnimationView = finder.castView(view, R.id.save_animation_view, "field 'bookMarkAnimationView'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound in bind, one assignment for each
    // field.
    target.question_txt = null;
    target.asked_by_username = null;
    target.asked_at = null;
    target.parentLayout = null;
    target.channelName = null;
    target.line = null;
    target.bookmark = null;
    target.save = null;
    target.bookMarkAnimationView = null;
  }
}
