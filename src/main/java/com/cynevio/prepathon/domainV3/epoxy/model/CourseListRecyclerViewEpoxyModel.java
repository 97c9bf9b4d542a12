/*
 * An Epoxy row whose layout holds a RecyclerView that lists courses. The holder picks up that
 * RecyclerView through ButterKnife in bindView. Each bind builds a FeaturedCourseAdapter from the
 * row's context, attaches it, and hands it the entities, usercards and channel key through
 * addCourses.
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
import com.cynevio.prepathon.domainV3.epoxy.adapter.FeaturedCourseAdapter;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.List;

@EpoxyModelClass(layout = R.layout.vqa_carousel_item)
public abstract class CourseListRecyclerViewEpoxyModel extends EpoxyModelWithHolder<CourseListRecyclerViewEpoxyModel.CourseListRecyclerViewEpoxyHolder> {

    /**
     * Not an EpoxyAttribute, so it plays no part in equality or hashing. It holds only the adapter
     * from the latest bind.
     */
    FeaturedCourseAdapter featuredCourseAdapter;
    @EpoxyAttribute
    List<EntityUsercard> entityUsercards;
    @EpoxyAttribute
    Context context;
    @EpoxyAttribute
    String channelKey;
    @EpoxyAttribute
    List<Entity> entities;

    @Override
    public void bind(CourseListRecyclerViewEpoxyHolder holder) {
        super.bind(holder);
        // A new adapter on every bind means the courses go to an empty adapter rather than to one
        // filled on an earlier bind.
        featuredCourseAdapter = new FeaturedCourseAdapter(context);
        holder.recyclerView.setAdapter(featuredCourseAdapter);
        featuredCourseAdapter.addCourses(entities, entityUsercards, channelKey);
    }

    static class CourseListRecyclerViewEpoxyHolder extends EpoxyHolder {
        @Bind(R.id.vqa_rv)
        RecyclerView recyclerView;

        @Override
        protected void bindView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
