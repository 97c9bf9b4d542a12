/*
 * Robolectric tests that drive the app-wide and channel search screens against a stub server,
 * logged in as one fixture user. Each search goes through type, which sets the input text and
 * fires the search editor action; await then polls the visible texts until a marker of the
 * expected result shows. Sections are checked by position in the layout-ordered texts, since a
 * result's place relative to the section headings shows which section holds it. Empty states are
 * matched by their exact wording, spaces included.
 */
package com.cynevio.prepathon.explore;

import static com.cynevio.prepathon.explore.ScreenSupport.await;
import static com.cynevio.prepathon.explore.ScreenSupport.awaitStarted;
import static com.cynevio.prepathon.explore.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.view.search.ChannelSearchActivity;
import com.cynevio.prepathon.domainV3.view.search.SearchActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Typing in search (app-wide from explore, and inside a channel) lists the matching
 * channels, answers, questions and users; no match shows the empty states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SearchTest {

    /**
     * The question text of the answer fixture, which the results show as that answer's title.
     */
    private static final String ANSWER_QUESTION = "What is the difference between a writ of mandamus and certiorari?";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Logged in before any screen is built, so searches run with a session.
        ScreenSupport.logIn(server, "user-asha", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFromExploreListsMatchesBySection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getCallingIntent(app, 0)).setup().get();
        main.findViewById(R.id.tab_explore).performClick();
        // Cast to View so the probe returns null, and await keeps waiting, until the search box
        // exists.
        View box = await("the search box", () -> (View) main.findViewById(R.id.search_overlay));
        box.performClick();
        // The click only records a start request; the search activity is built from that recorded
        // intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, awaitStarted(SearchActivity.class)).setup().get();

        View results = search.findViewById(R.id.search);
        type(search, "vikram");
        List<String> shown = await("results for vikram", () -> {
            List<String> t = texts(results);
            return t.contains("Vikram Sen") ? t : null;
        });
        // the expert is listed under Experts, and the other sections say they found nothing
        assertTrue(shown.toString(), shown.indexOf("Experts") < shown.indexOf("Vikram Sen"));
        assertTrue(shown.toString(), shown.indexOf("Users") > shown.indexOf("Vikram Sen"));
        // Empty states are matched with their exact spacing, including the double space and the
        // spaces inside the quotes.
        assertTrue(shown.toString(), shown.contains("Could not find any channel for  \" vikram \""));
        assertTrue(shown.toString(), shown.contains("Could not find any user for  \" vikram \""));
        // The results are split into four tabs.
        assertEquals(4, ((android.support.design.widget.TabLayout) search.findViewById(R.id.tabLayout)).getTabCount());

        // the expert's row opens their profile
        ScreenSupport.clickText(results, "Vikram Sen");
        // The profile is built from the intent the expert's row recorded.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, awaitStarted(UserProfileActivity.class)).setup().get();
        await("the expert's profile", () -> texts(profile.getWindow().getDecorView()).contains("Vikram Sen"));

        // The search activity is still in memory, so a new query can be typed into it after the
        // profile.
        type(search, "maths");
        shown = await("results for maths", () -> {
            List<String> t = texts(results);
            return t.contains("Class 10 Maths") ? t : null;
        });
        // The earlier results must be replaced, not kept alongside the new ones.
        assertFalse(shown.toString(), shown.contains("Vikram Sen"));
        assertTrue(shown.toString(), shown.contains("Could not find any answer for  \" maths \""));
    }

    @Test
    public void noMatchShowsEveryEmptyState() {
        // Opened directly, without going through explore.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.Companion.getCallingIntent(app)).setup().get();
        type(search, "zebra crossing");
        List<String> shown = await("empty states", () -> {
            List<String> t = texts(search.findViewById(R.id.search));
            // Waits for one empty state, then checks the other sections' empty states below.
            return t.contains("Could not find any user for  \" zebra crossing \"") ? t : null;
        });
        assertTrue(shown.toString(), shown.contains("Could not find any channel for  \" zebra crossing \""));
        assertTrue(shown.toString(), shown.contains("Could not find any answer for  \" zebra crossing \""));
        assertTrue(shown.toString(), shown.contains("Could not find any expert for  \" zebra crossing \""));
    }

    @Test
    public void channelSearchKeepsOnlyThatChannelsAnswersAndQuestions() {
        // The channel is named by this key, which is passed through unchanged.
        Intent intent = ChannelSearchActivity.getCallingIntent(app, "ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM");
        ChannelSearchActivity search = Robolectric.buildActivity(ChannelSearchActivity.class, intent).setup().get();
        View results = search.findViewById(R.id.recyclerView);

        type(search, "writ");
        List<String> shown = await("answers and questions in the channel", () -> {
            List<String> t = texts(results);
            // The probe needs both the Questions heading and the question text before it reads
            // positions.
            return t.contains("Questions") && t.indexOf(ANSWER_QUESTION) >= 0 ? t : null;
        });
        // the answer (shown by its question) and the question itself
        assertTrue(shown.toString(), shown.indexOf(ANSWER_QUESTION) < shown.indexOf("Questions"));
        assertTrue(shown.toString(), shown.lastIndexOf(ANSWER_QUESTION) > shown.indexOf("Questions"));

        // a question of another channel matches the words but is not listed here
        type(search, "factorise");
        // This screen's empty-state texts begin with a space and are matched exactly as shown.
        shown = await("nothing in this channel", () -> {
            List<String> t = texts(results);
            return t.contains(" Could not find any questions for  \" factorise \"") ? t : null;
        });
        assertTrue(shown.toString(), shown.contains(" Could not find any amswers for  \" factorise \""));
    }

    /** Types the text and presses the keyboard's search key. */
    private static void type(android.app.Activity screen, String text) {
        EditText input = screen.findViewById(R.id.input);
        input.setText(text);
        // The search is started through the editor action, the same path the keyboard's search key
        // takes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void unpublishedChannelsAndPrivateAnswersAreLeftOut() {
        // Changed before the activity is built, so the very first search already sees the draft
        // status.
        server.store.byKey("channels", "maths-10").addProperty("status", "draft");
        server.store.byKey("items", "va-107").addProperty("visibility", "private");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.Companion.getCallingIntent(app)).setup().get();

        type(search, "maths");
        List<String> shown = await("results for maths", () -> {
            List<String> t = texts(search.findViewById(R.id.search));
            // A missing channel has no text of its own to wait for, so the probe waits for the
            // Users heading, which shows the results are in.
            return t.contains("Users") ? t : null;
        });
        assertFalse(shown.toString(), shown.contains("Class 10 Maths"));
        assertTrue(shown.toString(), shown.contains("Could not find any channel for  \" maths \""));

        type(search, "writ");
        shown = await("results for writ", () -> {
            List<String> t = texts(search.findViewById(R.id.search));
            return t.contains("Could not find any answer for  \" writ \"") ? t : null;
        });
        // The private answer's question must not be listed, even though it matches the word.
        assertFalse(shown.toString(), shown.contains(ANSWER_QUESTION));
    }
}
