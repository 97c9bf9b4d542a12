package com.cynevio.prepathon.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynevio.prepathon.ScreenTestBase;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.auth.data.AuthRepository;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

/**
 * Starts the server stand-in for each test, signs a seeded user in through the app's own login
 * call, and walks from the launcher (SplashActivity) to the main screen.
 */
public abstract class MainTestBase extends ScreenTestBase {

    static final String USER = "asha";
    static final String USER_PASSWORD = "asha-pass-1";

    /** Logs in with a password as LoginWithPasswordActivity does and keeps the session on disk. */
    protected void signIn(String username, String password) {
        AuthRepository auth = new AuthRepository();
        auth.saveUserToDisk(auth.loginWithPassword(username, password).toBlocking().first()).toBlocking().value();
    }

    /** SplashActivity -> MainActivity, as the launcher does for a logged-in user. */
    protected MainActivity openMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = awaitStarted(splash, MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (F) f;
        }
        return null;
    }

    /** Lays the list out on a phone-sized screen, so its rows get views. */
    protected RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row view at an adapter position (scrolled to it first). */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        laidOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Runs the main looper until the activity starts className, and gives its intent. */
    protected Intent awaitStarted(Activity from, String className) {
        return await("start of " + className, () -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }

    protected JsonObject serverUser(String username) {
        synchronized (server.store) {
            return server.store.first("users", u -> username.equals(u.get("username").getAsString()));
        }
    }

    /** The server's usercard of a user for an item or channel key, or null. */
    protected JsonObject usercard(String userKey, String cardKey) {
        synchronized (server.store) {
            return server.store.first("usercards", u -> userKey.equals(str(u, "user_key")) && cardKey.equals(str(u, "card_key")));
        }
    }

    protected List<JsonObject> rows(String table) {
        synchronized (server.store) {
            return new java.util.ArrayList<>(server.store.table(table));
        }
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    static boolean bool(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }
}
