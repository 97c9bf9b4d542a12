/*
 * Fills a CommentEpoxyHolder's avatar, content, subtitle, menu and reply fields from the inflated
 * comment row by id through ButterKnife, casting each to its declared type, and nulls all five on
 * unbind. A required lookup fails if the layout lacks one of these ids, and the error names the
 * field from the description string.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class CommentEpoxyModel$CommentEpoxyHolder$$ViewBinder<T extends CommentEpoxyModel.CommentEpoxyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = (TextView) finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    // menu is cast to ImageButton, unlike the views around it, so the layout must declare that id
    // as an ImageButton.
    target.menu = (ImageButton) finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = (TextView) finder.castView(view, R.id.reply, "field 'reply'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.content = null;
    target.subtitle = null;
    target.menu = null;
    target.reply = null;
  }
}
