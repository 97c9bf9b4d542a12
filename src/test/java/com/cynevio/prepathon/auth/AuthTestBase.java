package com.cynevio.prepathon.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.auth.view.WelcomeScreenActivity;
import com.cynevio.prepathon.intro.FirstScreenActivity;
import com.cynevio.prepathon.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

/**
 * Starts the server stand-in for each test and walks the screens as a user would: the program's
 * start (FirstScreenActivity) leads to WelcomeScreenActivity and from there into the auth screens.
 */
public abstract class AuthTestBase {

    static final String ONBOARDING = "com.cynevio.prepathon.onboarding.OnboardingActivity";

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** FirstScreenActivity -> "Get started" -> WelcomeScreenActivity. */
    protected WelcomeScreenActivity openWelcomeScreen() {
        FirstScreenActivity first = Robolectric.buildActivity(FirstScreenActivity.class, FirstScreenActivity.Companion.getCallingIntent(app)).setup().get();
        click(first, R.id.get_started);
        return launch(WelcomeScreenActivity.class);
    }

    /** Waits for the screen to start cls and builds that screen from the intent it was given. */
    protected <A extends Activity> A launch(Class<A> cls) {
        Intent intent = awaitStarted(cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected Intent awaitStarted(String className) {
        return await("start of " + className, () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }

    /** Runs the main looper (and its clock) until probe gives a non-null, non-false value. */
    protected <T> T await(String what, Supplier<T> probe) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on (debounces, delayed posts). */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last request the server got for path whose body has this action. */
    protected JsonObject lastRequest(String path, String action) {
        List<String> log = server.store.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            String line = log.get(i);
            if (line.startsWith("POST " + path + " {") && line.contains("\"action\":\"" + action + "\"")) {
                return new JsonParser().parse(line.substring(line.indexOf('{'))).getAsJsonObject();
            }
        }
        return null;
    }

    /** The messages the server's SMS gateway sent to a number ("+91" + phone), oldest first. */
    protected List<JsonObject> messagesTo(String to) {
        synchronized (server.store) {
            return server.store.where("sms_outbox", m -> to.equals(m.get("to").getAsString()));
        }
    }

    protected String lastSmsText(String to) {
        List<JsonObject> messages = messagesTo(to);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).get("text").getAsString();
    }
}
