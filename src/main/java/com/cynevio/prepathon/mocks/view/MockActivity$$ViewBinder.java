/*
 * Generated-style binder that wires MockActivity to its layout: bind looks up seven required views
 * by id and stores them in the activity's fields, then attaches click listeners that forward four
 * buttons to the activity's action methods. unbind later clears the stored view fields. Binding
 * has to run after the activity's content view is set, because each lookup searches the given
 * source.
 */
package com.cynevio.prepathon.mocks.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class MockActivity$$ViewBinder<T extends com.cynevio.prepathon.mocks.view.MockActivity> implements ViewBinder<T> {
    /**
     * Each view is looked up with findRequiredView and then cast to the field's type, so a missing
     * id or a view of the wrong type fails inside bind with the quoted description rather than
     * later as a null field. The spinner field comes from the spinner_nav id.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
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
        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
        target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
        view = finder.findRequiredView(source, R.id.save_and_next, "method 'saveAndNext'");
        // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives in the same
        // burst, so one rapid double tap calls the action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.saveAndNext();
            }
        });
        view = finder.findRequiredView(source, R.id.review_later, "method 'markForReview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.markForReview();
            }
        });
        view = finder.findRequiredView(source, R.id.skip, "method 'skipQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.skipQuestion();
            }
        });
        view = finder.findRequiredView(source, R.id.reset, "method 'resetQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.resetQuestion();
            }
        });
    }

    /**
     * Only the seven view fields are reset to null; the click listeners set in bind stay attached
     * to their views.
     */
    @Override
    public void unbind(T target) {
        target.question_number_rv = null;
        target.question_content_rv = null;
        target.loader = null;
        target.spinner = null;
        target.countDownTimerView = null;
        target.countDownTimerViewImg = null;
        target.bottom_bar = null;
    }
}
