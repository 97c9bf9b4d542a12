/*
 * Builds one list holding a channel banner row and one row per plan, and keeps at most one plan
 * row selected. Each plan row reports taps back into this adapter. The adapter sends a deselect
 * payload to the previously selected row and forwards the plan's index to the screen's
 * ClickManager. The banner must be added before the plans for that index to line up.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.adapter;

import android.content.Context;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.ChannelPlan;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.PlanSelectionClickManager;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.item.ChannelBannerItem;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.item.ChannelPlanItem;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;

public class ChannelPlanSelectionAdapter extends GroupAdapter
        implements PlanSelectionClickManager {
    private Context context;
    private ClickManager clickManager;
    /**
     * Adapter position of the checked plan row, or -1 while no plan has been picked.
     */
    private int selected_plan_position;
    private RoundedCornersTransformation roundedCornersTransformation;

    public ChannelPlanSelectionAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        this.clickManager = clickManager;
        // One transformation is built here, sized from the rounded_corners_size dimension, and
        // handed to the banner item.
        roundedCornersTransformation = new RoundedCornersTransformation(this.context,
                this.context.getResources().getDimensionPixelSize(R.dimen.rounded_corners_size), 0);
        selected_plan_position = -1;
    }

    public interface ClickManager {
        void onPlanSelected(int plan_position);
    }

    public void addChannelBanner(Channel channel) {
        add(new ChannelBannerItem(channel,roundedCornersTransformation));
    }

    public void addPlans(ArrayList<ChannelPlan> plans) {
        for (ChannelPlan plan: plans) {
            // The adapter itself is passed as the callback, so row taps come back to
            // onPlanSelected below.
            add(new ChannelPlanItem(plan,this));
        }
    }

    @Override
    public void onPlanSelected(int position) {
        // A repeat tap on the already selected row does nothing, so the screen is not notified
        // twice for the same plan.
        if (selected_plan_position != position) {
            if (selected_plan_position != -1) {
                // Only the old row is rebound, with a payload so it just clears its radio check
                // instead of a full rebind. The tapped row has already checked itself.
                notifyItemChanged(selected_plan_position, "deselect");
            }
            selected_plan_position = position;
            // the banner occupies adapter position 0, so plan indices are shifted by one
            clickManager.onPlanSelected(selected_plan_position -1);
        }
    }
}
