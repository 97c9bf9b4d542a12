/*
 * Fills the four views of a search row's holder from the inflated layout, and clears them again on
 * unbind.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

/**
 * Every view is required, so a layout without one of these ids fails at bind time.
 */
public class SearchItemEpoxyModel$SearchItemEpoxyViewHolder$$ViewBinder<T extends SearchItemEpoxyModel.SearchItemEpoxyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by its id and then cast to its field's type, with the field name in any
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
  }

  /**
   * Drops the references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.image = null;
    target.title = null;
    target.subtitle = null;
  }
}
