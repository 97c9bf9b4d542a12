/*
 * Connects a CourseEpoxyViewHolder to its inflated row. bind looks up four views by id, casts each
 * to its field's type and assigns it, and unbind sets the same four fields back to null.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class CourseEpoxyModel$CourseEpoxyViewHolder$$ViewBinder<T extends CourseEpoxyModel.CourseEpoxyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails here with the quoted field name
    // in the message instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.channelName, "field 'channelName'");
    target.channelName = (TextView) finder.castView(view, R.id.channelName, "field 'channelName'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (ConstraintLayout) finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.channelImage, "field 'channelImage'");
    target.channelImage = (ImageView) finder.castView(view, R.id.channelImage, "field 'channelImage'");
    view = finder.findRequiredView(source, R.id.channel_intials, "field 'channelIntials'");
    target.channelIntials = (TextView) finder.castView(view, R.id.channel_intials, "field 'channelIntials'");
  }

  @Override
  public void unbind(T target) {
    target.channelName = null;
    target.parent = null;
    target.channelImage = null;
    target.channelIntials = null;
  }
}
