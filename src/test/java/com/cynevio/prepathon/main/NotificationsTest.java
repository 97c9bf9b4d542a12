/*
 * Checks the notifications screen from end to end. Each test signs a seeded user in, walks from
 * the main screen's home tab bell to NotificationsActivity, and then waits on the list or the
 * error views while the server's answer arrives. The first test follows a row tap to the view
 * intent it fires. The second uses a user with no notifications. The third replaces the
 * notifications route with one that fails, then puts the feed routes back so that retry can load
 * the list.
 */
package com.cynevio.prepathon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.view.HomeFeedFragment;
import com.cynevio.prepathon.domainV3.view.NotificationsActivity;
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity;
import com.cynevio.prepathon.stubserver.ApiError;
import com.cynevio.prepathon.stubserver.FeedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bell on the home tab opens the notifications the server holds; a tap opens the screen
 * its link names.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends MainTestBase {

    /** Main screen -> the bell on the home tab -> the notifications screen. */
    private NotificationsActivity openNotifications() {
        MainActivity main = openMain();
        // The home tab may not be ready when openMain returns, so the lambda gives null until the
        // fragment is attached and has its view, and only then does the wait end.
        HomeFeedFragment home = await("home tab", () -> {
            HomeFeedFragment f = fragment(main, HomeFeedFragment.class);
            return f != null && f.getView() != null ? f : null;
        });
        home.getView().findViewById(R.id.notifications_icon).performClick();
        // Robolectric does not launch started activities itself, so the intent the bell click
        // started is taken from the main activity and the screen is built from it by hand.
        Intent intent = awaitStarted(main, NotificationsActivity.class.getName());
        return Robolectric.buildActivity(NotificationsActivity.class, intent).setup().get();
    }

    @Test
    public void bellListsServerNotificationsAndATapOpensItsScreen() {
        signIn(USER, USER_PASSWORD);
        NotificationsActivity screen = openNotifications();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The seeded user has two notifications on the server, and the list fills only after the
        // request completes, so the count is awaited rather than read at once.
        await("notifications", () -> list.getAdapter().getItemCount() == 2);

        View first = row(list, 0);
        assertEquals("Your question was answered", ((TextView) first.findViewById(R.id.notification_title)).getText().toString());
        // The time text must reach a contrast ratio of at least 4.5 against the list's 0xFFFAFAFA
        // background.
        assertTrue("the time reads on the list's #FAFAFA", ColorUtils.calculateContrast(((TextView) first.findViewById(R.id.created_at)).getCurrentTextColor(), 0xFFFAFAFA) >= 4.5);
        first.findViewById(R.id.parent).performClick();

        // The tap starts an implicit ACTION_VIEW intent that carries the notification's link as
        // its data, not an activity class. The test therefore checks the action and the URI, then
        // has the package manager resolve which activity receives it.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("prepathon://answer?answer_key=va-107", String.valueOf(open.getData()));
        // the link leads to the video answer screen
        assertEquals(VideoAnswerActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }

    @Test
    public void noNotificationsShowsTheMessage() {
        // This user has no notifications, so the shared API error group shows the empty message in
        // place of rows.
        signIn("neha.s", "neha-pass-4");
        NotificationsActivity screen = openNotifications();
        View errorGroup = screen.findViewById(R.id.pg_api_error_group);
        View errorText = screen.findViewById(R.id.pg_api_error_text);
        await("message", () -> errorGroup.getVisibility() == View.VISIBLE
                && "No Notifications".equals(((TextView) errorText).getText().toString()));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void serverErrorShowsRetryAndRetryLoads() {
        signIn(USER, USER_PASSWORD);
        // The route is replaced before the screen opens, so the first load fails with a 500 whose
        // message must appear in the error text.
        server.router.get("/api/notifications", req -> {
            throw new ApiError(500, "server_error", "Notifications are down");
        });
        NotificationsActivity screen = openNotifications();
        View retry = screen.findViewById(R.id.pg_api_retry_call);
        View errorGroup = screen.findViewById(R.id.pg_api_error_group);
        TextView errorText = screen.findViewById(R.id.pg_api_error_text);
        await("retry view", () -> errorGroup.getVisibility() == View.VISIBLE);
        assertEquals("Notifications are down", errorText.getText().toString());

        // the server is back: retry loads the list and hides the retry view
        new FeedRoutes().register(server.router, server.store);
        // Registering FeedRoutes again restores the working notifications handler before the
        // click, so the retried request succeeds and the error group has to hide.
        retry.performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await("notifications", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, errorGroup.getVisibility());
    }
}
