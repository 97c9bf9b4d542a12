/*
 * Binds a plain-text option row: the base binder fills the shared label, container and icon fields
 * first, then this one adds the content TextView. unbind follows the same order.
 */
package com.cynevio.prepathon.domainV1.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionAdapter$OptionHolder$$ViewBinder<T extends QuestionAdapter.OptionHolder> extends QuestionAdapter$BaseOptionHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // right_icon is bound again because OptionHolder declares its own rightIcon field, which hides
    // the base one, so both fields end up holding the same view.
    view = finder.findRequiredView(source, R.id.right_icon, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.right_icon, "field 'rightIcon'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.content = null;
    target.rightIcon = null;
  }
}
