/*
 * Supplies the bot store's two tabs. Position 0 is the course's full bot list, built with the
 * stored course id, and any other position is the featured bots screen. The page titles follow the
 * same split.
 */
package com.cynevio.prepathon.domainV2.bots.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cynevio.prepathon.domainV2.bots.featured.FeaturedBotFragment;

public class BotStorePagerAdapter extends FragmentStatePagerAdapter {

    long courseId;

    public BotStorePagerAdapter(FragmentManager fm, long courseId) {
        super(fm);
        this.courseId = courseId;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? BotStoreDetailFragment.newInstance(courseId) : new FeaturedBotFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "ALL BOTS" : "FEATURED";
    }
}
