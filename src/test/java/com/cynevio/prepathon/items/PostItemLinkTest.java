/*
 * Robolectric tests open deep links the way a notification does, and check which screen takes each
 * link and what it asks the server for. openLink launches SplashActivity with the link in
 * target_deep_link and waits for the VIEW intent it starts. It then resolves that intent against
 * the manifest's filters and opens the resolved activity with it. shown adds the checks for the
 * single item screen. The tests read the server store's request log to confirm the exact API path
 * each link produced.
 */
package com.cynevio.prepathon.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.view.PostItemActivity;
import com.cynevio.prepathon.domainV3.view.VideoQuestionActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.intro.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A post, quiz or mock link opens its item from the server on the single item screen; the
 * other links the server sends in notifications open comments, a question and a profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PostItemLinkTest extends ItemsTestBase {

    /**
     * Opens a link as a push notification does: the launcher gets it as target_deep_link and
     * starts the main screen with the link's VIEW intent on top; the manifest's filters pick the
     * screen for the link, which is opened with that intent.
     */
    protected Activity openLink(String link) {
        // The link travels as this extra on the launch intent, the way the launcher receives it
        // from a notification.
        Intent launch = new Intent(app, SplashActivity.class).putExtra("target_deep_link", link);
        // The controller is not kept; only the intents the splash starts matter.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent view = await("the link's screen", () -> {
            Intent next;
            // Drains the started queue and skips any other intents (such as the main screen's)
            // until one has ACTION_VIEW; returning null lets await try again.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
            }
            return null;
        });
        // resolveActivity matches the intent's action and data against the manifest's intent
        // filters; null means no screen declares this link.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no screen takes " + link, target);
        try {
            // The resolved name is loaded as a class so open can build that activity type;
            // asSubclass throws if it is not an Activity.
            Class<? extends Activity> cls = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            // setClassName makes the copy explicit, so the screen gets the link's data and extras
            // with a fixed target.
            return open(cls, new Intent(view).setClassName(app, target.activityInfo.name));
        } catch (ClassNotFoundException e) {
            // A name declared in the manifest with no matching class fails the test here.
            throw new AssertionError(e);
        }
    }

    private RecyclerView shown(String link) {
        Activity screen = openLink(link);
        // Post, quiz and mock links must all land on PostItemActivity.
        assertEquals(PostItemActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Exactly one row: the single item fetched for the link.
        await("the item from " + link, () -> count(list) == 1);
        return list;
    }

    @Test
    public void postQuizAndMockLinksOpenTheirItems() {
        RecyclerView post = shown("prepathon://post?post_key=post-100");
        // The log holds whole request lines, so an exact match pins both the path and the query
        // built from post_key.
        assertTrue(server.store.log().contains("GET /api/lms/items/posts?post_id=post-100"));
        assertTrue(hasText(row(post, 0), "Preamble"));

        shown("prepathon://post?quiz_key=quiz-108&show_comments=true");
        // A quiz key goes to its own endpoint with only_metadata=true; the mock key below does the
        // same.
        assertTrue(server.store.log().contains("GET /api/lms/items/quizzes?quiz_id=quiz-108&only_metadata=true"));
        // With show_comments the quiz's own comments open on top.
        assertEquals("quiz-108", awaitStarted(ItemCommentActivity.class.getName()).getStringExtra("parent_key"));

        shown("prepathon://post?mock_test_key=mock-109");
        assertTrue(server.store.log().contains("GET /api/lms/items/mock_tests?mock_test_id=mock-109&only_metadata=true"));
    }

    @Test
    public void notificationLinksOpenCommentsQuestionAndProfile() {
        Activity comments = openLink("prepathon://comments?question_key=post-100");
        assertEquals(ItemCommentActivity.class, comments.getClass());
        // The comments link loads the same two comments that the item's own comments screen shows.
        await("the comments", () -> count(comments.findViewById(R.id.item_comments_rv)) == 2);

        Activity question = openLink("prepathon://question?question_key=vq-106");
        assertEquals(VideoQuestionActivity.class, question.getClass());
        await("the question", () -> count(question.findViewById(R.id.question_recycler_view)) >= 1);
        // The question link fetches its item by question_id.
        assertTrue(server.store.log().contains("GET /api/lms/items/video_questions?question_id=vq-106"));

        Activity profile = openLink("prepathon://profile?userKey=user-vikram");
        assertEquals(UserProfileActivity.class, profile.getClass());
        // Polls until the name view shows the profile's name as loaded from the server.
        await("the profile", () -> text(profile.getWindow().getDecorView(), R.id.channel_name).equals("Vikram Sen"));
    }

    @Test
    public void anItemTheServerDoesNotHaveShowsTheRetryView() {
        // The server store has no item under this key.
        Activity screen = openLink("prepathon://post?post_key=post-999");
        await("the retry view", () -> screen.findViewById(R.id.retry_api_call).getVisibility() == View.VISIBLE);
        // The error text shown is the server's message for the missing key.
        assertEquals("No such item post-999", text(screen.getWindow().getDecorView(), R.id.something_went_wrong_txt));
        // When the fetch fails, no row is added.
        assertEquals(0, count(screen.findViewById(R.id.recycler_view)));
    }

    /**
     * Depth-first search of the row's views; unlike the base class's shows, it ignores visibility,
     * so text in hidden views also matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
