/*
 * Robolectric tests that drive the explore tab against a stub server, logging a fixture user in
 * before each test. Each test builds an activity and clicks through it, then waits with
 * ScreenSupport.await, which idles the main looper in 50 ms steps until a probe returns something
 * other than null or false, or 30 seconds pass. Robolectric only records the activities the app
 * asks to start, so the tests take each recorded intent and build the target activity from it
 * themselves. Assertions read the visible texts in layout order, so they check what is on screen
 * rather than adapter data.
 */
package com.cynevio.prepathon.explore;

import static com.cynevio.prepathon.explore.ScreenSupport.await;
import static com.cynevio.prepathon.explore.ScreenSupport.awaitStarted;
import static com.cynevio.prepathon.explore.ScreenSupport.clickText;
import static com.cynevio.prepathon.explore.ScreenSupport.findText;
import static com.cynevio.prepathon.explore.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.view.PostItemActivity;
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity;
import com.cynevio.prepathon.domainV3.view.page.CategoryPageActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.stubserver.ApiError;
import com.cynevio.prepathon.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The explore tab shows the server's channels and pages; a page lists its channels and items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ExploreTest {

    /**
     * Started in setUp and stopped in tearDown; tests read and change its store directly, both to
     * shape the data and to see which calls reached it.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server must exist before the login, because logIn reads the user record from its
        // store and opens a session there.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // logIn writes the session into shared preferences, so it has to run before any activity
        // is built, or the screens would start logged out.
        ScreenSupport.logIn(server, "user-asha", false);
    }

    @After
    public void tearDown() {
        // Stops the server this test started so it does not outlive the test.
        server.stop();
    }

    @Test
    public void exploreListsPagesAndAPageOpensItsItems() {
        // setup() takes the activity through create, start and resume, so the tab bar exists and
        // can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getCallingIntent(app, 0)).setup().get();
        main.findViewById(R.id.tab_explore).performClick();

        // The probe returns null until both the heading and a later entry are shown, so await
        // keeps idling; waiting for only one of them could read a half-filled list.
        List<String> shown = await("explore sections", () -> {
            List<String> t = texts(main.findViewById(R.id.recycler_view_explore));
            return t.contains("Choose a category") && t.contains("School") ? t : null;
        });
        // The list view is looked up for clicking; the texts gathered above are only a snapshot of
        // it.
        View explore = main.findViewById(R.id.recycler_view_explore);
        // asha follows the UPSC channel; the other two are recommended; the top pages are the categories
        assertTrue(shown.toString(), shown.contains("Following"));
        assertTrue(shown.toString(), shown.contains("UPSC Prelims Daily"));
        assertTrue(shown.toString(), shown.contains("Recommended for you"));
        assertTrue(shown.toString(), shown.contains("Class 10 Maths"));
        assertTrue(shown.toString(), shown.contains("Competitive Exams"));
        // texts holds whole strings, so this checks for a row reading exactly "UPSC"; "UPSC
        // Prelims Daily" does not match it.
        assertFalse("sub-pages are not categories: " + shown, shown.contains("UPSC"));

        // clickText climbs from the label to the nearest ancestor with a click listener, so the
        // click lands on the category row.
        clickText(explore, "Competitive Exams");
        // awaitStarted drains the recorded start requests, skipping any others, until one targets
        // the page activity.
        Intent pageIntent = awaitStarted(CategoryPageActivity.class);
        assertEquals("page-exams", pageIntent.getStringExtra("key"));

        // Built from the captured intent, so the page receives exactly the extras explore sent.
        CategoryPageActivity page = Robolectric.buildActivity(CategoryPageActivity.class, pageIntent).setup().get();
        View list = page.findViewById(R.id.recycler_view);
        // The page loads its content asynchronously, so both channels must be present before
        // anything is asserted.
        List<String> onPage = await("the page's channels", () -> {
            List<String> t = texts(list);
            return t.contains("UPSC Prelims Daily") && t.contains("Physics for JEE") ? t : null;
        });
        // its sub-pages to dive deeper into, and its channels
        assertTrue(onPage.toString(), onPage.contains("UPSC"));
        assertTrue(onPage.toString(), onPage.contains("JEE"));

        // an item of a channel opens its own screen
        String author = server.store.byKey("users", "user-vikram").get("full_name").getAsString();
        // The name is read from the store rather than written out, so the check follows the
        // fixture data.
        assertTrue(onPage.toString(), onPage.contains(author));
        clickText(list, author);
        // Any started activity with a component is taken, because the item may open either of the
        // two screens checked below.
        Intent opened = await("an item's screen", () -> {
            // getNextStartedActivity removes the intent from the recorded queue, so a later probe
            // cannot see the same one again.
            Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
        String target = opened.getComponent().getClassName();
        assertTrue(target, target.equals(VideoAnswerActivity.class.getName()) || target.equals(PostItemActivity.class.getName()));

        // a channel's latest items page on as its row scrolls, three a page, up to the last of its eight
        View row = findText(list, "UPSC Prelims Daily");
        while (row.findViewById(R.id.recyclerview_pages) == null) row = (View) row.getParent();
        // The loop above climbs from the channel's title to the first ancestor that contains a
        // pages list, which is that channel's own row, so this finds its list and not another
        // channel's.
        RecyclerView latest = row.findViewById(R.id.recyclerview_pages);
        await("all the channel's items", () -> {
            // Each probe scrolls 2000 px to the right so the list reaches its end and asks for
            // more; at three a page, eight items arrive as 3 + 3 + 2, so the count reaches 8 only
            // after the third load.
            latest.scrollBy(2000, 0);
            return latest.getAdapter().getItemCount() == 8;
        });
    }

    @Test
    public void comingBackToTheTabShowsEachSectionOnce() {
        // what reaches the main looper unhandled (RxAndroid hands it to the thread's handler) is collected
        List<Throwable> thrown = new ArrayList<>();
        // Saved so that the finally block can put it back; otherwise later tests on this thread
        // would keep adding to this list.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // The handler records errors instead of throwing them, so a failure inside the loop does
        // not cut it short; the list is checked once at the end.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            // The controller is kept so that the lifecycle can be stepped by hand below.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainActivity.getCallingIntent(app, 0)).setup();
            MainActivity main = controller.get();
            main.findViewById(R.id.tab_explore).performClick();
            RecyclerView explore = await("explore sections", () -> {
                RecyclerView list = main.findViewById(R.id.recycler_view_explore);
                return texts(list).contains("Class 10 Maths") ? list : null;
            });
            // The row count after the first load is the baseline; every return must leave the same
            // count, so a refetch that appended rows instead of replacing them would fail.
            int rows = explore.getAdapter().getItemCount();

            // three returns each way: pause/resume, and back from a channel opened on the tab; each
            // time renamed on the server while the app is away, so the sections are fetched again
            for (int i = 1; i <= 6; i++) {
                // Odd i only pauses and resumes; even i first opens the channel, then stops and
                // restarts. For example, at i = 2 the row shown reads "Class 10 Maths 1", it is
                // clicked, and the server name becomes "Class 10 Maths 2".
                String name = "Class 10 Maths " + i;
                if (i % 2 == 0) {
                    // At an even i the screen still shows the name set in the previous pass, i -
                    // 1.
                    clickText(explore, "Class 10 Maths " + (i - 1));
                    awaitStarted(SingleChannelActivity.class);
                }
                // The record is changed while holding the store's lock, so the change cannot
                // interleave with other code that synchronizes on the same store.
                synchronized (server.store) {
                    server.store.byKey("channels", "maths-10").addProperty("name", name);
                }
                // stop, restart and resume model coming back from the channel screen opened above;
                // pause and resume alone model a return without leaving the activity.
                if (i % 2 == 0) controller.pause().stop().restart().resume();
                else controller.pause().resume();
                // The new name exists only on the server, so seeing it proves the sections were
                // fetched again.
                await("the sections fetched again", () -> texts(explore).contains(name));
                assertEquals(rows, explore.getAdapter().getItemCount());
                // A section added twice would show its header twice and raise this count above 1.
                assertEquals(1, Collections.frequency(texts(explore), "Recommended for you"));
            }
            // Checked after all six returns, so any error delivered to the handler during the loop
            // fails the test here.
            assertTrue(thrown.toString(), thrown.isEmpty());
        } finally {
            // Restored even when an assertion fails, so the next test runs with the thread's usual
            // handler.
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aFailedExploreCallShowsTheErrorText() {
        // Replaces the explore route before the activity is built, so every call to it fails with
        // a 500 error.
        server.router.get("/api/lms/feeds/explore2", req -> {
            throw new ApiError(500, "server_error", "down for maintenance");
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getCallingIntent(app, 0)).setup().get();
        main.findViewById(R.id.tab_explore).performClick();

        // findViewById may return null before the layout exists, so the probe checks for that
        // before reading visibility.
        TextView error = await("the error text", () -> {
            TextView t = main.findViewById(R.id.api_error_txt);
            return t != null && t.getVisibility() == View.VISIBLE ? t : null;
        });
        assertEquals("Something went wrong", error.getText().toString());
        // After the failure the progress bar must be hidden, not left spinning beside the error.
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
        // The category heading must be absent, showing that no sections were drawn from the failed
        // call.
        assertFalse(texts(main.findViewById(R.id.recycler_view_explore)).contains("Choose a category"));
    }

    @Test
    public void aSubPageOpensItsOwnPageWithOnlyItsChannels() {
        // Opens the page directly by its key, without going through explore.
        Intent intent = CategoryPageActivity.Companion.getCallingIntent(app, "page-exams");
        CategoryPageActivity page = Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
        View list = page.findViewById(R.id.recycler_view);
        // Waits for the sub-page entry before clicking it; the page loads its content
        // asynchronously.
        await("the sub-pages", () -> texts(list).contains("JEE"));

        clickText(list, "JEE");
        // A sub-page opens the same activity class; only the "key" extra tells the pages apart.
        Intent subIntent = awaitStarted(CategoryPageActivity.class);
        assertEquals("page-jee", subIntent.getStringExtra("key"));
        CategoryPageActivity sub = Robolectric.buildActivity(CategoryPageActivity.class, subIntent).setup().get();
        View subList = sub.findViewById(R.id.recycler_view);
        List<String> shown = await("the JEE page", () -> {
            List<String> t = texts(subList);
            return t.contains("Physics for JEE") ? t : null;
        });
        // A channel that belongs to another sub-page must not appear here.
        assertFalse(shown.toString(), shown.contains("UPSC Prelims Daily"));
        // The page's channel count label, whose exact wording is matched.
        assertTrue(shown.toString(), shown.contains("1 Channels"));
    }
}
