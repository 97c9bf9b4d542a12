/*
 * Binds a user into an expert profile row: a display name, a short and a long bio, and a circular
 * avatar loaded through Glide.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ActivityExpertProfileRowItemBinding;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

public class ExpertProfileItem extends Item<ActivityExpertProfileRowItemBinding> {

  public User user;
  private ImageHelper.CircleTransform circleTransform;

  public ExpertProfileItem(User user, Context context) {
    this.user = user;
    this.circleTransform = new ImageHelper.CircleTransform(context);
  }

  @Override public void bind(ActivityExpertProfileRowItemBinding viewBinding, int position) {
    // The name falls back from full_name to first_name to username; if all three are null, the
    // view's current text is left as it is.
    if(user.full_name != null){
      viewBinding.expertName.setText(user.full_name);
    }else if(user.first_name != null){
      viewBinding.expertName.setText(user.first_name);
    }else if(user.username != null){
      viewBinding.expertName.setText(user.username);
    }

    // user.metadata must be non-null here. A null bio clears the text.
    if(user.metadata.short_bio != null){
      viewBinding.shortBio.setText(user.metadata.short_bio);
    }else{
      viewBinding.shortBio.setText("");
    }

    if(user.metadata.bio != null){
      viewBinding.longBio.setText(user.metadata.bio);
    }else{
      viewBinding.longBio.setText("");
    }

    // error() reuses the placeholder, so a failed load shows the same image as the one shown while
    // loading.
    Glide.with(viewBinding.getRoot().getContext())
            .load(TextHelper.formatUrl(user.avatar_url))
            .bitmapTransform(circleTransform)
            .placeholder(R.drawable.profile_img_placeholder)
            .error(R.drawable.profile_img_placeholder)
            .into(viewBinding.profileImage);
  }

  @Override public int getLayout() {
    return R.layout.activity_expert_profile_row_item;
  }
}
