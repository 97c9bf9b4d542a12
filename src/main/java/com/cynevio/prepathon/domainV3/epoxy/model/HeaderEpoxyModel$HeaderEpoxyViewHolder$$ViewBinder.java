/*
 * Stores the header row's title TextView in its holder: bind finds id title in the item, fails if
 * it is absent, casts it and assigns it; unbind nulls it.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class HeaderEpoxyModel$HeaderEpoxyViewHolder$$ViewBinder<T extends HeaderEpoxyModel.HeaderEpoxyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
  }
}
