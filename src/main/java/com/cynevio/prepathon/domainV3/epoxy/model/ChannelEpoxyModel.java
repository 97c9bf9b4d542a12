/*
 * Epoxy row for one channel: bind loads the logo with Glide, fills in the name and channel count,
 * and sets a click action that depends on isOnboarding. Outside onboarding, a click opens the
 * channel's CategoryPageActivity. During onboarding, a click toggles the channel key in the shared
 * keys list, shows or hides the select image, and reports the whole list to clickManager. context
 * and channel must be set before binding, and keys and clickManager must also be set when
 * onboarding.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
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
import com.cynevio.prepathon.domainV3.view.page.CategoryPageActivity;
import com.cynevio.prepathon.helper.TextHelper;

import java.util.List;

@EpoxyModelClass(layout = R.layout.view_categories)
public abstract class ChannelEpoxyModel extends EpoxyModelWithHolder<ChannelEpoxyModel.ChannelEpoxyViewHolder> {

    /**
     * keys is held by reference: the click listener mutates this exact list, so the caller sees
     * selections in place.
     */
    @EpoxyAttribute List<String> keys;
    @EpoxyAttribute ClickManager clickManager;

    /**
     * Called after every onboarding toggle with the updated keys list, which may now be empty.
     */
    public interface ClickManager {
        void showButton(List<String> keys);
    }

    @EpoxyAttribute
    Channel channel;
    @EpoxyAttribute
    Context context;
    @EpoxyAttribute
    boolean isOnboarding;

    @Override
    public void bind(ChannelEpoxyViewHolder holder) {
        super.bind(holder);

        Glide.with(context)
                .load(TextHelper.formatUrl(channel.logo_url))
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .into(holder.categoriesImage);
        holder.categoriesName.setText(channel.name);
        // Count text is cleared when counts are absent.
        if(channel.counts != null) {
            holder.channelsCount.setText(channel.counts.channels + " " + TextHelper.plural("channel", channel.counts.channels));
        } else {
            holder.channelsCount.setText("");
        }
        // Outside onboarding, this visibility is not touched here and stays as the layout or an
        // earlier bind left it.
        if(isOnboarding) {
            holder.select.setVisibility(keys.contains(channel.key) ? View.VISIBLE : View.GONE);
        }

        holder.parent.setOnClickListener(view -> {
            if(!isOnboarding) {
                context.startActivity(CategoryPageActivity.Companion.getCallingIntent(view.getContext(), channel.key));
            } else {
                // The key is added only when it is absent, so this toggle never duplicates a key;
                // remove drops one matching entry.
                if(keys.contains(channel.key)) {
                    keys.remove(channel.key);
                    holder.select.setVisibility(View.GONE);
                } else {
                    keys.add(channel.key);
                    holder.select.setVisibility(View.VISIBLE);
                }
                clickManager.showButton(keys);
            }
        });
    }

    static class ChannelEpoxyViewHolder extends EpoxyHolder {

        @Bind(R.id.categories_image) ImageView categoriesImage;
        @Bind(R.id.categories_name) TextView categoriesName;
        @Bind(R.id.channels_count) TextView channelsCount;
        @Bind(R.id.parent) FrameLayout parent;
        @Bind(R.id.select) ImageView select;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
