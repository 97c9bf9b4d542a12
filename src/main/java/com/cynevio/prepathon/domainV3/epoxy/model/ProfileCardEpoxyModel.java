/*
 * Renders one user as a profile card. bind copies the full name and biography into text views and
 * loads the avatar, from the URL that TextHelper.formatUrl returns, as a circular image. The
 * holder's views come from ButterKnife when the row view is bound, and the Context attribute
 * drives the image loading.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;

@EpoxyModelClass(layout = R.layout.item_expert_profile)
public abstract class ProfileCardEpoxyModel extends EpoxyModelWithHolder<ProfileCardEpoxyModel.ProfileCardViewHolder> {

 @EpoxyAttribute User user;
 @EpoxyAttribute Context context;

 @Override
 public void bind(ProfileCardViewHolder holder) {
  super.bind(holder);

  // user and user.metadata must both be non-null, or these reads throw NullPointerException.
  holder.expertName.setText(user.full_name);
  holder.longBio.setText(user.metadata.bio);
  // The transform is created inline on each bind. The default user drawable covers both loading
  // and failure.
  Glide.with(context)
    .load(TextHelper.formatUrl(user.avatar_url))
    .bitmapTransform(new ImageHelper.CircleTransform(context))
    .placeholder(R.drawable.ic_user_default)
    .error(R.drawable.ic_user_default)
    .into(holder.profileImage);
 }

 static class ProfileCardViewHolder extends EpoxyHolder {
  @Bind(R.id.profile_image) ImageView profileImage;
  @Bind(R.id.expert_name) TextView expertName;
  @Bind(R.id.long_bio) TextView longBio;

  @Override
  protected void bindView(View itemView) {
   ButterKnife.bind(this, itemView);
  }
 }
}
