/*
 * Binds ten views from SelectChannelActivity's layout onto the activity's package-visible fields,
 * and nulls them on unbind. bind looks up each id with findRequiredView, casts it to the field's
 * type and assigns it; the retry and submit views also get debouncing click listeners that call
 * retryApiCall() and onSubmit() on the target. The method names in the lookup descriptions match
 * the @OnClick methods in the activity, and unbind clears the same ten fields bind set.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

/**
 * View binder for {@code @see SelectChannelActivity.java }
 */
public class SelectChannelActivity$$ViewBinder<T extends SelectChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scroll_container'");
    target.scroll_container = finder.castView(view, R.id.scroll_container, "field 'scroll_container'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'loader'");
    target.loader = finder.castView(view, R.id.progressBar, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    // Attached while view still refers to the retry view; the next lookup reuses the variable, so
    // the listener has to be set here, before moving on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title_page, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.title_page, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // onSubmit is protected but still callable from here because the binder is in the same
    // package; the debouncing listener drops rapid repeat taps that could otherwise post the
    // question twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.ask_question_loader, "field 'ask_question_loader'");
    target.ask_question_loader = finder.castView(view, R.id.ask_question_loader, "field 'ask_question_loader'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the activity keeps no view references after unbind;
   * a field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.parent = null;
    target.scroll_container = null;
    target.radioGroup = null;
    target.loader = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.toolbar = null;
    target.page_title = null;
    target.submit = null;
    target.ask_question_loader = null;
  }
}
