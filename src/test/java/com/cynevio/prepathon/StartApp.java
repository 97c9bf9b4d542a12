/*
 * Launches the app at its splash screen against a local test server and follows up to five screens
 * the app starts on its own. It then prints the last screen's class and every visible non-empty
 * text, and saves a picture of that screen. Each hop polls the main looper until the current
 * screen starts another activity or about five seconds pass.
 */
package com.cynevio.prepathon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app from its launcher against the server stand-in and prints the screen it reaches with
 * the text on it; saves a picture of it to target/start-screen.png.
 * Start it with: mvn -B test -Dtest=StartApp   (the server listens on -Dprepathon.server.port, 8089 by default)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // A non-numeric prepathon.server.port makes parseInt throw before any server starts.
        StubServer server = StubServer.start(Integer.parseInt(System.getProperty("prepathon.server.port", "8089")));
        // Set before the first screen is built, so the app's requests go to this server.
        Secrets.baseUrl = server.baseUrl();
        // a device grants the manifest's install-time permissions; Robolectric grants none
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // The finally stops the server even when a screen fails to build.
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // follow the screens the app opens by itself
            for (int hop = 0; hop < 5; hop++) {
                Intent next = null;
                // Up to 100 polls 50 ms apart gives about five seconds of wall time per hop. idle
                // runs only tasks already due on the looper.
                for (int i = 0; i < 100 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    // Reads only the starts made by this screen, through its own shadow, and each
                    // intent is returned once.
                    next = shadowOf(screen).getNextStartedActivity();
                    if (next == null) Thread.sleep(50);
                }
                // A null component, as for an implicit intent, ends the walk just as a timeout
                // does.
                if (next == null || next.getComponent() == null) break;
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
            View root = screen.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println("Screen reached: " + screen.getClass().getName());
            System.out.println("Text on it:" + text);
            savePicture(root, new File(System.getProperty("prepathon.screenshot", "target/start-screen.png")));
        } finally {
            server.stop();
        }
    }

    /**
     * A view that is not VISIBLE hides its whole subtree. Texts come out depth first, each on its
     * own indented line.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    private static void savePicture(View root, File file) {
        try {
            // A view never laid out has no size, so the method returns silently and prints no
            // picture line.
            if (root.getWidth() == 0 || root.getHeight() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A path with no parent directory gives null here, and the exception that follows
            // lands in the catch below.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } catch (Throwable t) {
            // Any failure, drawing included, is only printed, so the run still reports the screen
            // it reached.
            System.out.println("No picture: " + t);
        }
    }
}
