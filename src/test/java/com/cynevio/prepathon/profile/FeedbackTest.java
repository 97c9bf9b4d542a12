/*
 * Drives the feedback screen from the profile tab to the server. Each test logs the seeded expert
 * in and reaches FeedbackActivity through the tab's feedback row, then types into the input and
 * checks the send button, the toast and the rows the server keeps under "feedback". openFeedback
 * builds the activity from the very intent the tab started, so the email the tab passes along is
 * checked in every test. type idles the main looper after setting the text, so the screen's
 * reaction to the change has run before any assertion.
 */
package com.cynevio.prepathon.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.feedback.FeedbackActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The user writes feedback on the profile tab's feedback screen and sends it to the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ProfileTestBase {

    @Test
    public void feedbackIsSentAndStoredOnTheServer() {
        FeedbackActivity feedback = openFeedback();

        type(feedback, "The quiz timer should pause on calls.");
        feedback.findViewById(R.id.send_feedback).performClick();

        // await polls until the activity finishes, and the screen closing is the first sign that
        // the send worked; the toast and the stored row are checked only after it.
        await("screen closed", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_sent_success_message), ShadowToast.getTextOfLatestToast());
        // Exactly one row shows that one click sends once. The user key and the email are not
        // typed by the user: the app adds them to the typed text.
        List<JsonObject> stored = feedbackRows();
        assertEquals(1, stored.size());
        assertEquals("The quiz timer should pause on calls.", stored.get(0).get("text").getAsString());
        assertEquals("user-vikram", stored.get(0).get("user_key").getAsString());
        assertEquals("vikram@example.com", stored.get(0).get("email").getAsString());
    }

    @Test
    public void anEmptyMessageCannotBeSent() {
        FeedbackActivity feedback = openFeedback();
        View send = feedback.findViewById(R.id.send_feedback);
        // The input starts empty, so the button must start disabled.
        assertFalse("send is enabled before anything is written", send.isEnabled());

        type(feedback, "x");
        assertTrue(send.isEnabled());
        // Replacing "x" with spaces must disable the button again, so the check treats
        // whitespace-only text as empty, not only zero-length text.
        type(feedback, "   ");
        assertFalse("a blank message can be sent", send.isEnabled());
        // A disabled button is dimmed to 0.4 alpha; the 0.001 delta absorbs float rounding.
        assertEquals(0.4f, send.getAlpha(), 0.001f);
        // No click was made, so this shows that typing alone stores nothing.
        assertTrue(feedbackRows().isEmpty());
    }

    @Test
    public void unreachableServerShowsTheErrorAndKeepsTheText() {
        FeedbackActivity feedback = openFeedback();
        type(feedback, "Please add dark mode.");
        // The server is stopped only after the screen is open, so only the send request fails.
        server.stop();

        feedback.findViewById(R.id.send_feedback).performClick();

        // Any toast satisfies this wait; its text is not compared.
        await("error message", () -> ShadowToast.getTextOfLatestToast() != null);
        await("loader hidden", () -> feedback.findViewById(R.id.loader).getVisibility() == View.GONE);
        // After the failure the screen stays open and the typed text is kept, so the user can send
        // it again.
        assertFalse(feedback.isFinishing());
        assertEquals("Please add dark mode.", ((EditText) feedback.findViewById(R.id.feedback_input)).getText().toString());
    }

    /** Profile tab -> feedback row -> FeedbackActivity, with the intent the tab built. */
    private FeedbackActivity openFeedback() {
        logIn(EXPERT, EXPERT_PASSWORD);
        MainActivity main = openProfileTab();
        tapInRow(main, 2, R.id.feedback_lyt);
        Intent intent = awaitStarted(main, FeedbackActivity.class.getName());
        // The tab passes the logged-in user's email as the "email_id" extra.
        assertEquals("vikram@example.com", intent.getStringExtra("email_id"));
        // setup() takes the activity through create, start and resume with the tab's intent.
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private void type(FeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText(text);
        // Runs pending main-looper work so the send button's state reflects the new text.
        idle();
    }

    private List<JsonObject> feedbackRows() {
        synchronized (server.store) {
            // The predicate accepts every row, so this returns all stored feedback, copied out
            // while the store's lock is held.
            return server.store.where("feedback", r -> true);
        }
    }
}
