/*
 * Shows the followed channels as a list inside one row. Each bind creates a new
 * FollowingEntitiesAdapter from context, sets it on the holder's RecyclerView and then hands it
 * the followingEntities list, so the adapter is attached before it holds items. ButterKnife fills
 * recyclerView in bindView before bind runs; context and followingEntities must be set before
 * binding.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.epoxy.adapter.FollowingEntitiesAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.List;

@EpoxyModelClass(layout = R.layout.view_following_entities)
public abstract class FollowingEntitiesRecyclerViewEpoxyModel extends EpoxyModelWithHolder<FollowingEntitiesRecyclerViewEpoxyModel.FollowingEntitiesViewHolder> {

    @EpoxyAttribute Context context;
    @EpoxyAttribute List<Channel> followingEntities;

    /**
     * Only the adapter of the latest bind is kept; each bind replaces the earlier one.
     */
    private FollowingEntitiesAdapter followingEntitiesAdapter;

    @Override public void bind(FollowingEntitiesViewHolder holder) {
        super.bind(holder);
        followingEntitiesAdapter = new FollowingEntitiesAdapter(context);
        holder.recyclerView.setAdapter(followingEntitiesAdapter);

        followingEntitiesAdapter.addFollowingEntities(followingEntities);
    }

    static class FollowingEntitiesViewHolder extends EpoxyHolder {

        @Bind(R.id.recyclerview_following_entities) RecyclerView recyclerView;

        @Override protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
