package com.cynevio.prepathon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.view.SavedFragment;
import com.xwray.groupie.GroupAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * L22: the saved tab lists the items the user saved; unsaving removes one, on the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedItemsTest extends MainTestBase {

    private SavedFragment openSavedTab(MainActivity main) {
        main.findViewById(R.id.tab_saved).performClick();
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
        assertEquals(1, adapter.getItemCount());

        row(list, 0).findViewById(R.id.save_icon).performClick();
        String asha = serverUser(USER).get("key").getAsString();
        await("unsaved on the server", () -> !bool(usercard(asha, "va-107"), "bookmarked"));
        await("removed from the list", () -> adapter.getItemCount() == 0);
        assertFalse(bool(usercard(asha, "va-107"), "bookmarked"));
    }

    @Test
    public void nothingSavedShowsTheEmptyMessage() {
        signIn("neha.s", "neha-pass-4");
        SavedFragment saved = openSavedTab(openMain());
        View empty = saved.getView().findViewById(R.id.no_saved_answer_lyt);
        await("empty message", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) saved.getView().findViewById(R.id.saved_answers_rv)).getAdapter().getItemCount());
    }
}
