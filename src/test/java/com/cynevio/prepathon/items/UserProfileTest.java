/*
 * Drives the user profile screen under Robolectric against the stub server and checks its banner,
 * its pager's tabs and the list each tab holds. Each test opens UserProfileActivity, either from a
 * comment author's picture or directly by intent, and reaches a tab's list through listOnPage. To
 * make a later response differ, a test changes the server's store inside a lock on that store and
 * then asks for a refresh. Checks on the server's request log confirm which endpoint a tab called
 * for which profile.
 */
package com.cynevio.prepathon.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.ProfileFeedFragment;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileChannel;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.stubserver.Json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A user's profile (opened from a comment's author) shows their posts and channels; the
 * user's own profile also has their drafts, which no one else gets.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends ItemsTestBase {

    /**
     * Moves the pager to the page without animation, then polls until one of the pager's children
     * holds a list with listId that is shown. Every child is searched because the pager keeps more
     * than one page attached, and isShown skips a list that is itself, or sits under, a view that
     * is not visible. Returning null means the list is not found yet, so the wait goes on.
     */
    private RecyclerView listOnPage(UserProfileActivity screen, int page, int listId) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(page, false);
        return await("the list of page " + page, () -> {
            // Lets queued UI work run on each poll, so the page switch and the fragment's view
            // creation can happen between checks.
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(listId);
                if (list != null && list.isShown()) return list;
            }
            return null;
        });
    }

    @Test
    public void profileOfACommentsAuthorShowsPostsAndChannels() {
        ItemCommentActivity comments = open(ItemCommentActivity.class, ItemCommentActivity.openCommentScreen(app, "post-100", false));
        RecyclerView rows = comments.findViewById(R.id.item_comments_rv);
        await("the comments", () -> count(rows) == 2);
        // The order of the two comment rows is not fixed, so the author's row is picked by its
        // text: index 0 if the first row mentions dr.vikram, otherwise 1.
        int vikram = text(row(rows, 0), R.id.comment_text).contains("dr.vikram") ? 0 : 1;
        rowView(rows, vikram, R.id.comment_author_profile_img).performClick();
        // awaitStarted returns the intent that the click on the profile picture started, and that
        // intent is opened as a real activity.
        UserProfileActivity screen = open(UserProfileActivity.class, awaitStarted(UserProfileActivity.class.getName()));

        // The banner fills in only after the profile loads, so the exact name is compared only
        // once the text is no longer empty.
        await("the banner", () -> text(screen.getWindow().getDecorView(), R.id.channel_name).length() > 0);
        assertEquals("Vikram Sen", text(screen.getWindow().getDecorView(), R.id.channel_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.post_counts).getVisibility());
        // The test relies on the app bar's background being a plain ColorDrawable, and uses its
        // colour as the background for every contrast check that follows.
        int blue = ((ColorDrawable) screen.findViewById(R.id.app_bar).getBackground()).getColor();
        for (TextView word : new TextView[]{screen.findViewById(R.id.channel_name), screen.findViewById(R.id.channel_desc),
                screen.findViewById(R.id.post_counts), shownText(screen.findViewById(R.id.tab_layout), "Channels")}) {
            // A text that is not shown passes without a check; a shown one must reach a 4.5:1
            // contrast ratio against the banner colour, the ratio used for normal-size text.
            assertTrue(word.getText() + " reads on the banner's blue", !word.isShown() || ColorUtils.calculateContrast(word.getCurrentTextColor(), blue) >= 4.5);
        }
        // The up arrow is tinted with colorControlNormal from the toolbar's own themed context, so
        // that colour is the one resolved and compared against the banner.
        assertTrue("the up arrow shows on the blue", ColorUtils.calculateContrast(screen.findViewById(R.id.toolbar).getContext().obtainStyledAttributes(new int[]{R.attr.colorControlNormal}).getColor(0, 0), blue) >= 4.5);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Another user's profile: feed and channels, no drafts.
        assertEquals(2, pager.getAdapter().getCount());

        // Page 0 holds the feed list (answers_rv) and page 1 holds the channels list
        // (channels_rv); both must fill with rows from the server.
        RecyclerView feed = listOnPage(screen, 0, R.id.answers_rv);
        await("the posts", () -> count(feed) >= 3);
        RecyclerView channels = listOnPage(screen, 1, R.id.channels_rv);
        await("the channels", () -> count(channels) >= 1);
        // Seeing this request in the log shows that the channels tab of an expert's profile called
        // the expert endpoint with the profile's key.
        assertTrue(server.store.log().contains("GET /api/lms/feeds/profiles_v3/joined_channels/expert?profile_id=user-vikram"));
    }

    @Test
    public void aStudentWithOnlyQuestionsHasAnEmptyFeedAndAPullRefreshesTheirChannels() {
        // Rahul only asked questions: the feed has no rows for them, so it shows its empty text and counts no posts.
        UserProfileActivity screen = open(UserProfileActivity.class, UserProfileActivity.getCallingIntent(app, "user-rahul", "Profile"));
        // The empty text is checked first because it appears once the feed has answered with no
        // rows; post_counts is expected to be GONE when the count is zero.
        await("the empty text", () -> visible(screen, R.id.no_answers_txt));
        await("the banner", () -> text(screen.getWindow().getDecorView(), R.id.channel_name).length() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.post_counts).getVisibility());
        // A channel he follows after the Channels tab opened shows after a finger's pull down the tab.
        RecyclerView channels = listOnPage(screen, 1, R.id.channels_rv);
        // getGlobalVisibleRect fills at, and left == 0 means the channels page has settled fully
        // on screen. The rect then gives the screen coordinates for the pull below.
        Rect at = new Rect();
        await("his channels", () -> channels.getGlobalVisibleRect(at) && at.left == 0 && shownText(channels, "Class 10 Maths") != null);
        // The server thread reads the store while it answers, so the insert happens inside the
        // store's lock.
        synchronized (server.store) {
            server.store.insert("usercards", Json.of("user_key", "user-rahul", "card_key", "jee-physics", "content_type", "learn_channel",
                    "member_status", "joined", "roles", Json.strArray(List.of("member"))));
        }
        // A synthetic pull shares one down time across all its events so they form a single
        // gesture. It goes down 10 px below the list's top, makes ten moves of 16 px each 20 ms
        // apart (160 px in all), and lifts at top + 170 after 250 ms. The events go to the decor
        // view so they pass through the real view tree to the SwipeRefreshLayout.
        long now = SystemClock.uptimeMillis();
        View decor = screen.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.top + 10, 0));
        for (int step = 1; step <= 10; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, at.centerX(), at.top + 10 + step * 16, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, at.centerX(), at.top + 170, 0));
        // Robolectric draws no frames, so the spinner's settling never reports its end to its view (View.onAnimationEnd),
        // where the widget hands a pull to its listener: the frame that ends it is played here.
        idle();
        // Calls onAnimationEnd through reflection on the SwipeRefreshLayout's private field
        // mCircleView. This ties the test to that field name in the support library.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(channels.getParent(), "mCircleView"), "onAnimationEnd");
        // The newly followed channel can show only if the pull really fetched the channels again,
        // and the spinner must then stop.
        await("the followed channel", () -> shownText(channels, "Physics for JEE"));
        await("the spinner to stop", () -> !((SwipeRefreshLayout) channels.getParent()).isRefreshing());
    }

    @Test
    public void aFirstPostShowsAfterAPullOnAnEmptyFeedWithoutTheEmptyText() {
        UserProfileActivity screen = open(UserProfileActivity.class, UserProfileActivity.getCallingIntent(app, "user-rahul", "Profile"));
        await("the empty text", () -> visible(screen, R.id.no_answers_txt));
        synchronized (server.store) {
            // Adds a published post by user-rahul to the maths-10 channel while the feed already
            // shows its empty text, so only a new fetch can show it.
            server.store.insert("items", Json.of("content_type", "learn_post", "status", "published", "author_id", 3, "author_key", "user-rahul",
                    "parent_channel_id", 12, "parent_channel_key", "maths-10", "text", "Rahul's first post", "attachments", new JsonArray()));
        }
        RecyclerView feed = listOnPage(screen, 0, R.id.answers_rv);
        // Calls onRefresh directly on each ProfileFeedFragment found, which stands in for the pull
        // gesture.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFeedFragment) ((ProfileFeedFragment) f).onRefresh();
        }
        await("the post", () -> shownText(feed, "Rahul's first post"));
        // After the refresh brings a row, the empty text must hide rather than stay under the new
        // post.
        assertTrue("the empty text is gone", !visible(screen, R.id.no_answers_txt));
    }

    @Test
    public void aPullOnTheChannelsThatFailsStopsTheSpinner() {
        UserProfileActivity screen = open(UserProfileActivity.class, UserProfileActivity.getCallingIntent(app, "user-rahul", "Profile"));
        RecyclerView channels = listOnPage(screen, 1, R.id.channels_rv);
        await("his channels", () -> shownText(channels, "Class 10 Maths"));
        // Stopping the server makes the next channels request fail.
        server.stop();
        View tab = null;
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Calls onRefresh on the UserProfileChannel fragment and keeps its view, so the error
            // text is looked up inside that tab.
            if (f instanceof UserProfileChannel) { ((UserProfileChannel) f).onRefresh(); tab = f.getView(); }
        }
        View error = tab.findViewById(R.id.api_error_txt);
        await("the error", () -> error.getVisibility() == View.VISIBLE);
        // After the error shows, queued UI work runs once more, so a spinner that stops late still
        // counts as stopped.
        idle();
        assertTrue("the spinner stops", !((SwipeRefreshLayout) channels.getParent()).isRefreshing());
    }

    @Test
    public void ownProfileHasDrafts() {
        // Signs in as the profile's owner, so the drafts tab and the drafts endpoint are open to
        // this user.
        signIn("dr.vikram", "expert-pass-2");
        synchronized (server.store) {
            // A learn_video_answer item with status draft, tied to question vq-106 and to the
            // owner's author key, is what the drafts endpoint is expected to return.
            JsonObject draft = new JsonObject();
            draft.addProperty("content_type", "learn_video_answer");
            draft.addProperty("status", "draft");
            draft.addProperty("author_id", 2);
            draft.addProperty("author_key", "user-vikram");
            draft.addProperty("parent_channel_key", "ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM");
            draft.addProperty("_question_key", "vq-106");
            draft.addProperty("text", "Draft answer on the Preamble");
            draft.add("attachments", new JsonArray());
            server.store.insert("items", draft);
        }
        // As the profile tab opens the user's own page.
        UserProfileActivity screen = open(UserProfileActivity.class, UserProfileActivity.getCallingIntent(app, "user-vikram", "Profile"));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The pager's adapter is set only once the profile has loaded, so the wait is for a
        // non-null adapter before the tabs are counted.
        await("the tabs", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Drafts", pager.getAdapter().getPageTitle(2).toString());
        // On the owner's profile the third page, titled Drafts, holds its list under the
        // questions_rv id.
        RecyclerView drafts = listOnPage(screen, 2, R.id.questions_rv);
        await("the draft", () -> count(drafts) >= 1);
        assertTrue(server.store.log().contains("GET /api/lms/feeds/profiles_v3/draft?profile_id=user-vikram"));
    }

    @Test
    public void draftsArePrivate() {
        // Asha (signed in) gets no drafts of Vikram's.
        BaseException refused = refusal(() -> new FeedRepository().getDrafts("user-vikram").toBlocking().first());
        // refusal runs the call, catches the app's BaseException and returns it. The message is
        // the server's reason for refusing another user's drafts.
        assertEquals("Drafts are private", refused.message);
    }

    /** Asha, an expert of the private "Physics for JEE" while her plan runs, finds her post there in her own feed, as counted. */
    @Test
    public void ownPostInAPrivateChannelShowsInTheOwnFeed() {
        synchronized (server.store) {
            // The usercard makes user-asha a joined member and expert of jee-physics. Its access
            // expiry is 86,400,000 ms, which is 24 hours, after the current time, so the
            // membership is still running when the feed is read.
            server.store.insert("usercards", Json.of("user_key", "user-asha", "card_key", "jee-physics", "content_type", "learn_channel", "member_status", "joined",
                    "roles", Json.strArray(List.of("member", "expert")), "access_expires_at", System.currentTimeMillis() + 86_400_000L));
            server.store.insert("items", Json.of("content_type", "learn_post", "status", "published", "author_id", 1, "author_key", "user-asha",
                    "parent_channel_id", 11, "parent_channel_key", "jee-physics", "text", "Projectile motion in five lines", "attachments", new JsonArray()));
        }
        UserProfileActivity screen = open(UserProfileActivity.class, UserProfileActivity.getCallingIntent(app, "user-asha", "Profile"));
        RecyclerView feed = listOnPage(screen, 0, R.id.answers_rv);
        await("the post", () -> shownText(feed, "Projectile motion in five lines"));
        // The banner count reads "1 Post" in the singular, and the feed must hold exactly one row,
        // so the post is neither missing nor listed twice.
        assertEquals("1 Post", text(screen.getWindow().getDecorView(), R.id.post_counts));
        assertEquals(1, count(feed));
    }
}
