/*
 * Binds the view with id title to the report field of a ReportHolder; the adapter puts the report
 * click listener on it. unbind releases it by setting the field to null.
 */
package com.cynevio.prepathon.domainV1.question;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionAdapter$ReportHolder$$ViewBinder<T extends QuestionAdapter.ReportHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'report'");
    target.report = finder.castView(view, R.id.title, "field 'report'");
  }

  @Override
  public void unbind(T target) {
    target.report = null;
  }
}
