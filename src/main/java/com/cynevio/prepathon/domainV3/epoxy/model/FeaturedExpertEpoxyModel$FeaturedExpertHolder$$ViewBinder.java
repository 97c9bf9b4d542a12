/*
 * Copies the two views of a featured-expert row into its holder: bind looks up each view by
 * resource id in the inflated item, fails if it is missing, casts it to the field's type and
 * stores it; unbind sets both fields back to null.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class FeaturedExpertEpoxyModel$FeaturedExpertHolder$$ViewBinder<T extends FeaturedExpertEpoxyModel.FeaturedExpertHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exoert_profile_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.exoert_profile_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.expert_name, "field 'expertName'");
    target.expertName = finder.castView(view, R.id.expert_name, "field 'expertName'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.expertName = null;
  }
}
