/*
 * Binds NewMockActivity's view fields and click handlers from a view source, and clears those
 * fields again. bind looks up each id through the Finder, casts the view into the matching field
 * of the target and, for the quiz controls, attaches debounced listeners that call the activity's
 * handlers. unbind nulls the same fields that bind assigned and leaves the listeners on the views.
 * bind has to run before the activity touches any bound field, because each field is null until it
 * is assigned here.
 */
package com.cynevio.prepathon.domainV3.view.mock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

/**
 * Typed on T, a NewMockActivity or a subclass of it, so the bound fields are written straight into
 * the target instance that is passed to bind and unbind.
 */
public class NewMockActivity$$ViewBinder<T extends NewMockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn. Every lookup is paired with a cast, and the
    // cast's description names the field in the failure message.
    View view;
    // A required lookup fails with a message built from the description when the id is missing
    // from the source, so a layout without parent_container stops binding here.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructions'");
    target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
    view = finder.findRequiredView(source, R.id.spinner_nav, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner_nav, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.loading_msg, "field 'loading_msg'");
    target.loading_msg = finder.castView(view, R.id.loading_msg, "field 'loading_msg'");
    view = finder.findRequiredView(source, R.id.countDownTimerView, "field 'countDownTimerView'");
    target.countDownTimerView = finder.castView(view, R.id.countDownTimerView, "field 'countDownTimerView'");
    view = finder.findRequiredView(source, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    target.countDownTimerImg = finder.castView(view, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    // Optional lookup: when there is no cb view the result is null, so agreement_check stays null
    // and has to be checked before use.
    view = finder.findOptionalView(source, R.id.cb, null);
    target.agreement_check = finder.castView(view, R.id.cb, "field 'agreement_check'");
    // The description names start_quiz because this view also carries the click listener. The same
    // view is then cast into start_mock_btn.
    view = finder.findRequiredView(source, R.id.start_mock, "method 'start_quiz'");
    target.start_mock_btn = finder.castView(view, R.id.start_mock, "field 'start_mock_btn'");
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread after the previous one, so a quick double tap calls start_quiz once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start_quiz();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.title, "field 'page_title'");
    // Same optional pattern as cb: agreement_container is null when the layout has no such id.
    view = finder.findOptionalView(source, R.id.agreement_parent_container, null);
    target.agreement_container = finder.castView(view, R.id.agreement_parent_container, "field 'agreement_container'");
    view = finder.findRequiredView(source, R.id.layout_start_quiz, "field 'start_quiz_layout'");
    target.start_quiz_layout = finder.castView(view, R.id.layout_start_quiz, "field 'start_quiz_layout'");
    view = finder.findRequiredView(source, R.id.layout_quiz, "field 'quiz_layout'");
    target.quiz_layout = finder.castView(view, R.id.layout_quiz, "field 'quiz_layout'");
    view = finder.findRequiredView(source, R.id.question_number_rv, "field 'question_number_rv'");
    target.question_number_rv = finder.castView(view, R.id.question_number_rv, "field 'question_number_rv'");
    view = finder.findRequiredView(source, R.id.question_content_rv, "field 'question_content_rv'");
    target.question_content_rv = finder.castView(view, R.id.question_content_rv, "field 'question_content_rv'");
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submit_layout'");
    // submit_layout is declared as a plain View, so it is stored without a cast.
    target.submit_layout = view;
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_text'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retry_api_call'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry_api_call();
      }
    });
    // save_and_next, review_later, reset and skip are looked up only to attach listeners. No field
    // keeps them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.save_and_next, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.review_later, "method 'onReview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReview();
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "method 'reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = finder.findRequiredView(source, R.id.skip, "method 'onSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds its views. The click
   * listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.parent_container = null;
    target.toolbar = null;
    target.instructions = null;
    target.spinner = null;
    target.loading_msg = null;
    target.countDownTimerView = null;
    target.countDownTimerImg = null;
    target.agreement_check = null;
    target.start_mock_btn = null;
    target.page_title = null;
    target.agreement_container = null;
    target.start_quiz_layout = null;
    target.quiz_layout = null;
    target.question_number_rv = null;
    target.question_content_rv = null;
    target.submit_layout = null;
    target.loader = null;
    target.api_error_text = null;
    target.retry_api_call = null;
  }
}
