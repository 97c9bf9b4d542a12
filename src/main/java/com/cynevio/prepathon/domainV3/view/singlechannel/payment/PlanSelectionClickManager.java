/*
 * Callback a plan row uses to report its adapter position when tapped.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment;

public interface PlanSelectionClickManager {
    void onPlanSelected(int position);
}
