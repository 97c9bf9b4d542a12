/*
 * Connects QuizActivity's fields and click handlers to the views of its inflated layout through
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id through the Finder,
 * casts it to the field's type and stores it on the target. For the tappable controls it also
 * attaches a listener that calls the matching method on the activity. unbind clears the stored
 * references again. The ids and names here must match the @Bind and @OnClick annotations on
 * QuizActivity, because its ButterKnife.bind(this) call is what runs bind.
 */
package com.cynevio.prepathon.domainV3.view.quiz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

/**
 * T is bounded by QuizActivity, so bind and unbind can write its package-visible fields and call
 * its handler methods directly, without reflection.
 */
public class QuizActivity$$ViewBinder<T extends QuizActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One View local is reused for every lookup, and each setOnClickListener acts on the view from
   * the lookup just before it, so a lookup and its listener must be moved together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the description string, if the layout has no view with this
    // id, so a missing view fails at bind time rather than as a later null field; castView then
    // checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.quiz_title, "field 'quiz_title_tv'");
    target.quiz_title_tv = finder.castView(view, R.id.quiz_title, "field 'quiz_title_tv'");
    view = finder.findRequiredView(source, R.id.quiz_desc, "field 'quiz_desc_tv'");
    target.quiz_desc_tv = finder.castView(view, R.id.quiz_desc, "field 'quiz_desc_tv'");
    // This view is both stored and wired to a handler, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.start_quiz, "field 'start_quiz' and method 'start_quiz'");
    target.start_quiz = finder.castView(view, R.id.start_quiz, "field 'start_quiz'");
    // DebouncingOnClickListener drops a click that arrives before the re-enable step queued by the
    // last accepted click has run on the main thread, so a fast double tap reaches start_quiz
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.start_quiz();
      }
    });
    view = finder.findRequiredView(source, R.id.start_quiz_loader, "field 'start_quiz_loader'");
    target.start_quiz_loader = finder.castView(view, R.id.start_quiz_loader, "field 'start_quiz_loader'");
    view = finder.findRequiredView(source, R.id.layout_start_quiz, "field 'start_quiz_layout'");
    target.start_quiz_layout = finder.castView(view, R.id.layout_start_quiz, "field 'start_quiz_layout'");
    view = finder.findRequiredView(source, R.id.layout_quiz, "field 'quiz_layout'");
    target.quiz_layout = finder.castView(view, R.id.layout_quiz, "field 'quiz_layout'");
    view = finder.findRequiredView(source, R.id.question_number_rv, "field 'question_number_rv'");
    target.question_number_rv = finder.castView(view, R.id.question_number_rv, "field 'question_number_rv'");
    view = finder.findRequiredView(source, R.id.question_content_rv, "field 'question_content_rv'");
    target.question_content_rv = finder.castView(view, R.id.question_content_rv, "field 'question_content_rv'");
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submit_layout'");
    // The three answer bars are declared as plain View, so the found view is stored without
    // castView.
    target.submit_layout = view;
    view = finder.findRequiredView(source, R.id.correct_answer_layout, "field 'correct_answer_layout'");
    target.correct_answer_layout = view;
    view = finder.findRequiredView(source, R.id.wrong_answer_layout, "field 'wrong_answer_layout'");
    target.wrong_answer_layout = view;
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_text'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retry_api_call'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retry_api_call();
      }
    });
    // The remaining five views only get handlers and have no field on the activity, so nothing
    // keeps them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.next_question_correct, "method 'onNextCorrectQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextCorrectQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.next_question_wrong, "method 'onNextWrongQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextWrongQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.viewSolutionContainer_correct, "method 'viewSolutionCorrect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewSolutionCorrect();
      }
    });
    view = finder.findRequiredView(source, R.id.viewSolutionContainer_wrong, "method 'viewSolutionWrong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewSolutionWrong();
      }
    });
  }

  /**
   * Nulls each of the seventeen fields bind assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.parent_container = null;
    target.toolbar = null;
    target.page_title = null;
    target.quiz_title_tv = null;
    target.quiz_desc_tv = null;
    target.start_quiz = null;
    target.start_quiz_loader = null;
    target.start_quiz_layout = null;
    target.quiz_layout = null;
    target.question_number_rv = null;
    target.question_content_rv = null;
    target.submit_layout = null;
    target.correct_answer_layout = null;
    target.wrong_answer_layout = null;
    target.loader = null;
    target.api_error_text = null;
    target.retry_api_call = null;
  }
}
