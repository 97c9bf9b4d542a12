/*
 * Connects the views of an AskQuestionActivity to its fields and click handlers by id. bind looks
 * up each required view in the source, casts it to the field's type and stores it on the target.
 * For the submit button, the cancel icon and the attach layout it also installs a debouncing click
 * listener that calls onSubmit, onPreviewCancelClicked and onEditAvatar respectively. unbind
 * clears all eight fields so the target no longer holds the views. Each description string names
 * the field or method, so a missing or wrongly typed view yields a message that points at it.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class AskQuestionActivity$$ViewBinder<T extends AskQuestionActivity> implements ButterKnife.ViewBinder<T> {

  public AskQuestionActivity$$ViewBinder() {

  }

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The toolbar id is taken from the imported com.google.android.gms.R class, while every other
    // id here comes from com.cynevio.prepathon.R.
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'"),
            R.id.toolbar,
            "field \'toolbar\'");
    target.questionContent = (EditText) finder.castView((View) finder.findRequiredView(source,
            com.cynevio.prepathon.R.id.question_content,
            "field \'questionContent\'"),
            com.cynevio.prepathon.R.id.question_content,
            "field \'questionContent\'");

    // The view is kept in a local so that the same instance can be cast into the field and also
    // given the click listener. The description names both the field and the method because both
    // depend on this id.
    View askQuestionView = (View) finder.findRequiredView(source, com.cynevio.prepathon.R.id.ask_question,
            "field \'askQuestion\' and method " +
            "\'onSubmit\'");
    target.askQuestion = (Button) finder.castView(askQuestionView, com.cynevio.prepathon.R.id.ask_question,
            "field \'askQuestion\'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, which keeps a double tap from
    // calling onSubmit twice.
    askQuestionView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.parent_container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
            com.cynevio.prepathon.R.id.parent_container,
            "field " +
                    "\'parent_container\'"),
            com.cynevio.prepathon.R.id.parent_container,
            "field \'parent_container\'");
    target.ask_question_loader = (ProgressBar) finder.castView((View) finder.findRequiredView(source,
            com.cynevio.prepathon.R.id.ask_question_loader,
            "field " +
                    "\'ask_question_loader\'"),
            com.cynevio.prepathon.R.id.ask_question_loader,
            "field " +
                    "\'ask_question_loader\'");
    target.preview = (ImageView) finder.castView((View) finder.findRequiredView(source,
            com.cynevio.prepathon.R.id.preview, "field " +
            "\'preview\'"),
            com.cynevio.prepathon.R.id.preview,
            "field \'preview\'");

    View cancelView = (View) finder.findRequiredView(source, com.cynevio.prepathon.R.id.cancel,
            "field \'cancelPreview\' and method " +
            "\'onPreviewCancelClicked\'");
    target.cancelPreview = (ImageView) finder.castView(cancelView, com.cynevio.prepathon.R.id.cancel,
            "field \'cancelPreview\'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onPreviewCancelClicked();
      }
    });

    View attachView = (View) finder.findRequiredView(source, com.cynevio.prepathon.R.id.attach,
            "field \'attach\' and method " +
            "\'onEditAvatar\'");
    target.attach = (LinearLayout) finder.castView(attachView, com.cynevio.prepathon.R.id.attach, "field " +
            "\'attach\'");
    attachView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onEditAvatar();
      }
    });

  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still reference the
   * target.
   */
  public void unbind(T target) {
    target.toolbar = null;
    target.questionContent = null;
    target.askQuestion = null;
    target.parent_container = null;
    target.ask_question_loader = null;
    target.preview = null;
    target.cancelPreview = null;
    target.attach = null;
  }
}
