/*
 * Fills the holder's three view fields from the inflated row by id, and unbind sets them back to
 * null so the holder keeps no reference to those views.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

/**
 * Every view is required, so a layout without one of these ids fails at bind time.
 */
public class SearchItemQuestionEpoxyModel$SearchItemQuestionEpoxyViewHolder$$ViewBinder<T extends SearchItemQuestionEpoxyModel.SearchItemQuestionEpoxyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field pairs findRequiredView with castView, so the view is both found and checked
    // against the field's declared type; the quoted field name goes into the error when either
    // step fails.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.question_text, "field 'questionText'");
    target.questionText = finder.castView(view, R.id.question_text, "field 'questionText'");
    view = finder.findRequiredView(source, R.id.asked_by, "field 'askedBy'");
    target.askedBy = finder.castView(view, R.id.asked_by, "field 'askedBy'");
  }

  @Override public void unbind(T target) {
    target.parent = null;
    target.questionText = null;
    target.askedBy = null;
  }
}
