/*
 * Exercises the saved tab of the main screen against the server's usercards, where a bookmarked
 * flag and a _bookmarked_at time mark each save. Tests seed extra saves straight into the store
 * under its lock, open the tab through openSavedTab, then unsave rows or reopen the tab and check
 * both the GroupAdapter's rows and the server's cards. The tests cover paging with one item per
 * page, a save that has no row on this tab, and a tab reopened after the server no longer holds
 * any visible save.
 */
package com.cynevio.prepathon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostImageItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.view.SavedFragment;
import com.cynevio.prepathon.stubserver.Usercards;
import com.google.gson.JsonObject;
import com.xwray.groupie.GroupAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The saved tab lists the items the user saved; unsaving removes one, on the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedItemsTest extends MainTestBase {

    private SavedFragment openSavedTab(MainActivity main) {
        main.findViewById(R.id.tab_saved).performClick();
        // The click only asks for the tab, so the lambda gives null until SavedFragment is
        // attached with its view. Callers can then look up its views at once.
        return await("saved tab", () -> {
            SavedFragment f = fragment(main, SavedFragment.class);
            return f != null && f.getView() != null ? f : null;
        });
    }

    @Test
    public void savedTabListsSavedItemsAndUnsaveRemovesOne() {
        signIn(USER, USER_PASSWORD);
        SavedFragment saved = openSavedTab(openMain());
        RecyclerView list = saved.getView().findViewById(R.id.saved_answers_rv);
        GroupAdapter adapter = (GroupAdapter) list.getAdapter();
        // asha saved the video answer va-107
        await("saved items", () -> adapter.getItemCount() > 0 && adapter.getItem(0) instanceof VideoAnswerItem);
        // In the seeded data this user has saved just the one item, va-107.
        assertEquals(1, adapter.getItemCount());

        row(list, 0).findViewById(R.id.save_icon).performClick();
        String asha = serverUser(USER).get("key").getAsString();
        // The unsave reaches the server asynchronously, so both the card's flag and the shrinking
        // list are awaited. bool also gives false for a missing card.
        await("unsaved on the server", () -> !bool(usercard(asha, "va-107"), "bookmarked"));
        await("removed from the list", () -> adapter.getItemCount() == 0);
        assertFalse(bool(usercard(asha, "va-107"), "bookmarked"));
    }

    @Test
    public void theNextPageLoadsWhenTheListIsLaidOut() {
        // Setting per_page to 1 puts a single item on each page, so a second saved item can arrive
        // only through a second, paged request. It is set before sign-in and before the tab loads.
        server.store.config.addProperty("per_page", 1);
        signIn(USER, USER_PASSWORD);
        synchronized (server.store) {
            // Bookmarking post-100 now gives this user two saved items, and the test expects it
            // first as the newest save. The store is locked while the card changes, as the reads
            // in MainTestBase are.
            JsonObject uc = Usercards.getOrCreate(server.store, serverUser(USER), "post-100", str(server.store.byKey("items", "post-100"), "content_type"));
            uc.addProperty("bookmarked", true);
            uc.addProperty("_bookmarked_at", System.currentTimeMillis());
        }
        RecyclerView list = openSavedTab(openMain()).getView().findViewById(R.id.saved_answers_rv);
        GroupAdapter adapter = (GroupAdapter) list.getAdapter();
        await("first page", () -> adapter.getItemCount() > 0 && adapter.getItem(0) instanceof GroupiePostTextItem);

        // The next page's cache miss no longer fails the request that follows it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // The test expects laying the list out at 1080 by 600 to load the next page, and the
        // second row must be va-107's video answer.
        list.layout(0, 0, 1080, 600);
        await("second page", () -> adapter.getItemCount() > 1 && adapter.getItem(1) instanceof VideoAnswerItem);
    }

    @Test
    public void reopenedAfterAllWereUnsavedShowsNoRows() {
        signIn(USER, USER_PASSWORD);
        MainActivity main = openMain();
        SavedFragment saved = openSavedTab(main);
        await("saved items", () -> ((RecyclerView) saved.getView().findViewById(R.id.saved_answers_rv)).getAdapter().getItemCount() == 1);
        // Unsaved elsewhere: the server has no saved items left, the app's cache still has the page.
        synchronized (server.store) {
            // Only the server's card changes, and the page the app cached still has the row.
            // Reopening must show the server's empty result, not that cached row.
            usercard(serverUser(USER).get("key").getAsString(), "va-107").addProperty("bookmarked", false);
        }

        // Going home removes SavedFragment, so the next open builds a new fragment that loads
        // again instead of reusing the old one.
        main.findViewById(R.id.home).performClick();
        await("saved tab closed", () -> fragment(main, SavedFragment.class) == null);
        View reopened = openSavedTab(main).getView();
        await("empty message", () -> reopened.findViewById(R.id.no_saved_answer_lyt).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) reopened.findViewById(R.id.saved_answers_rv)).getAdapter().getItemCount());
    }

    @Test
    public void nothingSavedShowsTheEmptyMessage() {
        signIn("neha.s", "neha-pass-4");
        SavedFragment saved = openSavedTab(openMain());
        View empty = saved.getView().findViewById(R.id.no_saved_answer_lyt);
        await("empty message", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) saved.getView().findViewById(R.id.saved_answers_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aSavedMockTestFirstLeavesUnsaveOnTheRightRows() {
        signIn(USER, USER_PASSWORD);
        String asha = serverUser(USER).get("key").getAsString();
        // Saved newest first: a mock test (no row on this tab), the chart, the text post, then va-107.
        synchronized (server.store) {
            long at = System.currentTimeMillis();
            // ++at gives each card a distinct, rising time. Newest first, that is mock-109,
            // post-101, post-100, then va-107. The mock test has no row here, so the tab shows
            // three rows with the chart first.
            for (String key : new String[] {"post-100", "post-101", "mock-109"}) {
                JsonObject uc = Usercards.getOrCreate(server.store, serverUser(USER), key, str(server.store.byKey("items", key), "content_type"));
                uc.addProperty("bookmarked", true);
                uc.addProperty("_bookmarked_at", ++at);
            }
        }
        MainActivity main = openMain();
        RecyclerView list = openSavedTab(main).getView().findViewById(R.id.saved_answers_rv);
        GroupAdapter adapter = (GroupAdapter) list.getAdapter();
        await("saved rows", () -> adapter.getItemCount() == 3 && adapter.getItem(0) instanceof GroupiePostImageItem);

        // Unsaving row 0, the chart post-101, must leave the hidden mock test alone. The rows that
        // remain are the text post and va-107, in that order.
        row(list, 0).findViewById(R.id.save_icon).performClick();
        await("the chart unsaved", () -> !bool(usercard(asha, "post-101"), "bookmarked"));
        await("a row removed", () -> adapter.getItemCount() == 2);
        assertTrue(adapter.getItem(0) instanceof GroupiePostTextItem);
        assertTrue(adapter.getItem(1) instanceof VideoAnswerItem);

        // Row 1 is now va-107. After it goes, row 0 is the text post, and unsaving that empties
        // the list.
        row(list, 1).findViewById(R.id.save_icon).performClick();
        await("the last row removed", () -> adapter.getItemCount() == 1);
        assertTrue(adapter.getItem(0) instanceof GroupiePostTextItem);
        row(list, 0).findViewById(R.id.save_icon).performClick();
        await("no rows", () -> adapter.getItemCount() == 0);

        // Only the mock test is left saved: reopened, the tab shows the empty message, not a blank list.
        main.findViewById(R.id.home).performClick();
        await("saved tab closed", () -> fragment(main, SavedFragment.class) == null);
        View reopened = openSavedTab(main).getView();
        await("empty message", () -> reopened.findViewById(R.id.no_saved_answer_lyt).getVisibility() == View.VISIBLE
                && ((RecyclerView) reopened.findViewById(R.id.saved_answers_rv)).getAdapter().getItemCount() == 0);
        // mock-109 is still bookmarked. So the empty message shows even though the user has one
        // saved item on the server.
        assertTrue(bool(usercard(asha, "mock-109"), "bookmarked"));
    }
}
