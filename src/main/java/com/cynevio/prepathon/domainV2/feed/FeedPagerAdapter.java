/*
 * Two-page pager for one stream. FragmentStatePagerAdapter may destroy and recreate the page
 * fragments as the user moves between pages.
 */
package com.cynevio.prepathon.domainV2.feed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cynevio.prepathon.domainV2.feed.fragments.AnswersFragment;

public class FeedPagerAdapter extends FragmentStatePagerAdapter {

    String stream;

    public FeedPagerAdapter(FragmentManager fm, String stream) {
        super(fm);
        this.stream = stream;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position builds a new AnswersFragment for the same stream.
        return position == 0 ? AnswersFragment.newInstance(stream) : AnswersFragment.newInstance(stream);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
