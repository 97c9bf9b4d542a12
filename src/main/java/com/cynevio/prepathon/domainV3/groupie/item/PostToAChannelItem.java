/*
 * Embeds a nested channel list. The item builds one SelectChannelAdapter at construction. On each
 * bind it attaches that adapter to the channel list view and hands it the channels together with
 * the click manager that receives selections.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.PostToAChannelItemBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.SelectChannelAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.recording.camera2.PostToAChannelClickManager;
import com.xwray.groupie.Item;

import java.util.List;

public class PostToAChannelItem extends Item<PostToAChannelItemBinding> {

    private SelectChannelAdapter selectChannelAdapter;
    private List<Channel> channels;
    private PostToAChannelClickManager clickManager;

    public PostToAChannelItem(Context context, List<Channel> channels, PostToAChannelClickManager clickManager) {
        this.channels = channels;
        this.clickManager = clickManager;
        // Built once from the constructor's context, so every bind reuses this same adapter
        // instead of creating a new one.
        selectChannelAdapter = new SelectChannelAdapter(context);
    }

    @Override
    public void bind(PostToAChannelItemBinding viewBinding, int position) {
        viewBinding.channelList.setAdapter(selectChannelAdapter);
        // The channels and manager are handed over again on each bind, after the adapter is
        // attached to the view.
        selectChannelAdapter.addChannelsUserIsExpertIn(channels, clickManager);
    }

    @Override
    public int getLayout() {
        return R.layout.post_to_a_channel_item;
    }
}
