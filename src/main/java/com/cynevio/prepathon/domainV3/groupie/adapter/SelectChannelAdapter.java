/*
 * RecyclerView adapter that keeps its own copy of a channel list and a click manager; the two
 * public add methods swap both together through setChannels. Each row shows the channel's name and
 * its logo loaded by Glide. The tap listener reads clickManager when the tap happens, so every row
 * follows the mode of the latest add call. On attach it sets a horizontal LinearLayoutManager, but
 * only when the RecyclerView has none.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.view.AskQuestionActivity;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.recording.camera2.PostToAChannelClickManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list of channels to pick from. With a click manager (an expert creating a post) a
 * tap asks it to start the capture for that channel; without one a tap opens the screen to ask a
 * question in that channel.
 */
public class SelectChannelAdapter extends RecyclerView.Adapter<SelectChannelAdapter.ChannelHolder> {

    private final Context context;
    /**
     * The caller's list is copied into this one, so later changes to the caller's list do not show
     * until another add call.
     */
    private final List<Channel> channels = new ArrayList<>();
    private PostToAChannelClickManager clickManager;

    public SelectChannelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Channels to ask a question in; replaces the list shown.
     */
    public void addChannels(List<Channel> channels) {
        // Clearing the manager switches every row's tap to the ask-question path, rows already
        // bound included, because the listener reads the field at tap time.
        this.clickManager = null;
        setChannels(channels);
    }

    /**
     * Channels the expert can post to; replaces the list shown.
     */
    public void addChannelsUserIsExpertIn(List<Channel> channels, PostToAChannelClickManager clickManager) {
        this.clickManager = clickManager;
        setChannels(channels);
    }

    private void setChannels(List<Channel> channels) {
        this.channels.clear();
        // A null list leaves the adapter empty instead of failing.
        if (channels != null) this.channels.addAll(channels);
        // A full refresh rebinds all rows, since changes to the list and to the mode are not
        // tracked per item.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A layout manager the caller already set is kept; this only fills the gap.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
        Channel channel = channels.get(position);
        holder.name.setText(channel.name);
        // logo_url passes through TextHelper.formatUrl first, and the placeholder shows while the
        // image loads.
        Glide.with(context).load(TextHelper.formatUrl(channel.logo_url))
                .placeholder(R.drawable.ic_placeholder).dontAnimate().into(holder.logo);
        holder.itemView.setOnClickListener(v -> {
            if (clickManager != null) {
                clickManager.requestPermissions(channel.key, channel.visibility);
            } else {
                // Only a visibility of "private" in any letter case marks the channel private,
                // e.g. "Private" gives true, while "public" or null gives false.
                boolean isPrivate = channel.visibility != null && channel.visibility.equalsIgnoreCase("private");
                context.startActivity(AskQuestionActivity.openAskQuestionActivity(context, channel.key, isPrivate));
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        ChannelHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.channel_logo);
            name = itemView.findViewById(R.id.channel_name);
        }
    }
}
