/*
 * Renders a block that lists featured channels in a vertical RecyclerView. On each bind it shows
 * the divider, paints the parent white, attaches a new FeaturedCourseAdapter and
 * LinearLayoutManager to the holder's list, and passes the featuredChannel list and userCards to
 * the adapter.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cynevio.prepathon.domainV3.epoxy.adapter.FeaturedCourseAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

@EpoxyModelClass(layout = R.layout.view_featured_channels_model)

public abstract class FeaturedCourseRecyclerViewEpoxyModel extends EpoxyModelWithHolder
        <FeaturedCourseRecyclerViewEpoxyModel.FeaturedCourseRecyclerViewHolder> {

    @EpoxyAttribute
    List<UserChannel> userCards;

    @EpoxyAttribute
    Context context;

    @EpoxyAttribute
    List<Channel> featuredChannel;

    /**
     * Both are replaced on every bind; the new adapter is set on the holder's RecyclerView,
     * replacing any earlier one.
     */
    LinearLayoutManager linearLayoutManager;
    FeaturedCourseAdapter featuredCourseAdapter;


    @Override
    public void bind(FeaturedCourseRecyclerViewHolder holder) {
        super.bind(holder);

        // Visibility and background are set explicitly on every bind, since the holder's views may
        // be reused from an earlier bind.
        holder.divider.setVisibility(View.VISIBLE);
        holder.parent.setBackgroundColor(context.getResources().getColor(R.color.white));

        linearLayoutManager = new LinearLayoutManager(context);
        featuredCourseAdapter = new FeaturedCourseAdapter(context);
        holder.recyclerView.setAdapter(featuredCourseAdapter);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        featuredCourseAdapter.addFeaturedCourse(featuredChannel, userCards);

    }


    static class FeaturedCourseRecyclerViewHolder extends EpoxyHolder {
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
