/*
 * Looks up the two match-column image views by id and assigns them to a MatchColumnHolder; each
 * lookup fails with the quoted field description if the layout has no such id. unbind sets both
 * fields back to null.
 */
package com.cynevio.prepathon.domainV1.question;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionAdapter$MatchColumnHolder$$ViewBinder<T extends QuestionAdapter.MatchColumnHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.column1, "field 'column1'");
    target.column1 = finder.castView(view, R.id.column1, "field 'column1'");
    view = finder.findRequiredView(source, R.id.column2, "field 'column2'");
    target.column2 = finder.castView(view, R.id.column2, "field 'column2'");
  }

  @Override
  public void unbind(T target) {
    target.column1 = null;
    target.column2 = null;
  }
}
