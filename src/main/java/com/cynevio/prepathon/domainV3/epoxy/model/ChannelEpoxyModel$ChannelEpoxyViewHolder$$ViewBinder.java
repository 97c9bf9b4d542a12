/*
 * Looks up the five views a channel row needs by id and stores them on a ChannelEpoxyViewHolder,
 * casting each to its declared widget type; unbind sets all five back to null. ButterKnife's
 * required lookup fails when an id is absent from the inflated layout, and the description string
 * names the field in that error.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ChannelEpoxyModel$ChannelEpoxyViewHolder$$ViewBinder<T extends ChannelEpoxyModel.ChannelEpoxyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categories_image, "field 'categoriesImage'");
    target.categoriesImage = (ImageView) finder.castView(view, R.id.categories_image, "field 'categoriesImage'");
    view = finder.findRequiredView(source, R.id.categories_name, "field 'categoriesName'");
    target.categoriesName = (TextView) finder.castView(view, R.id.categories_name, "field 'categoriesName'");
    view = finder.findRequiredView(source, R.id.channels_count, "field 'channelsCount'");
    target.channelsCount = (TextView) finder.castView(view, R.id.channels_count, "field 'channelsCount'");
    // parent is the clickable container the model attaches its listener to, and select is the
    // image whose visibility the model toggles during onboarding.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (FrameLayout) finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = (ImageView) finder.castView(view, R.id.select, "field 'select'");
  }

  @Override public void unbind(T target) {
    target.categoriesImage = null;
    target.categoriesName = null;
    target.channelsCount = null;
    target.parent = null;
    target.select = null;
  }
}
