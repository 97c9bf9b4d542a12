/*
 * Covers the profile tab's logout row when it succeeds and when the server cannot be reached. On
 * success the splash screen must start with FLAG_ACTIVITY_CLEAR_TASK and the main screen must
 * finish. The device's installation row must be gone from the server and the saved session
 * cleared. The test then runs the instance-id deletion service the tab queued and relaunches
 * splash from the same intent. On failure the row must come back usable, and no logout service may
 * have been queued. startedService drains Robolectric's queue of started services, so a later call
 * never sees one already returned or skipped.
 */
package com.cynevio.prepathon.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.intro.FirstScreenActivity;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.service.DeleteFirebaseInstanceIdIntentService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log out removes the installation, deletes the instance id, clears the session, shows the first screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ProfileTestBase {

    @Test
    public void logoutEndsTheSessionEverywhereAndReturnsToTheFirstScreen() throws Exception {
        logIn(EXPERT, EXPERT_PASSWORD);
        // The token comes from registerDeviceToken during logIn and is captured before logout
        // clears it.
        String token = SharedPreferenceHelper.getDeviceToken();
        // Proves the installation exists first, so the later null means logout removed it.
        assertNotNull(installation(token));
        MainActivity main = openProfileTab();

        tapInRow(main, 2, R.id.logout_lyt);

        Intent splash = awaitStarted(main, SplashActivity.class.getName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertNull("the installation is still on the server", installation(token));
        assertFalse(SharedPreferenceHelper.isLoggedIn());
        // A user id of 0 means no user is saved.
        assertEquals(0, SharedPreferenceHelper.getUserId());
        assertNull(SharedPreferenceHelper.getDeviceToken());

        // The instance id is deleted by the service the tab started: the next token is a new one.
        Intent delete = startedService(DeleteFirebaseInstanceIdIntentService.class.getName());
        assertNotNull("the instance id service was not started", delete);
        // Robolectric only records startService, so the service is built and run here with flags 0
        // and start id 1.
        Robolectric.buildService(DeleteFirebaseInstanceIdIntentService.class, delete).create().startCommand(0, 1);
        // Waits until the instance id's preferences no longer hold a token.
        await("instance id deleted", () -> !idPrefs().contains("token"));
        // getToken now yields a token different from the one registered before logout.
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken());

        // The launcher, with the session gone, goes to the first screen.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        awaitStarted(next, FirstScreenActivity.class.getName());
    }

    @Test
    public void failedLogoutKeepsTheSessionAndTheRowUsable() {
        logIn(EXPERT, EXPERT_PASSWORD);
        MainActivity main = openProfileTab();
        // The server is stopped after the tab has loaded, so only the logout request fails.
        server.stop();

        tapInRow(main, 2, R.id.logout_lyt);

        View logout = row(main, 2).findViewById(R.id.logout_lyt);
        // Enabled and fully opaque together mean the row was restored after the failed attempt.
        await("logout row enabled again", () -> logout.isEnabled() && logout.getAlpha() == 1.0f);
        assertEquals(View.GONE, logout.findViewById(R.id.loader).getVisibility());
        assertFalse(main.isFinishing());
        assertTrue(SharedPreferenceHelper.isLoggedIn());
        // Null means no deletion service was queued, so the instance id is left intact.
        assertNull(startedService(DeleteFirebaseInstanceIdIntentService.class.getName()));
    }

    /** The next started service of that class, skipping others (the instance id's token announcements). */
    private Intent startedService(String className) {
        Intent next;
        // Each call removes one service intent from the queue.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Intents without a component, or for another class, are skipped and lost from the
            // queue.
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    private JsonObject installation(String token) {
        synchronized (server.store) {
            // Matches both the device token and the expert's id, so a row with the same token for
            // another user does not count.
            return server.store.first("installations", r -> token.equals(r.get("device_token").getAsString())
                    && r.get("user_id").getAsLong() == EXPERT_ID);
        }
    }

    private android.content.SharedPreferences idPrefs() {
        // The preferences in which the instance id keeps its token; the test reads only the
        // "token" key.
        return app.getSharedPreferences("com.google.firebase.iid.stand-in.[DEFAULT]", android.content.Context.MODE_PRIVATE);
    }
}
