/*
 * Attaches the LinearLayout with id parent_container, which later receives the match-column answer
 * rows, to a MatchOptionColumnHolder's parent field, and clears that field again in unbind.
 */
package com.cynevio.prepathon.domainV1.question;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionAdapter$MatchOptionColumnHolder$$ViewBinder<T extends QuestionAdapter.MatchOptionColumnHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent_container, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.parent = null;
  }
}
