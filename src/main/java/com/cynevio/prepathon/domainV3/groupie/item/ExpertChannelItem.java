/*
 * Binds a channel row that shows its name and its logo, drawn as a circle for profile channels and
 * with rounded corners otherwise. Tapping the row asks the click manager to request permissions if
 * any are missing. Otherwise it opens the camera screen for the channel key, with the visibility
 * forced to "private" for one fixed key and taken from the channel in every other case.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ExpertChannelItemBinding;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.recording.camera2.PostToAChannelClickManager;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

public class ExpertChannelItem extends Item<ExpertChannelItemBinding> {

  private PostToAChannelClickManager clickManager;
  private Channel channel;

  private Context context;
  private RoundedCornersTransformation roundedCornersTransformation;
  private ImageHelper.CircleTransform circleTransform;

  public ExpertChannelItem(Channel channel, Context context, PostToAChannelClickManager clickManager) {
    this.context = context;
    this.channel = channel;
    this.clickManager = clickManager;

    // Both transforms are built once per item from the constructor's context and reused on every
    // bind; the corner radius is 8dp converted to pixels.
    roundedCornersTransformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 8f), 0);
    circleTransform = new ImageHelper.CircleTransform(context);
  }

  @Override
  public void bind(ExpertChannelItemBinding viewBinding, int position) {
    viewBinding.channelName.setText(channel.name);
    if(channel.is_profile_channel){
      // Clears the grey border that the other branch sets, so a reused view does not keep it on a
      // profile channel.
      viewBinding.channelImage.setBackgroundResource(0);
      Glide.with(viewBinding.getRoot().getContext())
              .load(TextHelper.formatUrl(channel.logo_url))
              .bitmapTransform(circleTransform)
              .dontAnimate()
              .placeholder(R.drawable.abbey_round_rect_back_64dp)
              .into(viewBinding.channelImage);
    }
    else{
      viewBinding.channelImage.setBackgroundResource(R.drawable.shape_rect_grey_border_8);

      Glide.with(viewBinding.getRoot().getContext())
              .load(TextHelper.formatUrl(channel.logo_url))
              .bitmapTransform(roundedCornersTransformation)
              .dontAnimate()
              .placeholder(R.drawable.abbey_round_rect_back_64dp)
              .into(viewBinding.channelImage);
    }

    viewBinding.parentContainer.setOnClickListener(v -> {
      // Permissions are checked on each tap, so a tap made after they are granted opens the camera
      // without a rebind.
      if(!PermissionHelper.checkIfAllPermissionsAreGranted(viewBinding.getRoot().getContext())){
        clickManager.requestPermissions(channel.key, channel.visibility);
      }else if(channel.key != null && channel.key.equalsIgnoreCase("ahlzfnByZXBhdGhvbi12NS1wcm9kdWN0aW9uchcLEgpMTVNDaGFubmVsGICAwMHdrL8LDA")){
        // this channel is always posted to privately
        viewBinding.getRoot().getContext().startActivity(Camera2Activity.open(viewBinding.getRoot().getContext(), channel.key, "private"));
      }else{
        // channel.key may be null here, since only the fixed-key branch guards against it.
        viewBinding.getRoot().getContext().startActivity(Camera2Activity.open(viewBinding.getRoot().getContext(), channel.key, channel.visibility));
      }
    });
  }

  @Override public int getLayout() {
    return R.layout.expert_channel_item;
  }
}
