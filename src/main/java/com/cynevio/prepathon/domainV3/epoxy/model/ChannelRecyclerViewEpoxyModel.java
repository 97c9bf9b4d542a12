/*
 * Epoxy sets context and categoriesList before bind. Each bind hides the divider, gives the row's
 * RecyclerView a new two-column grid and a new ChannelAdapter, and then passes it the categories.
 * The holder's views are looked up by ButterKnife when Epoxy creates the holder.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.epoxy.adapter.ChannelAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.List;

/**
 * Hosts a nested grid of category tiles, handing the category list to ChannelAdapter. A tap on a
 * tile opens its category page.
 */
@EpoxyModelClass(layout = R.layout.view_channel_model)
public abstract class ChannelRecyclerViewEpoxyModel extends EpoxyModelWithHolder
        <ChannelRecyclerViewEpoxyModel.ChannelRecyclerViewHolder> {

    /**
     * Used to build both the grid layout manager and the adapter.
     */
    @EpoxyAttribute
    Context context;

    @EpoxyAttribute
    List<Channel> categoriesList;

    /**
     * Both are replaced on every bind, so they refer to the grid of the most recent bind.
     */
    GridLayoutManager gridLayoutManager;
    ChannelAdapter channelAdapter;

    @Override
    public void bind(ChannelRecyclerViewHolder holder) {
        super.bind(holder);

        holder.divider.setVisibility(View.GONE);

        // A new layout manager and adapter on every bind, so the grid shows exactly categoriesList.
        gridLayoutManager = new GridLayoutManager(context, 2);
        channelAdapter = new ChannelAdapter(context);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(channelAdapter);
        channelAdapter.addChannels(categoriesList);
    }

    /**
     * Its binder marks every view as required, so a layout missing one of these ids fails when the
     * holder is bound.
     */
    static class ChannelRecyclerViewHolder extends EpoxyHolder {
        @Bind(R.id.rv)
        RecyclerView recyclerView;
        @Bind(R.id.parent)
        LinearLayout parent;
        @Bind(R.id.divider)
        View divider;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
