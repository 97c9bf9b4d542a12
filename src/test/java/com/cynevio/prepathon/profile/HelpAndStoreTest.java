/*
 * Checks the profile tab rows that hand off to a browser, the store, or other screens of the app.
 * tapInRow calls performClick on a view in a row. touchLabel instead dispatches a down and up
 * touch pair at the centre of a label, which also proves the label lies inside the row's clickable
 * area. Started intents are popped one at a time from the main activity's shadow, so each check
 * reads the intent of the tap just before it and the order of taps matters. The fallback test
 * makes Robolectric resolve activities strictly and registers only a browser, so the store's own
 * link has no handler.
 */
package com.cynevio.prepathon.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.data.InviteRepository;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelInvite;
import com.cynevio.prepathon.domainV3.view.InviteMemberActivity;
import com.cynevio.prepathon.feedback.FeedbackActivity;
import com.cynevio.prepathon.intro.FirstScreenActivity;
import com.cynevio.prepathon.intro.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Help opens the help page in the browser; update/rate opens the store page. Every row of the
 * tab shows its label, and a touch on the label starts the row's job.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndStoreTest extends ProfileTestBase {

    /**
     * The web store page opened when nothing handles the store link. It is also the intent data
     * the fake browser is registered for.
     */
    private static final String STORE_WEB_PAGE = "https://play.google.com/store/apps/details?id=com.cynevio.prepathon";

    @Test
    public void helpOpensTheHelpPageAndUpdateOpensTheStore() {
        logIn(EXPERT, EXPERT_PASSWORD);
        MainActivity main = openProfileTab();

        tapInRow(main, 2, R.id.help_lyt);
        // getNextStartedActivity removes the intent it returns, so the next check sees only what
        // the update tap started.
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
        // Only a view intent for the web page resolves, to the activity described by browser().
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_PAGE)), browser());

        tapInRow(main, 2, R.id.check_for_update_lyt);
        // The store link could not be started, so the tab must have started the web page instead.
        assertStarted(shadowOf(main).getNextStartedActivity(), Intent.ACTION_VIEW, STORE_WEB_PAGE);
    }

    @Test
    public void aTouchOnEachRowsLabelStartsItsJob() {
        logIn(EXPERT, EXPERT_PASSWORD);
        MainActivity main = openProfileTab();
        ImageView picker = row(main, 0).findViewById(R.id.image_picker);
        // A non-null drawable and a laid-out height show that the header row's image picker is
        // actually visible.
        assertTrue(picker.getDrawable() != null && picker.getHeight() > 0);

        // invite: the profile's own link, which the server can read back
        touchLabel(main, 1, R.string.profile_tab_invite_text);
        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class,
                awaitStarted(main, InviteMemberActivity.class.getName())).setup().get();
        // await polls until the lambda returns non-null. The list is measured and laid out at
        // 1080x1920 on every pass because nothing else lays it out here, and an unlaid recycler
        // has no child views to search.
        String link = await("invite link", () -> {
            RecyclerView list = invite.findViewById(R.id.recyclerView);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            TextView text = list.findViewById(R.id.invitation_link_text);
            // Empty text means the link has not loaded yet; returning null keeps the wait going.
            return text == null || text.getText().length() == 0 ? null : text.getText().toString();
        });
        // Takes the invite_key query parameter from the shown link and fetches its details with
        // the app's own repository, blocking for the first emission. The first channel's key must
        // be the logged-in user's, which ties the link to this profile.
        ResponseChannelInvite details = new InviteRepository().getInviteDetails(Uri.parse(link).getQueryParameter("invite_key")).toBlocking().first();
        assertEquals("user-vikram", details.channels.get(0).key);

        touchLabel(main, 2, R.string.profile_tab_help_text);
        assertStarted(shadowOf(main).getNextStartedActivity(), Intent.ACTION_VIEW, "https://helpdesk.example/support/home");
        touchLabel(main, 2, R.string.profile_tab_update_text);
        assertStarted(shadowOf(main).getNextStartedActivity(), Intent.ACTION_VIEW, "market://details?id=com.cynevio.prepathon");

        touchLabel(main, 2, R.string.profile_tab_feedback_text);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                awaitStarted(main, FeedbackActivity.class.getName())).setup().get();
        // The hint matching the string resource shows that the feedback screen's layout was
        // inflated.
        assertEquals(main.getString(R.string.feedback_input_hint), ((EditText) feedback.findViewById(R.id.feedback_input)).getHint().toString());

        // Logout comes last because it ends the session and finishes the main screen.
        touchLabel(main, 2, R.string.profile_tab_logout_text);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                awaitStarted(main, SplashActivity.class.getName())).setup().get();
        // With the session gone, the splash screen continues to the first screen.
        awaitStarted(splash, FirstScreenActivity.class.getName());
    }

    /** A finger on the label: a touch at its centre, given to its row as the screen gives it. */
    private void touchLabel(MainActivity main, int position, int label) {
        View row = row(main, position);
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, main.getString(label), View.FIND_VIEWS_WITH_TEXT);
        // The label text must match exactly one view, so the touch point is unambiguous.
        assertEquals(1, found.size());
        View text = found.get(0);
        // A label with no height would put the touch on the row's edge, not on the label.
        assertTrue("the label has no height", text.getHeight() > 0);
        // Starts at the label's centre in its own coordinates and adds each ancestor's left and
        // top until the row, giving row-relative coordinates. For example, a 200x40 label at
        // (48,12) inside a container at (16,100) gives x = 100+48+16 = 164 and y = 20+12+100 =
        // 132.
        float x = text.getWidth() / 2f, y = text.getHeight() / 2f;
        for (View v = text; v != row; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // Down and up share one timestamp, so the row sees a tap, not a long press.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idles the looper so the click the row derived from the touch runs before the caller
        // checks what it started.
        idle();
    }

    /**
     * Builds a resolve entry naming a browser activity, giving the package manager a handler for
     * the web page intent.
     */
    private static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "com.example.browser.BrowserActivity";
        return info;
    }
}
