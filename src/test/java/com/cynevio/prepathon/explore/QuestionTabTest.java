/*
 * Robolectric tests for the questions tab against a stub server, where each test logs in its own
 * fixture user, since being an expert changes which pages the pager holds. currentPage gives a
 * page only once the pager has settled on it, and rowOf gives a row only once it is bound; both
 * return null otherwise, so await keeps polling. Votes and ignores are checked in the server's
 * store, and upload progress is driven by writing entries to Firebase Realtime Database under the
 * expert's numeric id.
 */
package com.cynevio.prepathon.explore;

import static com.cynevio.prepathon.explore.ScreenSupport.await;
import static com.cynevio.prepathon.explore.ScreenSupport.findText;
import static com.cynevio.prepathon.explore.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.stubserver.StubServer;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The questions tab lists my questions and, for an expert, the questions waiting for an
 * answer with their upload state; votes and ignores reach the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class QuestionTabTest {

    /**
     * These texts are matched exactly against the screen, so they must equal the fixture items'
     * text.
     */
    private static final String ASHAS_QUESTION = "What is the difference between a writ of mandamus and certiorari?";
    private static final String RAHULS_QUESTION = "How do I factorise x^2 - 5x + 6 quickly?";
    /**
     * This text is not in the fixture data; the expert test inserts an item that carries it.
     */
    private static final String RAHULS_OTHER_QUESTION = "Is the quadratic formula on the syllabus this year?";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // No login here, because each test logs in the user it needs.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the main screen and switches to the questions tab; the pager is created afterwards,
     * so callers wait for it.
     */
    private MainActivity openQuestionsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getCallingIntent(app, 0)).setup().get();
        main.findViewById(R.id.tab_questions).performClick();
        return main;
    }

    @Test
    public void myQuestionsAreListedAndAVoteReachesTheServer() {
        ScreenSupport.logIn(server, "user-asha", false);
        MainActivity main = openQuestionsTab();

        // The probe returns null until the pager exists, which await treats as not ready yet.
        ViewPager pager = await("the questions pager", () -> (ViewPager) main.findViewById(R.id.view_pager));
        // The last page lists the user's own questions; jumping there without smooth scrolling
        // lets currentPage accept it as soon as the pager is laid out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        View page = await("my questions", () -> {
            View current = currentPage(pager);
            return current != null && texts(current).contains(ASHAS_QUESTION) ? current : null;
        });
        // Another user's question must not appear among the user's own questions.
        assertTrue(texts(page).toString(), !texts(page).contains(RAHULS_QUESTION));

        // the recent page lists the questions of the channels asha follows; she votes one up
        pager.setCurrentItem(0, false);
        // The same question is expected on the recent page as well, because it belongs to a
        // followed channel.
        View recent = await("recent questions", () -> {
            View current = currentPage(pager);
            return current != null && texts(current).contains(ASHAS_QUESTION) ? current : null;
        });
        View row = rowOf(recent, ASHAS_QUESTION);
        View voteUp = row.findViewById(R.id.vote_up);
        assertNotNull(voteUp);
        voteUp.performClick();
        // The vote is checked in the store: the probe looks for the first user card linking this
        // user to the card with a rating_score of 1, and returns null until the call has landed.
        JsonObject card = await("the vote on the server", () -> server.store.first("usercards",
                c -> "user-asha".equals(str(c, "user_key")) && "vq-106".equals(str(c, "card_key"))
                        && c.has("rating_score") && c.get("rating_score").getAsInt() == 1));
        assertTrue(card.get("rated").getAsBoolean());
    }

    @Test
    public void expertSeesWaitingQuestionsWithUploadStateAndCanIgnoreOne() {
        // a second question of rahul's, also waiting for the channel's expert
        JsonObject other = server.store.byKey("items", "vq-110").deepCopy();
        // The copy gets a new id and key so that the store holds two separate questions; all other
        // fields stay as vq-110's, including whatever makes it wait for this expert.
        other.addProperty("id", 120);
        other.addProperty("key", "vq-120");
        other.addProperty("text", RAHULS_OTHER_QUESTION);
        // Inserted before the login and before the tab opens, so the first fetch already includes
        // it.
        server.store.insert("items", other);
        // true also marks the user as an expert in preferences, which gives the pager its expert
        // pages.
        ScreenSupport.logIn(server, "user-vikram", true);
        MainActivity main = openQuestionsTab();

        ViewPager pager = await("the questions pager", () -> (ViewPager) main.findViewById(R.id.view_pager));
        // An expert's pager holds three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // No page is selected here, so the waiting questions are expected on the page the pager
        // opens with.
        View forMe = await("questions waiting for the expert", () -> {
            View current = currentPage(pager);
            return current != null && texts(current).contains(RAHULS_QUESTION) ? current : null;
        });

        // an answer being processed, as the upload service records it in the database
        Map<String, Object> pending = new HashMap<>();
        pending.put("id", 110L);
        pending.put("key", "vq-110");
        pending.put("status", "VIDEO_PROCESSING");
        // The database path is keyed by the user's numeric id, not the user key, so the id is read
        // from the store.
        long vikram = server.store.byKey("users", "user-vikram").get("id").getAsLong();
        FirebaseDatabase.getInstance().getReference("vqa").child("answers").child("pending")
                .child(String.valueOf(vikram)).child("110").setValue(pending);
        // rowOf stays null until the row is bound, and the processing layout appears only after
        // the app has read the entry.
        await("the processing state on the row", () -> {
            View r = rowOf(forMe, RAHULS_QUESTION);
            View processing = r == null ? null : r.findViewById(R.id.video_processing_lyt);
            return processing != null && processing.getVisibility() == View.VISIBLE;
        });

        // the expert sets the other question aside, with a reason
        View row = rowOf(forMe, RAHULS_OTHER_QUESTION);
        // The other question has no pending entry, so its recording controls are shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.record_parent).getVisibility());
        View ignore = row.findViewById(R.id.ignore_question);
        ignore.performClick();
        // getLatestDialog returns null until a dialog has been shown, so await waits for the
        // confirmation to open.
        AlertDialog confirm = (AlertDialog) await("the confirmation", ShadowDialog::getLatestDialog);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reasons dialog is told apart by identity: until it opens, the latest dialog is still
        // the confirmation.
        AlertDialog reasons = (AlertDialog) await("the reasons", () -> ShadowDialog.getLatestDialog() != confirm ? ShadowDialog.getLatestDialog() : null);
        ListView list = reasons.getListView();
        // Picks the second reason (position 1) by simulating an item click with that row's view
        // and id.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The ignore record is found by card key alone; the user key is asserted on its own below,
        // so a wrong user fails as an assertion rather than a timeout.
        JsonObject ignored = await("the ignore on the server", () -> server.store.first("ignored_questions",
                r -> "vq-120".equals(str(r, "card_key"))));
        assertEquals("user-vikram", str(ignored, "user_key"));
        // The ignored row must leave the list while the other waiting question stays.
        await("the row leaves the list", () -> !texts(forMe).contains(RAHULS_OTHER_QUESTION));
        assertTrue(texts(forMe).contains(RAHULS_QUESTION));
    }

    private static String str(JsonObject o, String name) {
        // Gives null for a missing or JSON-null field, so the store filters that compare with
        // "x".equals(...) never throw on records without it.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** The view of the pager's current page (the fragment pages are its children). */
    private static View currentPage(ViewPager pager) {
        // A page's left edge is its index times the pager width; for example, index 2 of a 1000 px
        // pager starts at 2000.
        int left = pager.getCurrentItem() * pager.getWidth();
        // A width of 0 means the pager is not laid out yet, and a scroll offset other than left
        // means it is still moving, so there is no settled page.
        if (pager.getWidth() == 0 || pager.getScrollX() != left) return null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            // Decor children are not pages and are skipped; the page whose left edge matches the
            // offset is the current one.
            if (!lp.isDecor && child.getLeft() == left) return child;
        }
        return null;
    }

    /** The list row (a direct child of the question list) that shows text. */
    private static View rowOf(View page, String text) {
        TextView t = findText(page, text);
        if (t == null) return null;
        View list = page.findViewById(R.id.question_list);
        View v = t;
        while (v.getParent() != list && v.getParent() instanceof View) v = (View) v.getParent();
        // The climb stops at the list or at the root; only a view whose parent is the list counts
        // as a row, otherwise the result is null.
        return v.getParent() == list ? v : null;
    }

    @Test
    public void someoneWithoutQuestionsSeesTheEmptyText() {
        // A user with no questions of their own.
        ScreenSupport.logIn(server, "user-neha", false);
        MainActivity main = openQuestionsTab();
        ViewPager pager = await("the questions pager", () -> (ViewPager) main.findViewById(R.id.view_pager));
        // The own-questions page is the last one, where the empty text is expected.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        await("the empty text", () -> {
            View current = currentPage(pager);
            // The empty text is looked up only within the current page, not elsewhere in the
            // pager.
            View empty = current == null ? null : current.findViewById(R.id.no_unanswered_txt);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aPublishedAnswerTakesTheQuestionOffTheExpertsList() {
        ScreenSupport.logIn(server, "user-vikram", true);
        MainActivity main = openQuestionsTab();
        ViewPager pager = await("the questions pager", () -> (ViewPager) main.findViewById(R.id.view_pager));
        View forMe = await("questions waiting for the expert", () -> {
            View current = currentPage(pager);
            return current != null && texts(current).contains(RAHULS_QUESTION) ? current : null;
        });

        long vikram = server.store.byKey("users", "user-vikram").get("id").getAsLong();
        // The same pending path that the processing test writes to, for question 110.
        com.google.firebase.database.DatabaseReference entry = FirebaseDatabase.getInstance().getReference("vqa")
                .child("answers").child("pending").child(String.valueOf(vikram)).child("110");
        Map<String, Object> done = new HashMap<>();
        done.put("id", 110L);
        done.put("key", "vq-110");
        done.put("status", "PUBLISHED");
        entry.setValue(done);

        // A published answer must take the question off the expert's waiting list.
        await("the row leaves the list", () -> !texts(forMe).contains(RAHULS_QUESTION));
        // the finished entry is cleared from the database
        Object[] left = new Object[]{"unread"};
        entry.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                left[0] = snapshot.getValue();
            }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        // Waits until the listener has delivered a value, whatever it is.
        await("the entry read back", () -> !"unread".equals(left[0]));
        // Null means the finished entry was removed from the database.
        assertEquals(null, left[0]);
    }
}
