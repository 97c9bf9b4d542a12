/*
 * Shows a list of followed channels as one row that holds a nested RecyclerView. Each bind builds
 * a fresh FollowingEntitiesAdapter from the row's context, attaches it, and then gives it the
 * channel list passed in at construction.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ViewFollowingEntitiesBinding;
import com.cynevio.prepathon.domainV3.epoxy.adapter.FollowingEntitiesAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.xwray.groupie.Item;

import java.util.List;

public class FollowingEntitiesItem extends Item<ViewFollowingEntitiesBinding> {
    private List<Channel> followingEntities;
    /**
     * Holds only the adapter from the latest bind, because each bind replaces it.
     */
    private FollowingEntitiesAdapter followingEntitiesAdapter;

    public FollowingEntitiesItem(List<Channel> followingEntities) {
        this.followingEntities = followingEntities;
    }

    @Override
    public void bind(ViewFollowingEntitiesBinding viewBinding, int position) {
        followingEntitiesAdapter = new FollowingEntitiesAdapter(viewBinding.getRoot().getContext());
        viewBinding.recyclerviewFollowingEntities.setAdapter(followingEntitiesAdapter);
        followingEntitiesAdapter.addFollowingEntities(followingEntities);
    }

    @Override
    public int getLayout() {
        return R.layout.view_following_entities;
    }
}
