/*
 * Shows the leaderboard for the current course as tabbed pages. The course id is read from
 * SharedPreferenceHelper at creation and passed to LeaderboardPagerAdapter, which supplies the
 * pages. SlidingTabLayout draws the tabs and follows the ViewPager. The toolbar's up arrow acts as
 * the back button.
 */
package com.cynevio.prepathon.domainV2.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.uicomponents.slidingTab.SlidingTabLayout;

public class LeaderboardActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.tabLayout) SlidingTabLayout tabLayout;
    @Bind(R.id.viewPager) ViewPager viewPager;

    private LeaderboardPagerAdapter leaderboardPagerAdapter;
    private long courseId;

    /**
     * The intent carries no extras; the course id comes from shared preferences in onCreate
     * instead.
     */
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, LeaderboardActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        // Must run after setContentView and before the toolbar, tabs or pager are used, since
        // those fields are filled here.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Read once per creation. A course change made while this screen is open is not seen until
        // the activity is recreated.
        courseId = SharedPreferenceHelper.getCurrentCourseId();

        leaderboardPagerAdapter = new LeaderboardPagerAdapter(getSupportFragmentManager(), courseId);
        viewPager.setAdapter(leaderboardPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        tabLayout.setDistributeEvenly(true);
        // Tabs use the home screen's tab layout, with separate ids for the title text and the
        // badge text.
        tabLayout.setCustomTabView(R.layout.home_activity_tab_title_text, R.id.tv_course_tab_title, R.id.tv_course_tab_badge_title);
        // Links the tab strip to the pager once the adapter and tab view settings are in place.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; it is handled as a back press and consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
