/*
 * Finds the option row's letter label, bordered container and right-hand icon by id and stores
 * them on a BaseOptionHolder. findRequiredView fails with the quoted field description if the
 * inflated layout lacks that id. The binders for text and HTML options call this bind first and
 * then add their own views.
 */
package com.cynevio.prepathon.domainV1.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionAdapter$BaseOptionHolder$$ViewBinder<T extends QuestionAdapter.BaseOptionHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.optionId, "field 'optionId'");
    target.optionId = finder.castView(view, R.id.optionId, "field 'optionId'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.right_icon, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.right_icon, "field 'rightIcon'");
  }

  /**
   * Clears the same three fields that bind filled, so the holder no longer refers to the row's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.optionId = null;
    target.container = null;
    target.rightIcon = null;
  }
}
