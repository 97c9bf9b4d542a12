/*
 * Shows a list of experts inside one row. Every bind builds a new FeaturedExpertsAdapter from
 * context, sets it on the holder's RecyclerView and then passes the users list to it. The model
 * binds against FeaturedCourseRecyclerViewEpoxyModel's holder type and uses its recyclerView;
 * context and users must be set before binding.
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
import com.cynevio.prepathon.domainV3.epoxy.adapter.FeaturedExpertsAdapter;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.List;

@Deprecated
@EpoxyModelClass(layout = R.layout.view_following_entities)
public abstract class FeaturedExpertsRecyclerViewEpoxyModel extends EpoxyModelWithHolder<FeaturedCourseRecyclerViewEpoxyModel.FeaturedCourseRecyclerViewHolder> {

    @EpoxyAttribute Context context;
    @EpoxyAttribute List<User> users;
    /**
     * Holds the adapter from the latest bind; each bind replaces it.
     */
    FeaturedExpertsAdapter featuredExpertsAdapter;

    @Override public void bind(FeaturedCourseRecyclerViewEpoxyModel.FeaturedCourseRecyclerViewHolder holder) {
        super.bind(holder);

        // A new adapter per bind means the adapter set by a previous bind, and its items, are
        // dropped from the list.
        featuredExpertsAdapter = new FeaturedExpertsAdapter(context);
        holder.recyclerView.setAdapter(featuredExpertsAdapter);

        featuredExpertsAdapter.addExperts(users);
    }

    static class FeaturedExpertsRecyclerViewHolder extends EpoxyHolder {

        @Bind(R.id.recyclerview_following_entities) RecyclerView recyclerView;

        @Override protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
