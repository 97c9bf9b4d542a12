package com.cynevio.prepathon.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.data.CommentRepository;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.models.BaseException;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

/**
 * An item's comments load from the server; the user posts a comment and a reply, deletes
 * their own, and posts again after a failed post. Then the rules: an empty comment is refused,
 * comments come a page at a time, and only one's own comments can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemCommentsTest extends ItemsTestBase {

    /** The comments screen as a feed row's comment button opens it. */
    private ItemCommentActivity openComments(String itemKey) {
        return open(ItemCommentActivity.class, ItemCommentActivity.openCommentScreen(app, itemKey, false));
    }

    private RecyclerView list(ItemCommentActivity screen) {
        return screen.findViewById(R.id.item_comments_rv);
    }

    /** The comment box (the rows' texts share its id). */
    private EditText box(ItemCommentActivity screen) {
        return (EditText) ((View) screen.findViewById(R.id.comment_post_btn).getParent()).findViewById(R.id.comment_text);
    }

    private void write(ItemCommentActivity screen, String text) {
        EditText box = box(screen);
        box.setText(text);
        idle();
    }

    private void post(ItemCommentActivity screen) {
        screen.findViewById(R.id.comment_post_btn).performClick();
        idle();
    }

    private List<JsonObject> commentsOn(String itemKey) {
        return rows("comments", c -> itemKey.equals(str(c, "_parent_key")));
    }

    /** Adapter position of the row whose text has this in it, or -1. */
    private int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            View content = row.findViewById(R.id.comment_text);
            if (content != null && text(row, R.id.comment_text).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void readPostReplyDeleteAndRetry() {
        ItemCommentActivity screen = openComments("post-100");
        RecyclerView list = list(screen);
        await("the server's comments", () -> count(list) == 2);
        int vikramsRow = rowWith(list, "added in 1976");
        assertTrue(text(row(list, vikramsRow), R.id.comment_text).contains("dr.vikram"));

        // A comment.
        write(screen, "Great tip");
        post(screen);
        await("the comment on the server", () -> commentsOn("post-100").stream().anyMatch(c -> "Great tip".equals(str(c, "content"))));
        await("the box to clear", () -> box(screen).getText().length() == 0);
        assertEquals(3, count(list));

        // A reply to Vikram mentions him.
        rowView(list, rowWith(list, "added in 1976"), R.id.reply_to_comment).performClick();
        idle();
        EditText box = box(screen);
        assertEquals("@dr.vikram", box.getText().toString());
        box.append(" thank you");
        post(screen);
        JsonObject reply = await("the reply on the server", () -> commentsOn("post-100").stream()
                .filter(c -> "@dr.vikram thank you".equals(str(c, "content"))).findFirst().orElse(null));
        assertEquals(2, reply.getAsJsonArray("_mentions").get(0).getAsLong());
        await("the box to clear", () -> box.getText().length() == 0);

        // A post the server refuses is taken back; the text stays for another try.
        synchronized (server.store) {
            server.store.byKey("items", "post-100").addProperty("comments_enabled", false);
        }
        write(screen, "Posting again");
        post(screen);
        await("the server's refusal", () -> shows(screen, "Comments are off for this item"));
        assertEquals("Posting again", box.getText().toString());
        assertEquals(-1, rowWith(list, "Posting again"));
        synchronized (server.store) {
            server.store.byKey("items", "post-100").addProperty("comments_enabled", true);
        }
        post(screen);
        await("the retried comment on the server", () -> commentsOn("post-100").stream().anyMatch(c -> "Posting again".equals(str(c, "content"))));
        // A plain comment after the reply mentions no one.
        assertTrue(commentsOn("post-100").stream().filter(c -> "Posting again".equals(str(c, "content")))
                .allMatch(c -> c.getAsJsonArray("_mentions").size() == 0));

        // Opened again, the user's own comment has the delete menu; deleting removes it on the server.
        ItemCommentActivity again = openComments("post-100");
        RecyclerView rows = list(again);
        await("all comments", () -> count(rows) == 5);
        delete(rows, rowWith(rows, "Great tip"));
        await("the comment to leave the server", () -> commentsOn("post-100").stream().noneMatch(c -> "Great tip".equals(str(c, "content"))));
        await("the row to go", () -> rowWith(rows, "Great tip") == -1);
    }

    /** Deletes a row's comment through its menu. */
    private void delete(RecyclerView list, int position) {
        View menu = rowView(list, position, R.id.user_action);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete_comment));
    }

    @Test
    public void deletingAfterPostingRemovesTheRightRows() {
        ItemCommentActivity screen = openComments("post-100");
        RecyclerView list = list(screen);
        await("the comments", () -> count(list) == 2);
        write(screen, "Fresh note");
        post(screen);
        await("the box to clear", () -> box(screen).getText().length() == 0);

        // The user's older comment goes, and only its row.
        delete(list, rowWith(list, "original text"));
        await("the comment to leave the server", () -> commentsOn("post-100").stream().noneMatch(c -> str(c, "content").contains("original text")));
        await("its row to go", () -> rowWith(list, "original text") == -1);
        assertTrue(rowWith(list, "Fresh note") >= 0);
        assertTrue(rowWith(list, "added in 1976") >= 0);

        // The comment posted here goes by the id the server gave it.
        delete(list, rowWith(list, "Fresh note"));
        await("the new comment to leave the server", () -> commentsOn("post-100").stream().noneMatch(c -> "Fresh note".equals(str(c, "content"))));
        await("its row to go", () -> count(list) == 1);
        assertTrue(rowWith(list, "added in 1976") >= 0);
    }

    @Test
    public void emptyCommentIsRefused() {
        ItemCommentActivity screen = openComments("post-100");
        await("the comments", () -> count(list(screen)) == 2);
        write(screen, "   ");
        assertFalse(screen.findViewById(R.id.comment_post_btn).isEnabled());
        post(screen);
        assertTrue(server.store.log().stream().noneMatch(line -> line.startsWith("POST /api/commentsv2")));
        // The server refuses one too.
        BaseException refused = refusal(() -> new CommentRepository().createComment("  ", "post-100", null).toBlocking().first());
        assertEquals("Write a comment", refused.message);
        assertEquals(2, commentsOn("post-100").size());
    }

    @Test
    public void commentsComeAPageAtATime() {
        synchronized (server.store) {
            for (int i = 1; i <= 15; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("_parent_key", "post-101");
                c.addProperty("content", String.format("Note %02d", i));
                c.addProperty("content_type", "comment");
                c.addProperty("author_id", 3);
                c.addProperty("author_key", "user-rahul");
                c.addProperty("created", 1_000_000L + i);
                server.store.insert("comments", c);
            }
        }
        ItemCommentActivity screen = openComments("post-101");
        RecyclerView list = list(screen);
        // Ten comments (the server's page) and the row that loads more; scrolling up (toward the
        // older comments of this reversed list) brings the next page.
        await("the first page", () -> count(list) >= 11);
        idle();
        list.scrollBy(0, -5000);
        await("the second page", () -> count(list) == 15);
        assertTrue(rowWith(list, "Note 15") >= 0);
        assertTrue(rowWith(list, "Note 01") >= 0);
    }

    @Test
    public void onlyOwnCommentsCanBeDeleted() {
        ItemCommentActivity screen = openComments("post-100");
        RecyclerView list = list(screen);
        await("the comments", () -> count(list) == 2);
        assertEquals(View.VISIBLE, rowView(list, rowWith(list, "original text"), R.id.user_action).getVisibility());
        assertEquals(View.GONE, rowView(list, rowWith(list, "added in 1976"), R.id.user_action).getVisibility());
        // Asked directly, the server refuses to delete another user's comment.
        BaseException refused = refusal(() -> new CommentRepository().deleteComment(502).toBlocking().first());
        assertEquals("You can only delete your own comments", refused.message);
        assertEquals(2, commentsOn("post-100").size());
    }

    @Test
    public void aDeepLinkCarryingAnotherAppsExtraOpensItsItemsComments() {
        // a browser adds its own extra to the link it hands on
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("prepathon://comments?question_key=post-100"))
                .putExtra("com.android.browser.application_id", "com.android.chrome");
        ItemCommentActivity screen = open(ItemCommentActivity.class, link);
        await("the item's comments", () -> count(list(screen)) == 2);
    }
}
