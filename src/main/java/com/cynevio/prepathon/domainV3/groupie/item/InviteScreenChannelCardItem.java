/*
 * Renders a channel card for the invite screen. The channel logo is loaded with Glide into a
 * rounded-corner image with a placeholder, and the name and description are filled in. The
 * invitation link is shown as text, and tapping the card shares that link through ShareUtil
 * together with the channel name.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.InviteScreenChannelCardItemBinding;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

public class InviteScreenChannelCardItem extends Item<InviteScreenChannelCardItemBinding> {

    private Channel channel;
    /**
     * Recreated on every bind because it needs the view's context and a corner radius read from
     * resources.
     */
    private RoundedCornersTransformation roundedCornersTransformation;
    private String invitation_link;

    public InviteScreenChannelCardItem(String invitation_link, Channel channel) {
        this.channel = channel;
        this.invitation_link = invitation_link;
    }

    @Override
    public void bind(InviteScreenChannelCardItemBinding viewBinding, int position) {
        // The corner radius is the rounded_corners_size dimension converted to pixels for the
        // current screen; the last argument 0 is passed to the transformation as given.
        roundedCornersTransformation = new RoundedCornersTransformation(viewBinding.getRoot().getContext(),
                viewBinding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.rounded_corners_size),
                0);
        Glide.with(viewBinding.getRoot().getContext())
                .load(channel.logo_url)
                .placeholder(R.drawable.course_logo_rect_placeholder)
                .bitmapTransform(roundedCornersTransformation)
                .into(viewBinding.channelLogoImg);
        viewBinding.channelName.setText(channel.name);
        viewBinding.channelDesc.setText(channel.desc);
        // The whole card is the tap target and shares the same link that is displayed in
        // invitationLinkText.
        viewBinding.channelCard.setOnClickListener(view -> ShareUtil.shareChannelInvite(viewBinding.getRoot().getContext(), invitation_link, channel.name));
        viewBinding.invitationLinkText.setText(invitation_link);
    }

    @Override
    public int getLayout() {
        return R.layout.invite_screen_channel_card_item;
    }
}
