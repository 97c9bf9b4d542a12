/*
 * Pager adapter that makes one page per intro tab of an Entity, each page a
 * CourseOnBoardingFragment built from that tab's HTML and titled with the tab's title.
 */
package com.cynevio.prepathon.domainV2.course;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynevio.prepathon.models.Entity;

public class CourseOnBoardingAdapter extends FragmentPagerAdapter {
    private Entity entity;

    public CourseOnBoardingAdapter(FragmentManager fm, Entity entity) {
        super(fm);
        this.entity = entity;
    }

    @Override
    public Fragment getItem(int position) {
        return CourseOnBoardingFragment.newInstance(entity.intro_tabs.get(position).html_content);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entity.intro_tabs.get(position).title;
    }

    @Override
    public int getCount() {
        // A null entity or a null tab list yields zero pages, so the pager requests no pages.
        return entity != null && entity.intro_tabs != null ? entity.intro_tabs.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged, so pages are rebuilt rather than kept.
        return POSITION_NONE;
    }
}
