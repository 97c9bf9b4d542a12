/*
 * Implements ButterKnife's ViewBinder for the instructions activity. bind looks up each widget by
 * resource id in the source, casts it and stores it in the matching field of the target. It also
 * attaches listeners that forward checkbox changes, start-button taps and retry taps to the
 * activity's own methods. unbind clears the same fields again.
 */
package com.cynevio.prepathon.mocks.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class MockInstructionsActivity$$ViewBinder<T extends MockInstructionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructions'");
    target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.loading_msg, "field 'loading_msg'");
    target.loading_msg = finder.castView(view, R.id.loading_msg, "field 'loading_msg'");
    view = finder.findRequiredView(source, R.id.countDownTimerView, "field 'countDownTimerView'");
    target.countDownTimerView = finder.castView(view, R.id.countDownTimerView, "field 'countDownTimerView'");
    view = finder.findRequiredView(source, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    target.countDownTimerImg = finder.castView(view, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    // The checkbox, start button and agreement container are looked up as optional because the
    // layout without the agreement section may lack them. The field can then be null, so a
    // listener is attached only when the view exists.
    view = finder.findOptionalView(source, R.id.cb, null);
    target.agreement_check = finder.castView(view, R.id.cb, "field 'agreement_check'");
    if (view != null) {
      ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(
            CompoundButton p0,
            boolean p1
          ) {
            // Every change of check state, on or off, is forwarded; the activity reads the
            // checkbox's current state itself and ignores the passed flag.
            target.onAgreementChecked();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.start_mock, null);
    target.start_mock_btn = finder.castView(view, R.id.start_mock, "field 'start_mock_btn'");
    if (view != null) {
      // DebouncingOnClickListener hands taps to doClick and suppresses clicks that follow too
      // closely on a previous one, which damps accidental double taps on the start button.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.startMock();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.title, "field 'page_title'");
    view = finder.findOptionalView(source, R.id.agreement_parent_container, null);
    target.agreement_container = finder.castView(view, R.id.agreement_parent_container, "field 'agreement_container'");
    // The retry label is required in every layout, so its listener is attached without a null
    // check. Its description names both the field and the method because a missing view breaks
    // both of them.
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.retryApiCall();
        }
      });
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_text'");
  }

  /**
   * Drops the references to all twelve bound views so the activity no longer holds them once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.instructions = null;
    target.loader = null;
    target.loading_msg = null;
    target.countDownTimerView = null;
    target.countDownTimerImg = null;
    target.agreement_check = null;
    target.start_mock_btn = null;
    target.toolbar = null;
    target.page_title = null;
    target.agreement_container = null;
    target.retry_api_call = null;
    target.api_error_text = null;
  }
}
