/*
 * Shows a submit summary of four coloured counts plus a time-left row, and lets the caller stop or
 * start that row's countdown. The time left is taken at construction and used only when
 * populateStats creates the row.
 */
package com.cynevio.prepathon.mocks.adapter;

import com.genius.groupie.GroupAdapter;
import com.cynevio.prepathon.mocks.groupiemodel.GpMockStatItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpMockTimeLeftItem;

public class MockSubmissionAdapter extends GroupAdapter {
    private static final String answered_stat_color = "#42B884";
    private static final String not_answered_stat_color = "#E26049";
    private static final String marked_for_review_color = "#504AE2";
    private static final String not_visited_color = "#11171E";
    private long time_left;

    public MockSubmissionAdapter(long timeLeft) {
        time_left = timeLeft;
    }

    /**
     * Adds exactly five items with no dividers, so the time-left row sits at position 4 only if
     * this is the first and only call that adds items.
     */
    public void populateStats(int answered_counts, int not_answered_counts, int marked_for_review_counts, int not_visited_counts) {
        add(new GpMockStatItem(answered_stat_color, "Answered", answered_counts));
        add(new GpMockStatItem(not_answered_stat_color, "Not Answered", not_answered_counts));
        add(new GpMockStatItem(marked_for_review_color, "Marked for review", marked_for_review_counts));
        add(new GpMockStatItem(not_visited_color, "Not Visited", not_visited_counts));
        add(new GpMockTimeLeftItem(time_left));
    }

    public void stopCountDownTimer() {
        // Targets position 4 (the time-left row) with true as the change payload;
        // startCountDownTimer sends false.
        notifyItemChanged(4, true);
    }

    public void startCountDownTimer() {
        notifyItemChanged(4, false);
    }

}
