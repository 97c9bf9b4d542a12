/*
 * Binds MockEssayActivity's views and click handlers to its inflated layout for ButterKnife. bind
 * looks up each view id in the source, casts it to the target field's type and stores it. It also
 * attaches debounced click listeners that call the activity's skipQuestion and saveAndNext. unbind
 * sets the bound fields back to null.
 */
package com.cynevio.prepathon.mocks.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class MockEssayActivity$$ViewBinder<T extends MockEssayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field pairs a lookup with a cast, so a view of the wrong type fails here, at bind time,
   * rather than later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every listed view
    // must exist in the layout. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.question_number_rv, "field 'question_number_rv'");
    target.question_number_rv = finder.castView(view, R.id.question_number_rv, "field 'question_number_rv'");
    view = finder.findRequiredView(source, R.id.question_content_rv, "field 'question_content_rv'");
    target.question_content_rv = finder.castView(view, R.id.question_content_rv, "field 'question_content_rv'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.spinner_nav, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner_nav, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.countDownTimerView, "field 'countDownTimerView'");
    target.countDownTimerView = finder.castView(view, R.id.countDownTimerView, "field 'countDownTimerView'");
    view = finder.findRequiredView(source, R.id.countDownTimer_img, "field 'countDownTimerViewImg'");
    target.countDownTimerViewImg = finder.castView(view, R.id.countDownTimer_img, "field 'countDownTimerViewImg'");
    // divider is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view2, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.skip, "field 'skipQuestion'");
    target.skipQuestion = finder.castView(view, R.id.skip, "field 'skipQuestion'");
    // The skip view is both a field and a click target. The debouncing listener drops a rapid
    // second tap, so one double tap does not skip two questions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
    // save_and_next is bound only for its click and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.save_and_next, "method 'saveAndNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveAndNext();
      }
    });
  }

  /**
   * Only the field references are released here. The click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.question_number_rv = null;
    target.question_content_rv = null;
    target.loader = null;
    target.spinner = null;
    target.countDownTimerView = null;
    target.countDownTimerViewImg = null;
    target.divider = null;
    target.skipQuestion = null;
    target.bottom_bar = null;
  }
}
