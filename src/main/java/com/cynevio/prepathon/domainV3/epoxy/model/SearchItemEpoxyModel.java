/*
 * Epoxy sets context and one of channel, answerItem or user; bind checks them in that order, so if
 * more than one is set, the first one wins. The chosen object supplies the image url, the title
 * and the subtitle. It also sets a click listener on the row that starts the matching screen with
 * the object's key. Images go through loadImage, which falls back to the placeholder.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.helper.TextHelper;

/**
 * One search result row. Exactly one of channel, answerItem and user is set; it decides what the
 * row shows and which screen a tap opens.
 */
@EpoxyModelClass(layout = R.layout.view_search_item_model)
public abstract class SearchItemEpoxyModel extends EpoxyModelWithHolder<SearchItemEpoxyModel.SearchItemEpoxyViewHolder> {

    /**
     * Used to load images and to start the screen that a tap opens.
     */
    @EpoxyAttribute
    Context context;
    @EpoxyAttribute
    Channel channel;
    @EpoxyAttribute
    Item answerItem;
    @EpoxyAttribute
    User user;

    @Override
    public void bind(SearchItemEpoxyViewHolder holder) {
        super.bind(holder);

        if (channel != null) {
            loadImage(holder, channel.logo_url);
            holder.title.setText(channel.name);
            holder.subtitle.setText(channel.desc);
            holder.parent.setOnClickListener(view -> {
                // A profile channel opens its owner's profile, any other channel its own screen.
                if (channel.is_profile_channel) {
                    context.startActivity(UserProfileActivity.getCallingIntent(context, channel.key, "Search"));
                } else {
                    context.startActivity(SingleChannelActivity.getCallingIntent(context, channel.key, "Search"));
                }
            });
        } else if (answerItem != null) {
            loadImage(holder, answerItem.video_thumbnail_url);
            // The question text when there is one, else the item's title.
            holder.title.setText(answerItem.ques_text != null ? answerItem.ques_text : answerItem.title);
            // Without an author the subtitle is set to null and shows no text.
            holder.subtitle.setText(answerItem.author != null ? answerItem.author.full_name : null);
            holder.parent.setOnClickListener(view ->
                    context.startActivity(VideoAnswerActivity.getCallingIntent(context, answerItem.key)));
        } else if (user != null) {
            loadImage(holder, user.avatar_url);
            holder.title.setText(user.full_name);
            holder.subtitle.setText(user.username);
            holder.parent.setOnClickListener(view ->
                    context.startActivity(UserProfileActivity.getCallingIntent(context, user.key, "Search")));
        }
    }

    /**
     * A null or empty URL shows the default image.
     */
    private void loadImage(SearchItemEpoxyViewHolder holder, String url) {
        // Glide isn't called for an empty url; the placeholder is set directly.
        if (url == null || url.isEmpty()) {
            holder.image.setImageResource(R.drawable.ic_placeholder);
            return;
        }
        // The placeholder shows while the image loads and stays there if the load fails.
        Glide.with(context)
                .load(TextHelper.formatUrl(url))
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(holder.image);
    }

    /**
     * Filled by the generated binder when Epoxy creates the holder.
     */
    static class SearchItemEpoxyViewHolder extends EpoxyHolder {
        @Bind(R.id.parent) LinearLayout parent;
        @Bind(R.id.image) ImageView image;
        @Bind(R.id.title) TextView title;
        @Bind(R.id.subtitle) TextView subtitle;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
