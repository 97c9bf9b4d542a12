/*
 * Shows channels as course models, one per channel, in list order, with diffing enabled in the
 * constructor before any model is added.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.CourseEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.List;

public class FollowingEntitiesAdapter extends EpoxyAdapter {

    private Context context;

    public FollowingEntitiesAdapter(Context context) {
        this.context = context;
        enableDiffing();
    }

    /**
     * Appends only; calling twice with the same list repeats every course.
     */
    public void addFollowingEntities(List<Channel> followingEntities) {
        for (int i = 0; i < followingEntities.size(); i++) {
            addModel(new CourseEpoxyModel_()
                    .followingEntity(followingEntities.get(i))
                    .context(context));
        }
    }
}
