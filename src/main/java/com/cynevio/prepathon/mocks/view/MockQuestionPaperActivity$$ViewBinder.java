/*
 * Binds seven view fields of MockQuestionPaperActivity to views looked up by id in the given
 * source, and clears them again on unbind. For each field, bind first calls findRequiredView, so a
 * missing id fails the bind instead of leaving the field null. It then calls castView to convert
 * the view to the field's declared type, and the quoted field name labels any error.
 */
package com.cynevio.prepathon.mocks.view;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;

public class MockQuestionPaperActivity$$ViewBinder<T extends com.cynevio.prepathon.mocks.view.MockQuestionPaperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup, and each id is resolved independently, so the
    // pairs could be reordered freely.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.spinner_nav, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner_nav, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.countDownTimerView, "field 'countDownTimerView'");
    target.countDownTimerView = finder.castView(view, R.id.countDownTimerView, "field 'countDownTimerView'");
    view = finder.findRequiredView(source, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    target.countDownTimerImg = finder.castView(view, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    view = finder.findRequiredView(source, R.id.question_content_rv, "field 'question_rv'");
    target.question_rv = finder.castView(view, R.id.question_content_rv, "field 'question_rv'");
  }

  /**
   * This must null exactly the fields bind assigned; any field bound above but left out here keeps
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.page_title = null;
    target.toolbar = null;
    target.spinner = null;
    target.loader = null;
    target.countDownTimerView = null;
    target.countDownTimerImg = null;
    target.question_rv = null;
  }
}
