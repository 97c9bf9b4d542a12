/*
 * Shows one channel as a row with its name and logo, and opens AskQuestionActivity for that
 * channel when tapped. Profile channels get a circular logo with no background. Other channels get
 * a rounded-corner logo inside a grey bordered background. The image transformations are built
 * once per item in the constructor and reused on every bind.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemChannelBinding;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.view.AskQuestionActivity;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

public class GroupieChannelItem extends Item<ItemChannelBinding> {

    private Channel channel;
    private Context context;
    private RoundedCornersTransformation roundedCornersTransformation;
    private ImageHelper.CircleTransform circleTransform;

    public GroupieChannelItem(Channel channel, Context context) {
        this.channel = channel;
        this.context = context;
        // The corner radius is 8dp converted to pixels for this context's screen density.
        roundedCornersTransformation = new RoundedCornersTransformation(context,ImageHelper.dp2px(context, 8.0F), 0);
        circleTransform = new ImageHelper.CircleTransform(context);
    }

    @Override
    public void bind(ItemChannelBinding viewBinding, int position) {
        viewBinding.channelName.setText(channel.name);
        if (channel.is_profile_channel) {
            // Clearing the background matters because views are recycled, and a previous
            // non-profile channel may have left the grey border here.
            viewBinding.channelImage.setBackgroundResource(0);
            Glide.with(viewBinding.getRoot().getContext())
                    .load(TextHelper.formatUrl(channel.logo_url))
                    .bitmapTransform(circleTransform)
                    .dontAnimate().placeholder(R.drawable.abbey_round_rect_back_64dp)
                    .into(viewBinding.channelImage);
        } else {
            viewBinding.channelImage.setBackgroundResource(R.drawable.shape_rect_grey_border_8);

            Glide.with(viewBinding.getRoot().getContext())
                    .load(TextHelper.formatUrl(channel.logo_url))
                    .bitmapTransform(roundedCornersTransformation)
                    .dontAnimate().placeholder(R.drawable.abbey_round_rect_back_64dp)
                    .into(viewBinding.channelImage);
        }
        viewBinding.parenChannel.setOnClickListener(view -> {
            // The flag passed to AskQuestionActivity is true only when visibility equals "private"
            // ignoring case, so "Private" gives true and "public" gives false. Visibility must not
            // be null, since equalsIgnoreCase is called on it.
            if (channel.visibility.equalsIgnoreCase("private")) {
                context.startActivity(AskQuestionActivity.openAskQuestionActivity(context, channel.key, true));
            } else {
                context.startActivity(AskQuestionActivity.openAskQuestionActivity(context, channel.key, false));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.item_channel;
    }
}
