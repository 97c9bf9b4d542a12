/*
 * Builds the three pages of a course home pager: Learn at page 0, Discuss at 1 and Bots at 2. Each
 * page falls back to a ComingSoonFragment with its own code when its feature flag is off. Pages 1
 * and 2 also fall back when courseExpired reports true. The course and user-course objects given
 * to the constructor are read again on every getItem call, so expiry is checked against the clock
 * each time a page is built.
 */
package com.cynevio.prepathon.domainV2.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cynevio.prepathon.domainV1.discusstab.DiscussTabFragment;
import com.cynevio.prepathon.domainV1.home.ComingSoonFragment;
import com.cynevio.prepathon.domainV1.learntab.LearnTabFragment;
import com.cynevio.prepathon.domainV2.bots.BotMessageFragment;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.Date;

public class HomeAdapter extends FragmentStatePagerAdapter {

    Entity currentCourse;
    EntityUsercard currentUsercourse;

    public HomeAdapter(FragmentManager fm, Entity currentCourse, EntityUsercard currentUsercourse) {
        super(fm);
        this.currentCourse = currentCourse;
        this.currentUsercourse = currentUsercourse;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                // The Learn page ignores expiry. Only learn_enabled picks between the real tab and
                // coming-soon code 1.
                fragment = currentCourse.learn_enabled ? LearnTabFragment.newInstance(currentCourse.entity_id) : ComingSoonFragment.newInstance(1, currentCourse.entity_id);
                break;
            case 1:
                // Expiry is tested before discuss_enabled, so an expired course shows code 4 even
                // when discussion is enabled. Otherwise a disabled feature gives code 2.
                fragment = courseExpired() ? ComingSoonFragment.newInstance(4, currentCourse.entity_id) : currentCourse.discuss_enabled ? DiscussTabFragment.newInstance(currentCourse.entity_id) : ComingSoonFragment.newInstance(2, currentCourse.entity_id);
                break;
            case 2:
                // Same order as Discuss: expired gives code 4, bots disabled gives code 3,
                // otherwise the bot fragment gets the course id and name.
                fragment = courseExpired() ? ComingSoonFragment.newInstance(4, currentCourse.entity_id) : currentCourse.bots_enabled ? BotMessageFragment.newInstance(currentCourse.entity_id, currentCourse.name) : ComingSoonFragment.newInstance(3, currentCourse.entity_id);
                break;
            default:
                // The pager asks only for positions below getCount, so this branch is not reached
                // while the count stays at 3.
                fragment = ComingSoonFragment.newInstance(3, currentCourse.entity_id);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0)
            return "LEARN";
        else if (position == 1)
            return "DISCUSS";
        else if (position == 2)
            return "BOTS";
        else
            return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
        // Changed flags or a new expiry state then show up without a cached page hiding them.
        return POSITION_NONE;
    }

    /**
     * Returns true only when the course has pre_payment_required and either the user is not paid
     * or expires_at is at or before now. A day pass whose window covers now forces false. Example:
     * pre-payment course, paid user, expires_at 1000 ms ago gives -1000, so the course is expired.
     */
    public boolean courseExpired() {
        boolean expired = false;

        if (currentUsercourse.day_pass != null) {
            Date start_date = new Date(currentUsercourse.day_pass.start_time);
            Date end_date = new Date(currentUsercourse.day_pass.end_time);
            // The window is inclusive at both ends: now equal to start_time or end_time counts as
            // inside the pass.
            boolean status = System.currentTimeMillis() >= start_date.getTime() && System.currentTimeMillis() <= end_date.getTime();

            // An active day pass never counts as expired
            if (!status) {
                long expires_at = currentUsercourse.expires_at - System.currentTimeMillis();
                // Expiry can only become true when pre_payment_required is set. A course without
                // it is never expired here, whatever isPaidCourse returns.
                if (!currentCourse.isPaidCourse() || currentCourse.pre_payment_required) {
                    if (currentCourse.pre_payment_required)
                        expired = !currentUsercourse.isPaidUser() || (expires_at < 0 || expires_at == 0);
                }
            }


        } else {
            // With no day pass, the same pre-payment rule as the outer branch applies directly.
            long expires_at = currentUsercourse.expires_at - System.currentTimeMillis();
            if (!currentCourse.isPaidCourse() || currentCourse.pre_payment_required) {
                if (currentCourse.pre_payment_required)
                    expired = !currentUsercourse.isPaidUser() || (expires_at < 0 || expires_at == 0);
            }
        }
        return expired;
    }
}
