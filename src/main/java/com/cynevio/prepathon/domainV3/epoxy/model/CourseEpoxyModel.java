/*
 * Renders one followed channel as a list row. bind shows the channel's logo through Glide with a
 * circular or rounded-top crop, or up to two initials when there is no logo; it then sets the name
 * and wires a click that opens a profile or channel screen. The holder gets its views from
 * ButterKnife in bindView. followingEntity and context must both be set before bind runs, because
 * it reads them without null checks.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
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
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;

@EpoxyModelClass(layout = R.layout.view_following_channel)
public abstract class CourseEpoxyModel extends EpoxyModelWithHolder<CourseEpoxyModel.CourseEpoxyViewHolder> {
  private RoundedCornersTransformation roundedCornersTransformation;
  private ImageHelper.CircleTransform circleTransform;

  @EpoxyAttribute
  Channel followingEntity;

  @EpoxyAttribute
  Context context;

  @Override
  public void bind(CourseEpoxyViewHolder holder) {
    super.bind(holder);

    // Both transformations are rebuilt on every bind from the current context; the rounded one
    // gives 8dp corners on the top edge only.
    roundedCornersTransformation =  new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 8), 0,
        RoundedCornersTransformation.CornerType.TOP);
    circleTransform  = new ImageHelper.CircleTransform(context);

    // A null or empty logo_url falls through to the initials branch.
    if (followingEntity.logo_url != null && !followingEntity.logo_url.isEmpty()) {
      holder.channelImage.setVisibility(View.VISIBLE);
      holder.channelIntials.setVisibility(View.GONE);

      // Profile channels get 4dp padding on every side and a circular crop; other channels get 1dp
      // padding on the left and right and the rounded-top crop.
      if (followingEntity.is_profile_channel) {
        holder.channelImage.setPadding(ImageHelper.dp2px(context, 4), ImageHelper.dp2px(context, 4),
            ImageHelper.dp2px(context, 4), ImageHelper.dp2px(context, 4));
        Glide.with(context)
            .load(TextHelper.formatUrl(followingEntity.logo_url))
            .placeholder(R.drawable.ic_placeholder)
            .dontAnimate()
            .bitmapTransform(circleTransform)
            .into(holder.channelImage);
      } else {
        holder.channelImage.setPadding(ImageHelper.dp2px(context, 1), 0, ImageHelper.dp2px(context, 1),
            0);
        Glide.with(context)
            .load(TextHelper.formatUrl(followingEntity.logo_url))
            .placeholder(R.drawable.ic_placeholder)
            .dontAnimate()
            .bitmapTransform(roundedCornersTransformation)
            .into(holder.channelImage);
      }

    } else {
      // INVISIBLE keeps the image's slot in the layout, unlike GONE, which the logo branch uses
      // for the initials.
      holder.channelImage.setVisibility(View.INVISIBLE);
      holder.channelIntials.setVisibility(View.VISIBLE);
      // Whitespace is stripped and the name upper-cased before taking at most two characters:
      // "data science" becomes "DATASCIENCE" and then "DA", "x" gives "X", and an empty name gives
      // "" because the end index is min(2, 0) = 0.
      String compactName = followingEntity.name.replaceAll("\\s", "")
          .toUpperCase();
      String intials = compactName.substring(0, Math.min(2, compactName.length()));
      holder.channelIntials.setText(intials);
    }
    holder.channelName.setText(followingEntity.name);

    // The listener reads this model's followingEntity and context at tap time. Only a content_type
    // of "learn_channel", in any case, opens a screen: profile channels go to the user profile and
    // others to the single channel view, both with the key and "Explore". Any other type ignores
    // the tap.
    holder.parent.setOnClickListener(v -> {
      if (followingEntity.content_type.equalsIgnoreCase("learn_channel")) {
        if (followingEntity.is_profile_channel) {
          context.startActivity(UserProfileActivity.getCallingIntent(context, followingEntity.key, "Explore"));
        } else {
          context.startActivity(SingleChannelActivity.getCallingIntent(context, followingEntity.key, "Explore"));
        }
      }
    });
  }

  static class CourseEpoxyViewHolder extends EpoxyHolder {
    @Bind(R.id.channelName)
    TextView channelName;
    @Bind(R.id.parent)
    ConstraintLayout parent;
    @Bind(R.id.channelImage)
    ImageView channelImage;
    @Bind(R.id.channel_intials)
    TextView channelIntials;

    @Override
    protected void bindView(View itemView) {
      ButterKnife.bind(this, itemView);
    }
  }
}
