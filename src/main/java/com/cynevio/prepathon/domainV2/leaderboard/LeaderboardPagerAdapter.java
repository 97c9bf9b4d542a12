/*
 * Supplies a ViewPager with three leaderboard pages for one course. Each page's position is also
 * its tab index, so positions 0, 1 and 2 become today, this week and all time.
 */
package com.cynevio.prepathon.domainV2.leaderboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class LeaderboardPagerAdapter extends FragmentStatePagerAdapter {
    private long courseId;

    public LeaderboardPagerAdapter(FragmentManager fm, long courseId) {
        super(fm);
        this.courseId = courseId;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "TODAY" : (position == 1 ? "THIS WEEK" :
                (position == 2 ? "ALL TIME" : "")
        );
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the position, and the fragment keeps the position
        // in its arguments.
        return LeaderboardFragment.newInstance(position, courseId);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
