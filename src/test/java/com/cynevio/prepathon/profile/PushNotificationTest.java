/*
 * Robolectric tests of push handling. A data bundle goes to the inherited deliver(); the test
 * reads the shown notification back from the shadow NotificationManager, then inspects and fires
 * its content PendingIntent. A launcher Intent carrying the same extras runs through
 * SplashActivity. A token refresh, announced as a started service, is resolved and run through
 * PushInstanceService, then checked in the stub server's installations rows and in
 * SharedPreferenceHelper. The inherited app, server and logIn state is shared by every test, and
 * startedActivities() drains the started-activity queue, so each call sees only starts since the
 * previous call.
 */
package com.cynevio.prepathon.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.pushnotification.PushInstanceService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A push message shows a notification that opens its deep link's screen; a new token is registered. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends ProfileTestBase {

    @Test
    public void pushShowsANotificationThatOpensItsScreenAboveTheMainScreen() throws Exception {
        Bundle data = new Bundle();
        data.putString("push_id", "701");
        data.putString("title", "New answer in UPSC Prelims Daily");
        data.putString("desc", "Vikram Sen answered a question you follow.");
        data.putString("target_deep_link", "prepathon://channel?channel_key=upsc-prelims");

        deliver(data);

        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("New answer in UPSC Prelims Daily", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Vikram Sen answered a question you follow.", n.extras.getString(Notification.EXTRA_TEXT));
        // The push_id string "701" becomes the notification id, so a lookup by 701 finds the same
        // notification.
        assertNotNull(shadowOf(notifications()).getNotification(701));

        // A tap opens the deep link's screen with the main screen beneath it.
        PendingIntent tap = n.contentIntent;
        // The saved intents are the back stack the PendingIntent was built with: index 0 is
        // MainActivity and index 1 is the deep link's VIEW intent, so a tap lands on the link's
        // screen with the main screen beneath it.
        Intent[] stack = shadowOf(tap).getSavedIntents();
        assertEquals(2, stack.length);
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertStarted(stack[1], Intent.ACTION_VIEW, "prepathon://channel?channel_key=upsc-prelims");
        // Resolving through the package manager checks that the manifest's intent filter maps this
        // channel link to SingleChannelActivity, not just that the intent carries the link.
        ResolveInfo screen = app.getPackageManager().resolveActivity(stack[1], 0);
        assertEquals("com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity", screen.activityInfo.name);
        tap.send();
        // Sending the PendingIntent starts both saved intents, so the drained list holds two
        // entries in stack order.
        List<Intent> opened = startedActivities();
        assertEquals(2, opened.size());
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertStarted(opened.get(1), Intent.ACTION_VIEW, "prepathon://channel?channel_key=upsc-prelims");
    }

    @Test
    public void pushWithAProfileLinkOpensThatUsersProfile() throws Exception {
        logIn(EXPERT, EXPERT_PASSWORD);
        Bundle data = new Bundle();
        data.putString("push_id", "703");
        data.putString("title", "Asha Rao started following you");
        data.putString("target_deep_link", "prepathon://profile?userKey=user-asha");
        deliver(data);

        shadowOf(notifications()).getNotification(703).contentIntent.send();
        // Index 1 is taken because index 0 is MainActivity from the saved back stack.
        Intent link = startedActivities().get(1);
        assertEquals(UserProfileActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, link).setup().get();

        TextView name = profile.findViewById(R.id.channel_name);
        // The name appears only after the profile loads asynchronously, so it is awaited before
        // its text is compared.
        await("the profile", () -> name.getText().length() > 0);
        assertEquals("Asha Rao", name.getText().toString());
    }

    @Test
    public void launcherOpenedFromATrayNotificationOpensItsDeepLinkAboveTheMainScreen() {
        logIn(EXPERT, EXPERT_PASSWORD);
        Intent launch = new Intent(app, SplashActivity.class)
                .putExtra("target_deep_link", "prepathon://channel?channel_key=upsc-prelims")
                .putExtra("title", "New answer in UPSC Prelims Daily");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // The splash screen forwards the tray extras asynchronously, so the test waits until it
        // finishes before reading the started activities.
        await("splash left", splash::isFinishing);
        List<Intent> opened = startedActivities();
        assertEquals(2, opened.size());
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertStarted(opened.get(1), Intent.ACTION_VIEW, "prepathon://channel?channel_key=upsc-prelims");
    }

    @Test
    public void pushWithoutADeepLinkOrWithABadIdShowsNothing() throws Exception {
        Bundle noLink = new Bundle();
        noLink.putString("push_id", "702");
        noLink.putString("title", "Nothing to open");
        deliver(noLink);

        Bundle badId = new Bundle();
        badId.putString("push_id", "not-a-number");
        badId.putString("title", "Broken");
        badId.putString("target_deep_link", "prepathon://channel?channel_key=upsc-prelims");
        // "not-a-number" cannot serve as a numeric notification id. Together with the bundle
        // lacking target_deep_link, neither delivery may produce a notification.
        deliver(badId);

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsRegisteredForTheLoggedInUser() throws Exception {
        logIn(EXPERT, EXPERT_PASSWORD);
        // Firebase makes a new token (after the old instance id was deleted) and announces it.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        // Fetching a token after the instance id was deleted yields a fresh token and queues the
        // refresh service start that announcedRefresh() reads.
        String fresh = FirebaseInstanceId.getInstance().getToken();
        Intent refresh = announcedRefresh();

        Robolectric.buildService(PushInstanceService.class, refresh).create().startCommand(0, 1);

        // The row must match both the fresh token and EXPERT_ID, so a row for another user or an
        // old token does not satisfy the wait.
        JsonObject row = await("token on the server", () -> installation(fresh));
        assertEquals("android", row.get("device_type").getAsString());
        await("token stored", () -> fresh.equals(SharedPreferenceHelper.getDeviceToken()));
        assertEquals(253, SharedPreferenceHelper.getFcmRegVersion());
    }

    @Test
    public void tokenRefreshWithoutALoggedInUserSendsNothing() throws Exception {
        String token = FirebaseInstanceId.getInstance().getToken();
        Intent refresh = announcedRefresh();

        Robolectric.buildService(PushInstanceService.class, refresh).create().startCommand(0, 1);
        // There is no positive event to await when nothing should be sent, so a fixed pause and a
        // looper idle give any background registration time to happen before its absence is
        // asserted.
        Thread.sleep(300);
        idle();

        assertNull(installation(token));
        assertNull(SharedPreferenceHelper.getDeviceToken());
    }

    /** The token refresh the instance id announced, resolved to the service the manifest declares for it. */
    private Intent announcedRefresh() {
        Intent announced = shadowOf(app).getNextStartedService();
        assertNotNull("no token refresh announced", announced);
        // This confirms the manifest routes the announced intent to PushInstanceService, rather
        // than the test naming the service itself.
        ResolveInfo service = app.getPackageManager().resolveService(announced, 0);
        assertEquals(PushInstanceService.class.getName(), service.serviceInfo.name);
        return announced;
    }

    /** The activities started so far, in the order they were started (Robolectric hands out the latest first). */
    private List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        // Each intent is inserted at index 0, which reverses the queue's latest-first order. For
        // example, MainActivity then a VIEW intent come out as VIEW, MainActivity and end up as
        // [MainActivity, VIEW].
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) started.add(0, next);
        return started;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private JsonObject installation(String token) {
        // Holding the store's monitor keeps this scan from interleaving with other code that locks
        // server.store while it runs.
        synchronized (server.store) {
            return server.store.first("installations", r -> token.equals(r.get("device_token").getAsString())
                    && r.get("user_id").getAsLong() == EXPERT_ID);
        }
    }
}
