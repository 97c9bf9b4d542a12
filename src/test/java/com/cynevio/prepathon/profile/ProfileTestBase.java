package com.cynevio.prepathon.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.cynevio.prepathon.auth.model.response.LoginResponse;
import com.cynevio.prepathon.auth.viewmodel.AuthViewModel;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * Starts the server stand-in for each test, logs a seeded user in the way the password login
 * screen does, and walks from the launcher (SplashActivity) to the main screen's profile tab.
 * Its waits leave Robolectric's clock standing still.
 */
public abstract class ProfileTestBase extends ScreenTestBase {

    static final String EXPERT = "dr.vikram";
    static final String EXPERT_PASSWORD = "expert-pass-2";
    static final long EXPERT_ID = 2;

    /** What the password login screen does: log in, keep the session, register the push token. */
    protected void logIn(String username, String password) {
        AuthViewModel viewModel = new AuthViewModel();
        LoginResponse login = viewModel.loginWithPassword(username, password).toBlocking().single();
        assertTrue("login failed", viewModel.saveUserToDisk(login).toBlocking().value());
        assertTrue(viewModel.registerDeviceToken().toBlocking().single().success);
    }

    /** SplashActivity -> MainActivity (a logged-in user) -> the profile tab. */
    protected MainActivity openProfileTab() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = awaitStarted(splash, MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        activity.findViewById(R.id.tab_profile).performClick();
        await("profile tab rows", () -> rows(activity) != null && rows(activity).getChildCount() >= 3);
        return activity;
    }

    protected ProfileTabFragment profileTab(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileTabFragment) return (ProfileTabFragment) f;
        }
        return null;
    }

    /** The profile tab's list: header (0), invite (1), the actions (2). */
    protected RecyclerView rows(FragmentActivity activity) {
        ProfileTabFragment tab = profileTab(activity);
        if (tab == null || tab.getView() == null) return null;
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        if (list.getChildCount() == 0 && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list;
    }

    protected View row(FragmentActivity activity, int position) {
        RecyclerView.ViewHolder holder = rows(activity).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps a view inside a row of the profile tab. */
    protected void tapInRow(FragmentActivity activity, int position, int id) {
        View view = row(activity, position).findViewById(id);
        assertNotNull("no view " + id + " in row " + position, view);
        view.performClick();
        idle();
    }

    /** Runs the main looper until the activity (or the app) starts className. */
    protected Intent awaitStarted(Activity from, String className) {
        return await("start of " + className, () -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }

    /** Waits run the looper without moving its clock. */
    @Override
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected JsonObject serverUser(long id) {
        synchronized (server.store) {
            return server.store.user(id);
        }
    }

    protected static void assertStarted(Intent intent, String action, String data) {
        assertNotNull("nothing was started", intent);
        assertEquals(action, intent.getAction());
        assertEquals(data, String.valueOf(intent.getData()));
    }
}
