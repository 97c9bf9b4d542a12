/*
 * Fills an expert profile card from a User: the full name and bio as text, plus an avatar loaded
 * with Glide, cropped to a circle, with the default user icon used as both placeholder and error
 * image.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemExpertProfileBinding;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

public class ProfileCardItem extends Item<ItemExpertProfileBinding> {
    private User user;

    public ProfileCardItem(User user) {
        this.user = user;
    }

    @Override
    public void bind(ItemExpertProfileBinding viewBinding, int position) {
        viewBinding.expertName.setText(user.full_name);
        // The bio is read through user.metadata, so a user without metadata throws here.
        viewBinding.longBio.setText(user.metadata.bio);
        // The avatar URL goes through TextHelper.formatUrl before loading; if the load fails, the
        // default icon stays in place.
        Glide.with(viewBinding.getRoot().getContext())
                .load(TextHelper.formatUrl(user.avatar_url))
                .bitmapTransform(new ImageHelper.CircleTransform(viewBinding.getRoot().getContext()))
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .into(viewBinding.profileImage);
    }

    @Override
    public int getLayout() {
        return R.layout.item_expert_profile;
    }
}
