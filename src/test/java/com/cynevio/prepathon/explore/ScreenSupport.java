package com.cynevio.prepathon.explore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.ScreenTestBase;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.stubserver.StubServer;
import com.cynevio.prepathon.stubserver.Views;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** What the explore, search and question-tab tests share: a session, waiting, and reading screens. */
final class ScreenSupport {

    private ScreenSupport() {
    }

    /** Logs the user in as the app keeps it after a login: the flag, the user id, the session token and the user object. */
    static void logIn(StubServer server, String userKey, boolean expert) {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject user = server.store.byKey("users", userKey);
        SharedPreferenceHelper.setLoggedIn(app);
        SharedPreferenceHelper.setSelfId(app, user.get("id").getAsLong());
        SharedPreferenceHelper.setPgUserId(app, server.store.openSession(user));
        SharedPreferenceHelper.saveUserObject(BaseApplication.gson.fromJson(Views.user(server.store, user), User.class));
        SharedPreferenceHelper.setOnBoardingDone(app);
        if (expert) SharedPreferenceHelper.setUserAsExpert(app);
    }

    /** Runs the main looper (and its clock) until probe gives a non-null, non-false value. */
    static <T> T await(String what, Supplier<T> probe) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible text views under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root != null) collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The visible text view under root that shows exactly text, or null. */
    static TextView findText(View root, String text) {
        return ScreenTestBase.shownText(root, text);
    }

    /** Clicks the row that holds text: the nearest clickable view around it. */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) throw new AssertionError("\"" + text + "\" is not in a clickable row");
        view.performClick();
    }

    /** The next activity the app started with the given class, waiting for it. */
    static Intent awaitStarted(Class<?> cls) {
        return await("start of " + cls.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }
}
