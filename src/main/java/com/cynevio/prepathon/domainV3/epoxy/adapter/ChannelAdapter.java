/*
 * Turns a list of channels into one ChannelEpoxyModel_ per channel, each given the adapter's
 * context; diffing is switched on in the constructor before any model exists.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.ChannelEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.List;

public class ChannelAdapter extends EpoxyAdapter {

    Context context;

    public ChannelAdapter(Context context) {
        this.context = context;
        enableDiffing();
    }

    /**
     * Appends after any models already present; nothing is cleared, so two calls show the channels
     * twice.
     */
    public void addChannels(List<Channel> channelList) {
        for (int i = 0; i < channelList.size(); i++) {
            addModel(new ChannelEpoxyModel_()
                    .channel(channelList.get(i))
                    .context(context));
        }
    }

}
