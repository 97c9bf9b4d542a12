/*
 * Shows a carousel of featured courses, pairing each channel with its user card by key and telling
 * each model its index and the total count.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.FeaturedCourseEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class FeaturedCourseAdapter extends EpoxyAdapter {
    Context context;

    private ArrayMap<String, UserChannel> userCardMap;
    private ArrayMap<String, Channel> channelArrayMap;

    public FeaturedCourseAdapter(Context context) {
        this.context = context;
        userCardMap = new ArrayMap<>();
        channelArrayMap = new ArrayMap<>();
        enableDiffing();
    }

    /**
     * Appends without clearing, and card_key entries accumulate across calls. Each model gets its
     * position and the list size, e.g. three channels yield positions 0, 1, 2, each with
     * totalItems 3. A channel with no matching card gets a null user card.
     */
    public void addFeaturedCourse(List<Channel> featuredChannels, List<UserChannel> userCards) {
        for (UserChannel userCard : userCards) {
            userCardMap.put(userCard.card_key, userCard);
        }
        for (Channel channel : featuredChannels) {
            channelArrayMap.put(channel.key, channel);
        }
        for (int i = 0; i < featuredChannels.size(); i++) {
            UserChannel userCard = userCardMap.get(featuredChannels.get(i).key);
            addModel(new FeaturedCourseEpoxyModel_()
                    .featuredChannel(featuredChannels.get(i))
                    .userCard(userCard)
                    .context(context)
                    .currentPosition(i)
                    .totalItems(featuredChannels.size()));
        }
    }
}
