/*
 * Supplies the pages of the camera controls pager: a video page always, and photo and text pages
 * only for private channels. The channel visibility is read once in the constructor, and getCount
 * limits which positions the pager asks for, so for a non-private channel getItem and getPageTitle
 * are only called with position 0.
 */
package com.cynevio.prepathon.recording.camera2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynevio.prepathon.recording.camera2.view.control.PhotoControlsFragment;
import com.cynevio.prepathon.recording.camera2.view.control.TextControlsFragment;
import com.cynevio.prepathon.recording.camera2.view.control.VideoControlsFragment;

public class CameraControlsPagerAdapter extends FragmentPagerAdapter {
    private boolean isPrivateChannel;

    public CameraControlsPagerAdapter(FragmentManager fm, String channelVisibility) {
        super(fm);
        // The match ignores case, so "Private" or "PRIVATE" gives three pages; null, empty or any
        // other value such as "public" gives one.
        isPrivateChannel = (channelVisibility != null && (!channelVisibility.isEmpty()) && channelVisibility.equalsIgnoreCase("private"));
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return VideoControlsFragment.newInstance();
            case 1: return PhotoControlsFragment.newInstance();
            case 2: return TextControlsFragment.newInstance();

            // Positions above 2 are never asked for while getCount returns at most 3.
            default: throw new IllegalArgumentException("Invalid position in record controls pager adapter's getItem method");
        }

    }

    @Override
    public int getCount() {
        return isPrivateChannel ? 3 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "VIDEO";
            case 1: return "PHOTO";
            case 2: return "TEXT";

            default: throw new IllegalArgumentException("Invalid position in getPageTitle of record controls pager adapter");
        }
    }

}
