/*
 * Drives the main screen's home tab under Robolectric against the stub server, and reads the feed
 * through the HomeFeedAdapter's items by their row class. Helpers find the tab's list, find the
 * first item of a given class, force a layout and a scroll to trigger paging, and count page
 * requests in the server log. Tests change the server's store under its lock before or during a
 * run. They then check the adapter, the row views, the server's usercards, the started share
 * intent or the app's Realm quiz card. Several tests wait for the server's feed request and then
 * one more second, because the feed is built once from cache and again from the server.
 */
package com.cynevio.prepathon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieFollowingChannelItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieMockTestItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostDocumentItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostImageItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostLinkItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostSecurePdfItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuizItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.view.HomeFeedFragment;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xwray.groupie.Item;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Function;

/**
 * The home tab shows the feed the server pages, loads the next page on scroll, and like, save
 * and share reach the server or the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends MainTestBase {

    private RecyclerView feed(MainActivity main) {
        // Polls until HomeFeedFragment is attached and has created its view; before that, there is
        // no list to return.
        HomeFeedFragment home = await("home tab", () -> {
            HomeFeedFragment f = fragment(main, HomeFeedFragment.class);
            return f != null && f.getView() != null ? f : null;
        });
        return home.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Scans the adapter in order and returns the index of the first item that is an instance of
     * cls (a subclass also matches), or -1 when there is none.
     */
    private int position(HomeFeedAdapter adapter, Class<? extends Item> cls) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (cls.isInstance(adapter.getItem(i))) return i;
        }
        return -1;
    }

    private boolean has(HomeFeedAdapter adapter, Class<? extends Item> cls) {
        return position(adapter, cls) >= 0;
    }

    /** A scroll toward the end on a short screen, as a finger would make. */
    private void scrollDown(RecyclerView list) {
        // Gives the list a 1080 × 600 px viewport by an exact measure and layout. A scroll of
        // 100,000 px then goes past any content, so the list stops at its end, which is where
        // load-more starts. idle then lets the resulting callbacks and network answers be handled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100_000);
        idle();
    }

    private long pageRequests(int page) {
        // Counts the home-feed GETs whose line contains "page=" followed by the number. This is a
        // substring match, so asking for page 1 would also count page 10 to 19.
        return server.store.log().stream()
                .filter(l -> l.startsWith("GET /api/lms/feeds/home") && l.contains("page=" + page)).count();
    }

    @Test
    public void feedPagesAndLikeSaveShareReachTheServer() {
        // asha's channel holds 8 feed items: two pages of 5
        server.store.config.addProperty("per_page", 5);
        signIn(USER, USER_PASSWORD);
        MainActivity main = openMain();
        RecyclerView list = feed(main);
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();

        // The first page must hold the video answer, text, image, link and secure PDF rows, plus a
        // load-more row, and not yet the quiz.
        await("first page", () -> has(adapter, VideoAnswerItem.class));
        assertTrue(has(adapter, GroupiePostTextItem.class));
        assertTrue(has(adapter, GroupiePostImageItem.class));
        assertTrue(has(adapter, GroupiePostLinkItem.class));
        assertTrue(has(adapter, GroupiePostSecurePdfItem.class));
        assertTrue("more to load", has(adapter, LoadMoreItem.class));
        assertFalse(has(adapter, GroupieQuizItem.class));

        // the next page comes on scroll: the quiz and the mock tests
        scrollDown(list);
        await("second page", () -> has(adapter, GroupieQuizItem.class) && has(adapter, GroupieMockTestItem.class));
        // Exactly one request for page 2: a second request caused by the same scroll would fail
        // this check.
        assertEquals(1, pageRequests(2));
        // After the last page, the load-more row is removed.
        assertFalse("the last page", has(adapter, LoadMoreItem.class));

        // like and save the image post: the server keeps both on asha's usercard
        String asha = serverUser(USER).get("key").getAsString();
        // The usercard field must start false, so that a true value afterwards can only come from
        // the click.
        assertFalse(bool(usercard(asha, "post-101"), "rated"));
        View post = row(list, position(adapter, GroupiePostImageItem.class));
        post.findViewById(R.id.like_icon).performClick();
        await("like on the server", () -> bool(usercard(asha, "post-101"), "rated"));
        // The row is looked up again after the like, because the click may rebind the row and the
        // earlier view may no longer be the one on screen.
        post = row(list, position(adapter, GroupiePostImageItem.class));
        post.findViewById(R.id.save_icon).performClick();
        await("bookmark on the server", () -> bool(usercard(asha, "post-101"), "bookmarked"));

        // share the video answer: the share sheet opens with its link
        row(list, position(adapter, VideoAnswerItem.class)).findViewById(R.id.share_item).performClick();
        // Sharing starts a chooser. The SEND intent inside it carries the video answer's share
        // link for va-107 in its text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/app/va-107"));
    }

    @Test
    public void aPageRequestCutByAPauseLoadsAfterTheResume() {
        server.store.config.addProperty("per_page", 5);
        signIn(USER, USER_PASSWORD);
        // Runs the splash screen to get the exact intent it would start for MainActivity, then
        // builds MainActivity with a controller so its lifecycle can be driven by hand.
        Intent intent = awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class.getName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        RecyclerView list = feed(main.get());
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        await("first page", () -> has(adapter, LoadMoreItem.class));

        // the scroll asks for page 2; the screen pauses before the answer comes, then resumes
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // This scroll asks for page 2. The pause and resume come right after it, before the answer
        // is handled.
        list.scrollBy(0, 100_000);
        main.pause().resume();
        // Scrolling back up 200 px and then down to the end again lets the list cross its end once
        // more after the resume. The test passes only if page 2 lands at some point.
        list.scrollBy(0, -200);
        scrollDown(list);
        await("second page", () -> has(adapter, GroupieQuizItem.class));
    }

    @Test
    public void aRefusedSaveSetsItsOwnRowBack() {
        signIn(USER, USER_PASSWORD);
        RecyclerView list = feed(openMain());
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        await("feed", () -> has(adapter, GroupiePostLinkItem.class));
        // The feed is built again for each answer (cached, then the server's): let the server's land first.
        await("the server's feed", () -> server.store.log().stream().anyMatch(l -> l.startsWith("GET /api/lms/feeds/explore2")));
        // A one-second wall-clock wait that lets the second build of the feed, from the server's
        // answer, land before positions are read.
        long settled = System.currentTimeMillis() + 1000;
        await("the feed to settle", () -> System.currentTimeMillis() > settled);
        // The position is taken only after settling, because a rebuild of the feed can move rows.
        int link = position(adapter, GroupiePostLinkItem.class);
        // The link post is taken down before the tap, so the server refuses to save it.
        synchronized (server.store) {
            // Removing post-102 from the store makes the server refuse the save that follows.
            server.store.remove("items", server.store.byKey("items", "post-102"));
        }

        row(list, link).findViewById(R.id.save_icon).performClick();
        // The row turns to Saved right after the tap, before the server answers; the later wait
        // checks that the refusal turns it back to Save.
        assertEquals("Saved", ((TextView) row(list, link).findViewById(R.id.save_text)).getText().toString());
        await("the row set back", () -> "Save".equals(((TextView) row(list, link).findViewById(R.id.save_text)).getText().toString()));
    }

    @Test
    public void aRefusedFollowSetsTheRecommendedChannelBack() {
        signIn(USER, USER_PASSWORD);
        RecyclerView list = feed(openMain());
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        await("the server's feed", () -> has(adapter, GroupieFollowingChannelItem.class)
                && server.store.log().stream().anyMatch(l -> l.startsWith("GET /api/lms/feeds/explore2")));
        long settled = System.currentTimeMillis() + 1000;
        await("the feed to settle", () -> System.currentTimeMillis() > settled);
        int jee = -1;
        // Finds the first recommended-channel row that shows "Physics for JEE"; the loop stops
        // once jee is set.
        for (int i = 0; i < adapter.getItemCount() && jee < 0; i++) {
            if (adapter.getItem(i) instanceof GroupieFollowingChannelItem && shownText(row(list, i), "Physics for JEE") != null) jee = i;
        }
        assertTrue("the private channel is recommended", jee >= 0);

        // a private channel asha has not paid for: the server refuses the follow
        list.scrollToPosition(jee);
        idle();
        View channel = list.findViewHolderForAdapterPosition(jee).itemView;
        TextView joined = channel.findViewById(R.id.joined);
        joined.performClick();
        // The follow shows at once as Following, before the server has answered.
        assertEquals("Following", joined.getText().toString());
        await("the refused follow", () -> server.store.log().stream().anyMatch(l -> l.startsWith("POST /api/lms/entities/channels/members")));
        // After the POST to the members endpoint is refused, the label returns to Follow.
        await("the row set back", () -> "Follow".equals(joined.getText().toString()));
        // The same view still shows the same channel, so the revert reached this channel's row and
        // not a row reused for another channel.
        assertNotNull("the same channel's row", shownText(channel, "Physics for JEE"));
        // The server kept no usercard for the user on jee-physics.
        assertNull(usercard(serverUser(USER).get("key").getAsString(), "jee-physics"));
    }

    @Test
    public void noMoreRequestsAfterTheLastPage() {
        signIn(USER, USER_PASSWORD);
        MainActivity main = openMain();
        RecyclerView list = feed(main);
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        // all 8 items fit the default page of 10
        await("feed", () -> has(adapter, GroupieMockTestItem.class));
        // All 8 items fit one page of the default size, so no load-more row is added.
        assertFalse(has(adapter, LoadMoreItem.class));

        // Two scrolls to the end must not ask for a second page, since the first page was the last
        // one.
        scrollDown(list);
        scrollDown(list);
        assertEquals(0, pageRequests(2));
    }

    @Test
    public void aQuizRowKeepsItsLikeAndSaveOnARebind() {
        signIn(USER, USER_PASSWORD);
        RecyclerView list = feed(openMain());
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        await("quiz row", () -> has(adapter, GroupieQuizItem.class));
        row(list, position(adapter, GroupieQuizItem.class)).findViewById(R.id.like_icon).performClick();
        row(list, position(adapter, GroupieQuizItem.class)).findViewById(R.id.save_icon).performClick();

        // Forces the adapter to bind the quiz row again. Liked and Saved must come from the item's
        // state and not only from the view that was tapped.
        adapter.notifyItemChanged(position(adapter, GroupieQuizItem.class));
        View quiz = row(list, position(adapter, GroupieQuizItem.class));
        assertEquals("Liked", ((TextView) quiz.findViewById(R.id.like_text)).getText().toString());
        assertEquals("Saved", ((TextView) quiz.findViewById(R.id.save_text)).getText().toString());
    }

    /** A view's box inside its row: on the row, with a size, showing an image or a word. */
    private void assertShown(View row, int id) {
        // Adds up getLeft and getTop from the view through each parent until the row, which gives
        // the view's offset inside the row. The box must have a size and fit within the row's
        // bounds. An ImageView needs a drawable; any other view is cast to TextView and needs
        // non-blank text.
        View v = row.findViewById(id);
        assertEquals(View.VISIBLE, v.getVisibility());
        int left = 0, top = 0;
        for (View p = v; p != row; p = (View) p.getParent()) {
            left += p.getLeft();
            top += p.getTop();
        }
        String name = row.getResources().getResourceEntryName(id);
        assertTrue(name + " has a size", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(name + " on the row", left >= 0 && top >= 0 && left + v.getWidth() <= row.getWidth() && top + v.getHeight() <= row.getHeight());
        if (v instanceof ImageView) assertNotNull(name + " has an image", ((ImageView) v).getDrawable());
        else assertFalse(name + " has a word", ((TextView) v).getText().toString().trim().isEmpty());
    }

    /**
     * Width 360 dp at xxhdpi (3×) is 1080 px, matching the width row() lays out. Native graphics
     * gives real text and image measurements to check against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFeedRowsShareCommentPlayAndAMocksStartShowOnAPhone() {
        // the seed's document post, moved to the channel of asha's PDF post
        synchronized (server.store) {
            // Gson's add replaces the existing member, so post-104 moves into post-103's channel
            // and appears in the same feed.
            server.store.byKey("items", "post-104").add("parent_channel_key", server.store.byKey("items", "post-103").get("parent_channel_key"));
        }
        signIn(USER, USER_PASSWORD);
        RecyclerView list = feed(openMain());
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        await("feed", () -> has(adapter, VideoAnswerItem.class) && has(adapter, GroupieMockTestItem.class) && has(adapter, GroupiePostDocumentItem.class));
        // row() lays the list out at 1080 px, 360 dp on this screen
        View answer = row(list, position(adapter, VideoAnswerItem.class));
        // Each of the video answer row's comment icon, comment text, share and play views must lie
        // on the row with a size and content.
        for (int id : new int[]{R.id.comment_icon, R.id.comment_text, R.id.share_item, R.id.play_video}) {
            assertShown(answer, id);
        }
        assertShown(row(list, position(adapter, GroupieMockTestItem.class)), R.id.start);
        // a text post has no share: no "Share" word that does nothing
        assertNull(shownText(row(list, position(adapter, GroupiePostTextItem.class)), "Share"));
        // the document row (the PDF row's layout) shows its own title, not the PDF post's
        assertNotNull(shownText(row(list, position(adapter, GroupiePostSecurePdfItem.class)), "Notes: Fundamental Rights (3 pages)"));
        assertNotNull(shownText(row(list, position(adapter, GroupiePostDocumentItem.class)), "Formula sheet: kinematics"));
    }

    /** The app's stored card of quiz 108 (what the feed's quiz row reads), read through fn, or null. */
    private <T> T storedQuizCard(Function<QuizUserCard, T> fn) {
        // Opens the default Realm and finds the QuizUserCard with card_id 108. fn runs while the
        // instance is open, because a Realm object cannot be read once its instance is closed. It
        // returns null when there is no card, and the instance is closed in finally.
        Realm realm = Realm.getDefaultInstance();
        try {
            QuizUserCard card = realm.where(QuizUserCard.class).equalTo("card_id", 108L).findFirst();
            return card == null ? null : fn.apply(card);
        } finally {
            realm.close();
        }
    }

    @Test
    public void aStartedQuizCardTakesTheServersAnswerCount() {
        signIn(USER, USER_PASSWORD);
        // asha starts the quiz in the app, as the feed's quiz row opens it
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class,
                QuizActivity.getCallingIntent("Polity quiz 1", 5, 108, app)).setup();
        await("the start button", () -> quiz.get().findViewById(R.id.layout_start_quiz).getVisibility() == View.VISIBLE);
        quiz.get().findViewById(R.id.start_quiz).performClick();
        // The start click must store a card marked started before the quiz content is expected on
        // screen.
        await("the stored card started", () -> storedQuizCard(c -> c.realmGet$started()));
        await("the quiz on screen", () -> quiz.get().findViewById(R.id.layout_quiz).getVisibility() == View.VISIBLE);
        // The quiz screen is paused and stopped so it is no longer in the foreground while answers
        // arrive from elsewhere.
        quiz.pause().stop();
        // then answers two questions right and one wrong (one of the two right options) on another device, so only the server has them
        String answers = Secrets.baseUrl + "/api/answersv2";
        NetworkHelper.postRequest(answers, new JsonParser().parse(
                "{\"action\":\"create\",\"answer\":{\"ques_key\":\"ques-201\",\"attempt_no\":1,\"ans_option_ids\":[2001]}}").getAsJsonObject(),
                JsonObject.class).toBlocking().first();
        NetworkHelper.postRequest(answers, new JsonParser().parse(
                "{\"action\":\"create\",\"answer\":{\"ques_key\":\"ques-205\",\"attempt_no\":1,\"ans_option_ids\":[2022]}}").getAsJsonObject(),
                JsonObject.class).toBlocking().first();
        NetworkHelper.postRequest(answers, new JsonParser().parse(
                "{\"action\":\"create\",\"answer\":{\"ques_key\":\"ques-202\",\"attempt_no\":1,\"ans_option_ids\":[2012]}}").getAsJsonObject(),
                JsonObject.class).toBlocking().first();
        // The stored card still counts 0 right answers, which proves the local card has not yet
        // seen the server's answers.
        assertEquals(Integer.valueOf(0), storedQuizCard(c -> c.realmGet$ans_right_count()));

        // the home feed brings the server's count to the stored card, and the quiz row shows
        RecyclerView list = feed(openMain());
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        // Opening the home feed must carry the server's count of 2 right answers, with 5 questions
        // in total, onto the stored card.
        await("the server's answer count on the stored card", () -> Integer.valueOf(2).equals(storedQuizCard(c -> c.realmGet$ans_right_count())));
        assertEquals(Integer.valueOf(5), storedQuizCard(c -> c.realmGet$total_ques_count()));
        await("quiz row", () -> has(adapter, GroupieQuizItem.class));
        View row = row(list, position(adapter, GroupieQuizItem.class));
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        assertEquals("Polity quiz 1", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // hands it in there too, opens it again in the app (which keeps the graded card), and goes home:
        // the row shows the score as graded
        NetworkHelper.postRequest(Secrets.baseUrl + "/api/lms/items/quizzes", new JsonParser().parse(
                "{\"action\":\"complete_quiz\",\"quiz\":{\"id\":108},\"answers\":[]}").getAsJsonObject(),
                JsonObject.class).toBlocking().first();
        ActivityController<QuizActivity> again = Robolectric.buildActivity(QuizActivity.class,
                QuizActivity.getCallingIntent("Polity quiz 1", 5, 108, app)).setup();
        await("the graded card stored", () -> storedQuizCard(c -> c.realmGet$completed()));
        again.pause().stop();
        // Records how many home-feed requests happened before reopening. The wait below needs one
        // more than this, so the check reads a fresh server answer.
        long homeLoads = server.store.log().stream().filter(l -> l.startsWith("GET /api/lms/feeds/home")).count();
        RecyclerView home = feed(openMain());
        HomeFeedAdapter homeAdapter = (HomeFeedAdapter) home.getAdapter();
        await("the server's feed", () -> server.store.log().stream().filter(l -> l.startsWith("GET /api/lms/feeds/home")).count() > homeLoads);
        long settled = System.currentTimeMillis() + 1000;
        await("the feed to settle", () -> System.currentTimeMillis() > settled && has(homeAdapter, GroupieQuizItem.class));
        // The row shows the graded score in the text the row writes, "2 correct ,1 wrong".
        assertNotNull(shownText(row(home, position(homeAdapter, GroupieQuizItem.class)), "2 correct ,1 wrong"));
    }

    /** Lays the list out one short row high at a position, as a scroll on a small screen leaves it. */
    private RecyclerView.ViewHolder showOnly(RecyclerView list, int position) {
        // Scrolls to the position, then lays the list out 1080 × 300 px, so only about one row is
        // bound. Moving through positions this way recycles views from row to row.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aPdfRowsDownloadMessageStaysWithItsPostWhenTheRowIsReused() {
        // a second PDF post just below asha's PDF post, whose pages the server has lost
        synchronized (server.store) {
            // A deep copy of post-103 with a new id, key and title, so it does not change the
            // original. The created time is 60 s older, and the check at 638 confirms it sits
            // right below. Its empty _page_files makes fetching its pages fail.
            JsonObject lost = server.store.byKey("items", "post-103").deepCopy();
            lost.addProperty("id", 190);
            lost.addProperty("key", "post-190");
            lost.addProperty("title", "Notes: Directive Principles (3 pages)");
            lost.addProperty("created", lost.get("created").getAsLong() - 60_000);
            lost.getAsJsonArray("attachments").get(0).getAsJsonObject().add("_page_files", new JsonArray());
            server.store.insert("items", lost);
        }
        signIn(USER, USER_PASSWORD);
        RecyclerView list = feed(openMain());
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        await("the server's feed", () -> server.store.log().stream().anyMatch(l -> l.startsWith("GET /api/lms/feeds/home")));
        long settled = System.currentTimeMillis() + 1000;
        await("the feed to settle", () -> System.currentTimeMillis() > settled && has(adapter, GroupiePostSecurePdfItem.class));
        int saved = position(adapter, GroupiePostSecurePdfItem.class);
        // lost is assumed to be the next row; the title check on that row confirms it.
        int lost = saved + 1;
        assertNotNull(shownText(row(list, saved), "Notes: Fundamental Rights (3 pages)"));
        assertNotNull(shownText(row(list, lost), "Notes: Directive Principles (3 pages)"));

        // the first PDF is saved and downloaded
        row(list, saved).findViewById(R.id.save_icon).performClick();
        // The first PDF's row reports Downloaded before the second PDF is saved.
        await("the first PDF downloaded", () -> ((TextView) row(list, saved).findViewById(R.id.loading_msg)).getText().toString().endsWith("Downloaded"));

        // the second is saved, and the list scrolled down and back up before its download fails:
        // the first PDF's row now shows in the view the second one was saved in
        RecyclerView.ViewHolder savedIn = showOnly(list, lost);
        savedIn.itemView.findViewById(R.id.save_icon).performClick();
        // Lays out each later position one short row at a time, from the last position up to just
        // below lost, so the holder that was saved in goes back to the recycled pool.
        for (int p = adapter.getItemCount() - 1; p > lost; p--) showOnly(list, p);
        // Showing the first PDF must reuse the very holder the second one was saved in; the rest
        // of the test depends on this reuse.
        assertSame(savedIn, showOnly(list, saved));
        // The request for post-190's pages shows the failing download was made. One more second
        // lets its answer be handled.
        await("the failed download", () -> server.store.log().stream().anyMatch(l -> l.contains("post_id=post-190")));
        long answered = System.currentTimeMillis() + 1000;
        await("its answer to land", () -> System.currentTimeMillis() > answered);
        String shown = ((TextView) savedIn.itemView.findViewById(R.id.loading_msg)).getText().toString();
        // The reused view, now bound to the first PDF, must still read Downloaded, so the failure
        // of the second PDF did not land in a view that now belongs to another post.
        assertTrue("the first PDF's row reads: " + shown, shown.endsWith("Downloaded"));
    }

    @Test
    public void aRowWithOneCommentShowsItsAuthorAndText() {
        signIn(USER, USER_PASSWORD);
        RecyclerView list = feed(openMain());
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        await("the server's feed", () -> has(adapter, VideoAnswerItem.class)
                && server.store.log().stream().anyMatch(l -> l.startsWith("GET /api/lms/feeds/home")));
        // the seed's video answer has one comment, by rahul_k
        View answer = row(list, position(adapter, VideoAnswerItem.class));
        // A single comment shows as one line, the author's name followed by the comment text, and
        // it must be laid out with a size.
        TextView comment = shownText(answer, "rahul_k Very clear, thank you.");
        assertNotNull("the row's comment line", comment);
        assertTrue(comment.getWidth() > 0 && comment.getHeight() > 0);
        // With only one comment, the total-comments count stays hidden.
        assertEquals(View.GONE, answer.findViewById(R.id.total_no_of_comments).getVisibility());
    }
}
