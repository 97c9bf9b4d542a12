package com.cynevio.prepathon.profile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L28: help opens the help page in the browser; update/rate opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndStoreTest extends ProfileTestBase {

    private static final String STORE_WEB_PAGE = "https://play.google.com/store/apps/details?id=com.cynevio.prepathon";

    @Test
    public void helpOpensTheHelpPageAndUpdateOpensTheStore() {
        logIn(EXPERT, EXPERT_PASSWORD);
        MainActivity main = openProfileTab();

        tapInRow(main, 2, R.id.help_lyt);
        assertStarted(shadowOf(main).getNextStartedActivity(), Intent.ACTION_VIEW, "https://helpdesk.example/support/home");

        tapInRow(main, 2, R.id.check_for_update_lyt);
        assertStarted(shadowOf(main).getNextStartedActivity(), Intent.ACTION_VIEW, "market://details?id=com.cynevio.prepathon");
    }

    @Test
    public void withoutTheStoreAppTheStoreWebPageOpens() {
        logIn(EXPERT, EXPERT_PASSWORD);
        MainActivity main = openProfileTab();
        // Only a browser is installed: market:// links resolve nowhere.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_PAGE)), browser());

        tapInRow(main, 2, R.id.check_for_update_lyt);
        assertStarted(shadowOf(main).getNextStartedActivity(), Intent.ACTION_VIEW, STORE_WEB_PAGE);
    }

    private static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "com.example.browser.BrowserActivity";
        return info;
    }
}
