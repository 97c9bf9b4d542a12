/*
 * Checks that the referrer carried by the store's install broadcast is kept and then reaches the
 * server with the next login. The first test confirms from the manifest that the broadcast goes to
 * InstallBroadCastReceiverHelper and checks the saved preference. It then walks the real screens
 * from the launcher to password login, so the login request itself must carry the referrer. The
 * second test sends the broadcast without the extra, logs in through the base class, and expects
 * no referrer field. launch builds each screen from the intent the previous screen started.
 */
package com.cynevio.prepathon.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.auth.view.LoginOptionsActivity;
import com.cynevio.prepathon.auth.view.LoginWithPasswordActivity;
import com.cynevio.prepathon.auth.view.WelcomeScreenActivity;
import com.cynevio.prepathon.helper.InstallBroadCastReceiverHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.intro.FirstScreenActivity;
import com.cynevio.prepathon.intro.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The install-referrer broadcast is kept and sent with the next login. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest extends ProfileTestBase {

    /**
     * A referrer in the store's query-string form, compared verbatim at each step.
     */
    private static final String REFERRER = "utm_source=friend_invite&utm_medium=share";

    @Test
    public void referrerFromTheStoreIsSentWithTheNextLogin() {
        // setPackage limits the broadcast to this app's receivers.
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", REFERRER);
        // Resolution uses the manifest: exactly one receiver must match, and it must be the
        // helper.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(broadcast, 0);
        assertEquals(1, receivers.size());
        assertEquals(InstallBroadCastReceiverHelper.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(broadcast);
        // Idles so the receiver has run before the preference is read.
        idle();
        assertEquals(REFERRER, SharedPreferenceHelper.getReferrer(app));

        // Launcher -> first screen -> welcome -> more options -> password login.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each launch waits for the previous screen to start the next one before building it.
        Activity first = launch(splash, FirstScreenActivity.class);
        first.findViewById(R.id.get_started).performClick();
        Activity welcome = launch(first, WelcomeScreenActivity.class);
        welcome.findViewById(R.id.more_options).performClick();
        Activity options = launch(welcome, LoginOptionsActivity.class);
        options.findViewById(R.id.login_with_password).performClick();
        Activity login = launch(options, LoginWithPasswordActivity.class);
        ((EditText) login.findViewById(R.id.username_input)).setText("asha");
        ((EditText) login.findViewById(R.id.password_input)).setText("asha-pass-1");
        // Idles so the screen has reacted to the typed credentials before "next" is clicked.
        idle();
        login.findViewById(R.id.next).performClick();

        // Waits until the session is saved, which marks the end of the login request.
        await("login", SharedPreferenceHelper::isLoggedIn);
        // The account logged in above is seeded with id 1.
        JsonObject asha = serverUser(1);
        // assertNotNull comes first so a missing field fails with a clear message, not a
        // NullPointerException.
        assertNotNull(asha.get("_install_referrer"));
        assertEquals(REFERRER, asha.get("_install_referrer").getAsString());
    }

    @Test
    public void broadcastWithoutAReferrerSendsNone() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()));
        idle();

        logIn("asha", "asha-pass-1");

        // has() checks that the key is absent, not just that it holds a null value.
        assertFalse(serverUser(1).has("_install_referrer"));
    }

    /**
     * Generic, so callers get the screen's own type back.
     */
    private <A extends Activity> A launch(Activity from, Class<A> screen) {
        Intent intent = awaitStarted(from, screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
