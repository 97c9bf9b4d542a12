package com.cynevio.prepathon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.pushnotification.PushMessagingService;
import com.cynevio.prepathon.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * Starts the server stand-in for each test and drives screens: builds them from intents and runs
 * the main looper until what a test waits for has happened.
 */
public abstract class ScreenTestBase {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // a device grants the manifest's install-time permissions; Robolectric grants none
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (idle(), a round at a time) until probe gives true or a value. */
    protected <T> T await(String what, Supplier<T> probe) {
        for (long deadline = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < deadline; ) {
            idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out waiting for " + what + "\n" + String.join("\n", server.store.log()));
    }

    /** One round of the main looper; its clock moves on 50 ms. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The first text view under root that shows exactly text, it and its parents VISIBLE, or null. */
    public static TextView shownText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the view is shown whole, with a size, inside its window's bounds. */
    protected static boolean onScreen(View view) {
        Rect shown = new Rect();
        View root = view.getRootView();
        return view.isShown() && view.getGlobalVisibleRect(shown) && view.getWidth() > 0 && view.getHeight() > 0
                && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                && shown.left >= 0 && shown.top >= 0 && shown.right <= root.getWidth() && shown.bottom <= root.getHeight();
    }

    /** A finger's tap at the middle of where the view is drawn, sent to the window it is drawn in (the screen's, or a dialog's). */
    protected void tap(Activity screen, View view) {
        Rect at = assertOnScreen(view);
        View decor = view.getRootView(); // the activity's window, or a dialog's over it
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        idle();
    }

    /** Fails unless the view is on screen (onScreen); gives where it is drawn. */
    protected static Rect assertOnScreen(View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        assertTrue(view + " at " + shown + ", " + view.getWidth() + "x" + view.getHeight() + ", is not shown whole on the screen", onScreen(view));
        return shown;
    }

    /** Delivers a push's data message as FCM would: an intent with the messaging action to the declared service. */
    protected void deliver(Bundle data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtras(data);
        ResolveInfo service = app.getPackageManager().resolveService(message, 0);
        assertNotNull("no service declared for push messages", service);
        assertEquals(PushMessagingService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(PushMessagingService.class, message).create().startCommand(0, 1);
        idle();
    }
}
