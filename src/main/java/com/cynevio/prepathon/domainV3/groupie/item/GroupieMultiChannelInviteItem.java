/*
 * Shows one channel in a multi-channel invite list. bind loads the channel's logo URL with Glide
 * into the logo view, applying the placeholder and the rounded-corners transformation given by the
 * caller, and sets the channel name.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ViewMultiChannelInviteBinding;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

public class GroupieMultiChannelInviteItem extends Item<ViewMultiChannelInviteBinding> {
    private Channel channel;
    private int itemPosition;
    private int totalItems;
    /**
     * Supplied by the caller, so several rows can share one transformation instance.
     */
    private RoundedCornersTransformation roundedCornersTransformation;

    public GroupieMultiChannelInviteItem(Channel channel, int itemPosition, int totalItems, RoundedCornersTransformation roundedCornersTransformation) {
        this.channel = channel;
        this.itemPosition = itemPosition;
        this.totalItems = totalItems;
        this.roundedCornersTransformation = roundedCornersTransformation;
    }

    @Override
    public void bind(ViewMultiChannelInviteBinding viewBinding, int position) {
        // The request is built from the row view's own context. The placeholder shows until the
        // logo loads, and the transformation is applied to the loaded bitmap.
        Glide.with(viewBinding.getRoot().getContext())
                .load(channel.logo_url)
                .placeholder(R.drawable.course_logo_rect_placeholder)
                .bitmapTransform(roundedCornersTransformation)
                .into(viewBinding.channelLogoImg);

        viewBinding.channelName.setText(channel.name);

    }


    @Override
    public int getLayout() {
        return R.layout.view_multi_channel_invite;
    }
}
