/*
 * Shows one course's bot store as tabbed pages: a ViewPager backed by BotStorePagerAdapter for the
 * course id, with a TabLayout tied to it. The course id and name come from the intent on first
 * creation and from the saved state after a recreation. onSaveInstanceState writes them under the
 * same keys. The name becomes the toolbar title, with "Bot Store" used when it is missing.
 */
package com.cynevio.prepathon.domainV2.bots.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;

/**
 * The bot store of one course: its pages (all bots, featured) in tabs.
 */
public class BotStoreActivity extends BaseActivity {

    long courseId;
    String courseName;

    /**
     * onCreate reads back the "courseId" and "courseName" extras.
     */
    public static Intent getCallingIntent(Context context, long courseId, String courseName) {
        Intent intent = new Intent(context, BotStoreActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bot_store);
        if (savedInstanceState == null) {
            // 0L is used when the extra is missing, and it is passed to the pager adapter
            // unchanged.
            courseId = getIntent().getLongExtra("courseId", 0L);
            courseName = getIntent().getStringExtra("courseName");
        } else {
            // After a recreation the values come from the bundle written in onSaveInstanceState.
            courseId = savedInstanceState.getLong("courseId");
            courseName = savedInstanceState.getString("courseName");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(courseName == null ? "Bot Store" : courseName);
        // The toolbar's navigation icon closes the store.
        toolbar.setNavigationOnClickListener(view -> finish());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new BotStorePagerAdapter(getSupportFragmentManager(), courseId));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity keeps the same course without reading the intent
        // again.
        outState.putLong("courseId", courseId);
        outState.putString("courseName", courseName);
    }
}
