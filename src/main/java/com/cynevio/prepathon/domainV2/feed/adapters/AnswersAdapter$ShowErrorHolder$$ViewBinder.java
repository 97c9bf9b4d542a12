/*
 * Binds the error text and the retry button of the error row into a ShowErrorHolder through
 * required lookups and casts, so inflating a layout without either id fails in bind. unbind nulls
 * both fields, and the holder's constructor attaches the retry listener once bind has filled the
 * field.
 */
package com.cynevio.prepathon.domainV2.feed.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class AnswersAdapter$ShowErrorHolder$$ViewBinder<T extends AnswersAdapter.ShowErrorHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_txt, "field 'error_txt'");
    target.error_txt = finder.castView(view, R.id.error_txt, "field 'error_txt'");
    view = finder.findRequiredView(source, R.id.retry_answers_api, "field 'retry_answers_api'");
    target.retry_answers_api = finder.castView(view, R.id.retry_answers_api, "field 'retry_answers_api'");
  }

  @Override public void unbind(T target) {
    target.error_txt = null;
    target.retry_answers_api = null;
  }
}
