/*
 * Robolectric tests start SplashActivity against a test server and check which screen it starts
 * next. A new server is started before each test and stopped after it, so the tests can change its
 * config or routes before a launch. Each test builds the activity with setup(), then polls with
 * waitForStartedActivity until an intent appears or the wait runs out. The forced-update test
 * needs two launches in order: the first only writes the server's app_kill value into the
 * preferences that prefs() reads, and the second acts on it.
 */
package com.cynevio.prepathon.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.auth.viewmodel.AuthViewModel;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.stubserver.Json;
import com.cynevio.prepathon.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher checks the app version and routes a logged-out user to the first screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Assigned in setUp and stopped in tearDown; the tests change its config or its router before
     * they build the activity.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedOutUserReachesFirstScreen() throws Exception {
        // setup() takes the activity through its startup, so routing has begun by the next line;
        // the controller is closed when the block ends.
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Ten seconds allows up to 200 rounds of idling the looper and sleeping 50 ms; null
            // means nothing was started in that time.
            Intent next = waitForStartedActivity(splash.get(), 10_000);
            assertNotNull("the splash screen went nowhere", next);
            // With no saved session the splash goes to FirstScreenActivity; the started intent
            // names its class in its component.
            assertEquals(FirstScreenActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void forcedUpdateShowsBannerInsteadOfEntering() throws Exception {
        // Set before the launch; the test only checks that this same number reaches the
        // preferences, as opposed to the default 0.
        server.store.config.addProperty("app_kill", 253);
        // The first launch stores the versions the server sends; the next launch acts on them.
        try (ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Polls for up to 200 × 50 ms = 10 s without idling the looper, since the write can
            // land after setup() returns.
            for (int i = 0; i < 200 && prefs().getInt("app_kill", 0) != 253; i++) {
                Thread.sleep(50);
            }
            // Fails here if the value never arrived, so the second launch never runs on
            // preferences without it.
            assertEquals(253, prefs().getInt("app_kill", 0));
        }
        // forget where the first launch went; only the second one is looked at
        shadowOf(Looper.getMainLooper()).idle();
        // Without this, the intent queued by the first launch would still be returned by
        // getNextStartedActivity, and the null check at the end of the second block would fail.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try (ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity activity = second.get();
            // Checked right after setup() with no wait, so the banner must be shown during
            // startup.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.updateContainer).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.dismiss).getVisibility());
            // Only 1.5 s here, because the expected result is that nothing starts, so the full
            // wait always runs.
            assertNull(waitForStartedActivity(activity, 1_500));
        }
    }

    @Test
    public void refusedTokenRegistrationStillEntersTheApp() throws Exception {
        // a logged-in user whose push token was never registered; the server turns the token down
        AuthViewModel auth = new AuthViewModel();
        // Logs in against the server and writes the session to disk; the assertion on the save
        // result means the launch below starts as a logged-in user.
        assertTrue(auth.saveUserToDisk(auth.loginWithPassword("dr.vikram", "expert-pass-2").toBlocking().single()).toBlocking().value());
        // Replaces the installation route with one that answers success false before the splash
        // registers the token.
        server.router.post("/api/installation", "update_installation", req -> Json.of("success", false));
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Intent next = waitForStartedActivity(splash.get(), 10_000);
            assertNotNull("the splash screen went nowhere", next);
            // Routing still reaches MainActivity after the refusal.
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Opens the same preferences file the app writes; getInt on the result reflects writes made
     * since the last call, which the polling loop relies on.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prepathon.preferences", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until the activity starts another one, or the time is up (counted in
     * sleeps: Robolectric's clock stands still).
     */
    static Intent waitForStartedActivity(Activity activity, long millis) throws InterruptedException {
        // With millis 1_500 the loop runs 30 rounds (waited = 0, 50 … 1450); each round idles the
        // looper first, so posted work that starts an activity runs before the check.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
