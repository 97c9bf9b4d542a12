/*
 * Renders one expert as a list row. When Epoxy binds the model, it loads the user's avatar through
 * Glide as a circle, writes the full name and makes a tap on the image open that user's profile.
 * ButterKnife fills the holder's views in bindView, which runs before bind reads imageView or
 * expertName. Both context and user must be set before binding, since bind dereferences each
 * without a null check.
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
import com.cynevio.prepathon.domainV3.view.ProfileActivity;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;

@Deprecated
@EpoxyModelClass(layout = R.layout.view_featured_expert)
public abstract class FeaturedExpertEpoxyModel extends EpoxyModelWithHolder<FeaturedExpertEpoxyModel.FeaturedExpertHolder> {

    @EpoxyAttribute
    Context context;

    @EpoxyAttribute
    User user;

    @Override public void bind(FeaturedExpertHolder holder) {
        super.bind(holder);

        // The default user icon shows while the image loads and stays if loading fails, so the row
        // always has a picture.
        Glide.with(context)
                .load(TextHelper.formatUrl(user.avatar_url))
                .bitmapTransform(new ImageHelper.CircleTransform(context))
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .into(holder.imageView);

        holder.expertName.setText(user.full_name);

        holder.imageView.setOnClickListener(view -> {
            context.startActivity(ProfileActivity.getCallingIntent(context, user.username));
        });
    }

    static class FeaturedExpertHolder extends EpoxyHolder {
        @Bind(R.id.exoert_profile_image) ImageView imageView;
        @Bind(R.id.expert_name) TextView expertName;

        /**
         * ButterKnife assigns imageView and expertName from this item view; the fields stay null
         * until this runs.
         */
        @Override protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
