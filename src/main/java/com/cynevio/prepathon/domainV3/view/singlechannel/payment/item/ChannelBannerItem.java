/*
 * Binds the banner row at the top of the plan selection list. It loads the channel logo with Glide
 * and shows the channel name and description. The rounded corners transformation comes from the
 * adapter, so one instance serves the banner instead of being created per bind.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.item;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ChannelPlanSelectionChannelBannerItemBinding;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

public class ChannelBannerItem extends Item<ChannelPlanSelectionChannelBannerItemBinding> {
    private Channel channel;
    private RoundedCornersTransformation roundedCornersTransformation;

    public ChannelBannerItem(Channel channel, RoundedCornersTransformation roundedCornersTransformation) {
        this.channel = channel;
        this.roundedCornersTransformation = roundedCornersTransformation;
    }

    @Override
    public void bind(ChannelPlanSelectionChannelBannerItemBinding binding, int position) {
        // The logo URL goes through TextHelper.formatUrl before loading, the placeholder drawable
        // shows until the image arrives, and the shared transformation is applied to the loaded
        // bitmap.
        Glide.with(binding.getRoot().getContext())
                .load(TextHelper.formatUrl(channel.logo_url))
                .bitmapTransform(roundedCornersTransformation)
                .placeholder(R.drawable.course_logo_rect_placeholder)
                .into(binding.channelLogoImg);

        binding.channelName.setText(channel.name);
        binding.channelDesc.setText(channel.desc);
    }

    @Override
    public int getLayout() {
        return R.layout.channel_plan_selection_channel_banner_item;
    }
}
