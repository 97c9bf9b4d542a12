/*
 * Stores the single RecyclerView of a featured-experts row in its holder: bind finds id
 * recyclerview_following_entities in the item, fails if it is absent, casts it and assigns it;
 * unbind nulls the field.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class FeaturedExpertsRecyclerViewEpoxyModel$FeaturedExpertsRecyclerViewHolder$$ViewBinder<T extends FeaturedExpertsRecyclerViewEpoxyModel.FeaturedExpertsRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_following_entities, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview_following_entities, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
