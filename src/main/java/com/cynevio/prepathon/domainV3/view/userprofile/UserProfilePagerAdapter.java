/*
 * Supplies the profile tabs to the ViewPager: feed at position 0, channels at 1 and drafts at 2,
 * each paired with its title. The tab count is not derived from these positions. The caller must
 * set it through setItemCount before attaching the adapter, and any position above 2 returns a
 * null fragment and a null title.
 */
package com.cynevio.prepathon.domainV3.view.userprofile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cynevio.prepathon.domainV3.model.responsemodel.UserProfileResponse;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelQuestionFragment;

public class UserProfilePagerAdapter extends FragmentStatePagerAdapter {
    private String userKey;
    private UserProfileResponse userProfileResponse;
    private int itemCount;

    public UserProfilePagerAdapter(FragmentManager fm, String userKey, UserProfileResponse userProfileResponse) {
        super(fm);
        this.userKey = userKey;
        this.userProfileResponse = userProfileResponse;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // isFollowing is read from the response passed to the constructor at the moment
                // the fragment is created.
                return ProfileFeedFragment.newInstance(userKey, userProfileResponse.isFollowing);
            case 1:
                return UserProfileChannel.Companion.newInstance(userKey);
            case 2:
                return SingleChannelQuestionFragment.newInstance(userKey, false, false, true, true);
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        // Returns 0 until setItemCount is called, so an adapter attached before that shows no
        // pages.
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "Feed";
        if (position == 1)
            return "Channels";
        if (position == 2)
            return "Drafts";
        return null;
    }
}
