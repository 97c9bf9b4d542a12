/*
 * Supplies the tabs of a channel screen, building each page for the same channel id. Position 0 is
 * FeedFragment titled "Feed" and position 1 is QuestionFragment titled "Questions". The page count
 * is the tabCount given to the constructor, not the number of switch cases, and any other position
 * gets null from both switches.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class SingleChannelPager extends FragmentStatePagerAdapter {

    int tabCount;
    String channelId;
    public SingleChannelPager(FragmentManager fm, int tabCount, String channelId) {
        super(fm);
        this.tabCount = tabCount;
        this.channelId = channelId;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by FragmentStatePagerAdapter only when it needs a new fragment, so each call
        // builds a fresh instance through newInstance.
        Fragment fragment = null;
        switch (position) {
            case 0 : fragment = FeedFragment.newInstance(channelId);
                break;
            case 1 : fragment = QuestionFragment.newInstance(channelId);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabname = null;
        switch (position){
            case 0 : tabname = "Feed";
                break;
            case 1 : tabname = "Questions";
                break;
        }
        return tabname;
    }
}
