/*
 * Binds the three view fields of a profile-card holder to views in the inflated row by id, and
 * clears them on unbind. A missing id, or a view of the wrong type, fails at bind with a message
 * naming the field.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ProfileCardEpoxyModel$ProfileCardViewHolder$$ViewBinder<T extends com.cynevio.prepathon.domainV3.epoxy.model.ProfileCardEpoxyModel.ProfileCardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_name, "field 'expertName'");
    target.expertName = finder.castView(view, R.id.expert_name, "field 'expertName'");
    view = finder.findRequiredView(source, R.id.long_bio, "field 'longBio'");
    target.longBio = finder.castView(view, R.id.long_bio, "field 'longBio'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the row's views from the holder.
    target.expertName = null;
    target.longBio = null;
    target.profileImage = null;
  }
}
