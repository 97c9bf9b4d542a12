/*
 * Appends one FeaturedExpertEpoxyModel_ per user, in list order, each given the stored context; no
 * diffing is enabled and no models are ever removed.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.FeaturedExpertEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.List;

@Deprecated
public class FeaturedExpertsAdapter extends EpoxyAdapter {
    private Context context;

    public FeaturedExpertsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Models are appended after any from earlier calls.
     */
    public void addExperts(List<User> expertsList) {
        for (int i = 0; i < expertsList.size(); i++) {
            addModel(new FeaturedExpertEpoxyModel_()
                    .context(context)
                    .user(expertsList.get(i)));
        }
    }
}
