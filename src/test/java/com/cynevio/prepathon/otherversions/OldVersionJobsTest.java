package com.cynevio.prepathon.otherversions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.ScreenTestBase;
import com.cynevio.prepathon.auth.data.AuthRepository;
import com.cynevio.prepathon.data.PostsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV1.comments.CommentsActivity;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabCommentEditActivity;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabFragment;
import com.cynevio.prepathon.domainV1.payments.CheckoutActivity;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.domainV2.bots.BotMessageActivity;
import com.cynevio.prepathon.domainV2.bots.BotMessageFragment;
import com.cynevio.prepathon.domainV2.feed.FeedActivity;
import com.cynevio.prepathon.domainV2.feed.ViewAllQuestionsActivity;
import com.cynevio.prepathon.domainV2.leaderboard.LeaderboardActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.vqa.AskQuestionActivity;
import com.cynevio.prepathon.vqa.SelectChannelActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The jobs of the app's older versions against the server stand-in: each opens its
 * first screen as its caller does, for the seed's course 9001, signed in as Asha, and shows the
 * stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVersionJobsTest extends ScreenTestBase {

    private static final long COURSE = 9001;

    @Before
    public void signIn() {
        AuthRepository auth = new AuthRepository();
        auth.saveUserToDisk(auth.loginWithPassword("asha", "asha-pass-1").toBlocking().first()).toBlocking().value();
    }

    /** The course's discuss tab shows its pinned post, its newest post with its author, and the latest comment under it. */
    @Test
    public void discussTabShowsTheCoursePosts() {
        DiscussTabFragment tab = DiscussTabFragment.newInstance(COURSE);
        Activity host = host(tab);
        awaitOnTab(tab, "My one-page notes on the three lists. #federalism");
        awaitText(host, "@rahul_k");
        awaitText(host, "1 Pin");
        awaitText(host, "Welcome to the polity course! Post your doubts here and tag them, like #rights or #preamble.");
        awaitText(host, "@asha: Very neat, thanks for sharing!");
    }

    /** The products of the course, from the course's buy button. */
    @Test
    public void productsOfTheCourseAreListed() {
        Activity screen = open(ProductsActivity.class, ProductsActivity.getCallingIntent(app, COURSE, "Sections"));
        awaitText(screen, "Polity course, 6 months");
        awaitText(screen, "Polity course, 12 months");
        awaitText(screen, "Indian Polity"); // the header's own load, so it lands before the screen goes
    }

    /** The bots tab lists the course's bots after the store entry, and their messages to the user. */
    @Test
    public void botsTabShowsTheCourseBotsAndTheirMessages() {
        Activity host = host(BotMessageFragment.newInstance(COURSE, "Indian Polity"));
        awaitText(host, "Polity Bot");
        awaitText(host, "Revision Bot");
        awaitText(host, "Answer: the President, under Article 124.");
    }

    /** The bot store shows its all-bots page and its featured page. */
    @Test
    public void botStoreShowsItsFeaturedPage() {
        Activity screen = open(com.cynevio.prepathon.domainV2.bots.store.BotStoreActivity.class,
                com.cynevio.prepathon.domainV2.bots.store.BotStoreActivity.getCallingIntent(app, COURSE, "Indian Polity"));
        awaitText(screen, "Polity Bot");
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1, false);
        awaitText(screen, "No featured bots yet");
    }

    /** The leaderboard of the current course, ranked by today's points on its first tab. */
    @Test
    public void leaderboardRanksTheCourseMembers() {
        SharedPreferenceHelper.setCourseId(COURSE);
        Activity screen = open(LeaderboardActivity.class, LeaderboardActivity.getCallingIntent(app));
        awaitText(screen, "neha.s");
        awaitText(screen, "asha");
        awaitText(screen, "50 PTS");
    }

    /**
     * On a phone: a doubt asked from the stream feed, with taps on "Ask a doubt" and on Ask, goes to the user's
     * one channel; the stream's "view all questions" lists it with the questions asked in the stream's channels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void questionsOfTheStreamAreListed() {
        Activity feed = open(FeedActivity.class, FeedActivity.getCallingIntent(app, "UPSC"));
        awaitText(feed, "Indian Polity");
        Activity ask = askADoubt(feed, "Can Parliament amend the basic structure?");
        Activity screen = awaitPosted(ask, "Can Parliament amend the basic structure?");
        awaitText(screen, "What is the difference between a writ of mandamus and certiorari?");
        awaitText(screen, "@asha");
    }

    /** A doubt the server refuses (too short) is not posted, and Ask can be tapped again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRefusedDoubtLeavesAskTappable() {
        Activity feed = open(FeedActivity.class, FeedActivity.getCallingIntent(app, "UPSC"));
        awaitText(feed, "Indian Polity");
        Activity ask = askADoubt(feed, "Why");
        await("the refusal told", () -> "Could not post your Question".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ask.isFinishing());
        assertTrue(ask.findViewById(R.id.ask_question).isEnabled());
    }

    /** Taps the stream feed's Ask a doubt, types the question on the old Ask screen and taps Ask; gives that screen. */
    private Activity askADoubt(Activity feed, String question) {
        tap(feed, feed.findViewById(R.id.ask_a_doubt));
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(AskQuestionActivity.class.getName(), asked.getComponent().getClassName());
        Activity ask = open(AskQuestionActivity.class, asked);
        ((EditText) ask.findViewById(R.id.question_content)).setText(question);
        tap(ask, ask.findViewById(R.id.ask_question));
        return ask;
    }

    /** Waits for the screen that posts the question to close with "Question Posted"; gives the stream's question list showing it. */
    private Activity awaitPosted(Activity posting, String question) {
        await("the question posted", posting::isFinishing);
        assertEquals("Question Posted", ShadowToast.getTextOfLatestToast());
        Activity screen = open(ViewAllQuestionsActivity.class, new Intent(app, ViewAllQuestionsActivity.class).putExtra("stream", "UPSC"));
        awaitText(screen, question);
        return screen;
    }

    /** Waits for text on the discuss tab, pulling to refresh now and then: its first disk read can land after its first refresh and clear the list. */
    private void awaitOnTab(DiscussTabFragment tab, String text) {
        int[] rounds = {0};
        await("\"" + text + "\" on the tab", () -> {
            if (++rounds[0] % 50 == 0) tab.onRefresh();
            return texts(tab.getView()).contains(text);
        });
    }

    private Activity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private void awaitText(Activity screen, String text) {
        try {
            await("\"" + text + "\" on screen", () -> texts(screen.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(texts(screen.getWindow().getDecorView()) + "\n" + e.getMessage());
        }
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The stream feed lists the stream's courses and answers, and its spinner the streams of the channel listing. */
    @Test
    public void streamFeedListsItsCoursesAnswersAndStreams() {
        Activity screen = open(FeedActivity.class, FeedActivity.getCallingIntent(app, "UPSC"));
        awaitText(screen, "Indian Polity");
        awaitText(screen, "What is the difference between a writ of mandamus and certiorari?");
        Spinner spinner = screen.findViewById(R.id.spinner_nav);
        await("the streams", () -> spinner.getCount() == 4);
        assertEquals("[Physics for JEE]", texts(spinner.getAdapter().getView(1, null, spinner)).toString());
    }

    /** A post written while the discuss tab was open shows when the user comes back to the tab. */
    @Test
    public void aNewPostShowsOnTheDiscussTab() {
        DiscussTabFragment tab = DiscussTabFragment.newInstance(COURSE);
        Activity host = host(tab);
        awaitOnTab(tab, "1 Pin");
        new PostsApi().createPost(COURSE, "Is the Preamble enforceable in court? #preamble", null).toBlocking().first();
        tab.setUserVisibleHint(true);
        awaitText(host, "Is the Preamble enforceable in court? #preamble");
    }

    /** A bot's screen, opened from the bots tab, shows the bot's messages. */
    @Test
    public void aBotsMessagesShowOnItsScreen() {
        awaitText(host(BotMessageFragment.newInstance(COURSE, "Indian Polity")), "Polity Bot");
        Activity screen = open(BotMessageActivity.class,
                BotMessageActivity.getCallingIntent(app, 9541, COURSE, "/files/logo-upsc.png", "Polity Bot", "Bots", "Indian Polity"));
        awaitText(screen, "Good morning! Today's question: who appoints the Chief Justice of India?");
    }

    /**
     * A post's comments screen shows both its comments, the user signed in as the older versions did; a tall
     * picture picked from the gallery for a new comment shows in a bounded preview that leaves the list and the
     * preview's remove cross on screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture decoded as on a device
    public void aPostsCommentsAllShow() throws Exception {
        new UsersApi().loginWithPassword("asha", "asha-pass-1").toBlocking().first(); // keeps the user's own row on disk
        DiscussTabFragment tab = DiscussTabFragment.newInstance(COURSE);
        host(tab);
        awaitOnTab(tab, "1 Pin");
        Activity screen = open(CommentsActivity.class, CommentsActivity.getCallingIntent(app, COURSE, 9502, "Discuss"));
        RecyclerView list = screen.findViewById(R.id.commentList);
        await("both comments", () -> list.getAdapter().getItemCount() == 4); // the post, a divider, the comments
        list.scrollToPosition(2);
        awaitText(screen, "Articles 12 to 35, in Part III.");
        list.scrollToPosition(3);
        awaitText(screen, "And Article 32 lets you go to the Supreme Court to enforce them.");

        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(screen, screen.findViewById(R.id.attach));
        tap(screen, ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        java.io.File picture = new java.io.File(app.getCacheDir(), "tall.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        ImageView preview = screen.findViewById(R.id.preview);
        await("the picture in its preview", preview::getDrawable);
        assertOnScreen(preview);
        assertOnScreen(screen.findViewById(R.id.cancel));
        assertTrue("the comments list keeps a share of the screen: " + list.getHeight(), list.getHeight() > 0);
    }

    /** A comments link whose post or course id is empty or not a number opens the comments screen, as one without the ids does. */
    @Test
    public void aCommentsLinkWithABadIdOpensTheScreen() {
        for (String query : new String[]{"post_id=&course_id=9001", "post_id=9502&course_id=polity"}) {
            Activity screen = open(CommentsActivity.class,
                    new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("prepathon://comments?" + query)));
            assertFalse(query, screen.isFinishing());
        }
    }

    /**
     * A stream with more answers than a page (13, pages of 10): a scroll to the end of the
     * stream feed loads the next page, and its last answer, the oldest, shows on screen.
     */
    @Test
    public void aStreamsAnswersPastTheFirstPageShowOnScroll() {
        long hour = 3600_000L;
        synchronized (server.store) {
            JsonObject seedQuestion = server.store.byKey("items", "vq-106");
            JsonObject seedAnswer = server.store.byKey("items", "va-107");
            long created = seedAnswer.get("created").getAsLong();
            for (int n = 1; n <= 12; n++) {
                JsonObject q = seedQuestion.deepCopy();
                q.remove("id");
                q.remove("key");
                q.addProperty("text", "Stream question " + n + ": what does Article " + (20 + n) + " say?");
                q.addProperty("created", created - (n + 1) * hour);
                server.store.insert("items", q);
                JsonObject a = seedAnswer.deepCopy();
                a.remove("id");
                a.remove("key");
                a.addProperty("question_id", q.get("id").getAsLong());
                a.addProperty("_question_key", q.get("key").getAsString());
                a.addProperty("ques_text", q.get("text").getAsString());
                a.add("attachments", new JsonArray());
                a.addProperty("created", created - n * hour);
                a.addProperty("updated", created - n * hour);
                server.store.insert("items", a);
            }
        }
        ActivityController<FeedActivity> controller = Robolectric.buildActivity(FeedActivity.class, FeedActivity.getCallingIntent(app, "UPSC")).setup();
        Activity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.core_rv);
        String last = "Stream question 12: what does Article 32 say?";
        awaitText(screen, "What is the difference between a writ of mandamus and certiorari?");
        // Scrolls to the end as a finger would, until the last answer is on screen.
        TextView row = await("the last answer on screen after a scroll", () -> {
            list.scrollBy(0, 100_000);
            TextView found = shownText(screen.getWindow().getDecorView(), last);
            return found != null && found.getGlobalVisibleRect(new Rect()) ? found : null;
        });
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        assertEquals(1, server.store.log().stream().filter(l -> l.startsWith("GET /api/vqa/answers") && l.contains("direction=older")).count());
        // Away and back: the list keeps its 13 answers once each.
        controller.pause().stop().restart().start().resume();
        idle();
        RecyclerView answers = await("the answers list", () -> answersList(list));
        assertEquals(13, answers.getAdapter().getItemCount());
        list.scrollBy(0, 100_000);
        idle();
        assertTrue(shownText(screen.getWindow().getDecorView(), last).getGlobalVisibleRect(new Rect()));
    }

    /** The stream's answers list (the list inside the feed's last row). */
    private static RecyclerView answersList(RecyclerView feed) {
        for (int i = feed.getChildCount() - 1; i >= 0; i--) {
            RecyclerView inner = feed.getChildAt(i).findViewById(R.id.exam_rv);
            if (inner != null && inner.getAdapter() != null) return inner;
        }
        return null;
    }

    /**
     * On a phone's screen: Pay shows its amount and takes a tap where it is drawn; the billing
     * stand-in answers unpaid, and the failed-payment panel's contact and retry buttons show their
     * words and take taps (retry goes back to the payment screen).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void checkoutsPayAndFailedPaymentButtonsCanBeTapped() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECEIVE_SMS);
        Product product = new Product();
        product.product_id = 9521;
        product.entity_key = COURSE;
        product.name = "Polity course, 6 months";
        product.price = "499";
        product.description = "All lessons, quizzes and the coach chat for <b>6 months</b>"; // as the seed's plan
        CheckoutActivity screen = open(CheckoutActivity.class, CheckoutActivity.getCallingIntent(app, product, COURSE, "Products"));
        await("the course", () -> ReflectionHelpers.getField(screen, "selectedCourse"));
        View pay = screen.findViewById(R.id.pay);
        assertEquals("[Pay ₹ 499]", texts(pay).toString());
        ImageView next = pay.findViewById(R.id.next); // its arrow shows on the blue bar
        int arrow = next.getImageTintList() != null ? next.getImageTintList().getDefaultColor()
                : ((android.graphics.drawable.GradientDrawable) next.getDrawable()).getColor().getDefaultColor();
        assertTrue("Pay's arrow shows on its bar", android.support.v4.graphics.ColorUtils.calculateContrast(arrow, ((android.graphics.drawable.ColorDrawable) pay.getBackground()).getColor()) >= 3);
        tap(screen, pay);
        awaitText(screen, "Payment failed");
        synchronized (server.store) {
            assertEquals("failed", server.store.first("product_payments", p -> true).get("status").getAsString());
        }
        TextView contact = screen.findViewById(R.id.action), retry = screen.findViewById(R.id.retry);
        assertEquals("Contact support", contact.getText().toString());
        assertEquals("Retry", retry.getText().toString());
        assertOnScreen(contact);
        tap(screen, retry);
        await("the payment screen again", () -> screen.findViewById(R.id.errorHolder).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pay.getVisibility());
    }

    /** A coupon of 10% with no cap shows its discount of the course's price (₹ 50 of ₹ 499), not ₹ 0. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void checkoutShowsTheDiscountOfAnUncappedCoupon() {
        Product product = new Product();
        product.product_id = 9521;
        product.entity_key = COURSE;
        product.name = "Polity course, 6 months";
        product.price = "499";
        synchronized (server.store) {
            server.store.insert("product_coupons", com.cynevio.prepathon.stubserver.Json.of("id", server.store.newId(), "code", "POLITY10",
                    "name", "10% off the polity course", "percent", "10"));
        }
        CheckoutActivity screen = open(CheckoutActivity.class, CheckoutActivity.getCallingIntent(app, product, COURSE, "Products"));
        await("the course", () -> ReflectionHelpers.getField(screen, "selectedCourse"));
        ((TextView) screen.findViewById(R.id.coupon)).setText("POLITY10");
        tap(screen, screen.findViewById(R.id.apply));
        awaitText(screen, "Coupon Applied");
        assertEquals("- ₹ 50", ((TextView) screen.findViewById(R.id.discount)).getText().toString());
        assertTrue(texts(screen.findViewById(R.id.pay)).contains("Pay ₹ 449"));
    }

    /** After a pull to refresh, a discuss row shows its own post: a new post without photo or comment shows neither the photo's title nor the latest comment of the post its row showed before, and its like, reply and menu show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // bitmaps decoded as on a device, so an icon Glide 3.7 can't decode stays empty
    public void aDiscussRowShowsItsOwnPostAfterARefresh() {
        DiscussTabFragment tab = DiscussTabFragment.newInstance(COURSE);
        host(tab);
        awaitOnTab(tab, "The three lists");
        RecyclerView list = tab.getView().findViewById(R.id.postList);
        assertTrue(texts(row(list, "The three lists")).contains("@asha: Very neat, thanks for sharing!"));
        new PostsApi().createPost(COURSE, "Is the Preamble enforceable in court?", null).toBlocking().first();
        tab.onRefresh();
        View row = await("the new post's row", () -> row(list, "Is the Preamble enforceable in court?"));
        assertFalse(texts(row).toString(), texts(row).contains("The three lists"));
        assertFalse(texts(row).toString(), texts(row).contains("@asha: Very neat, thanks for sharing!"));
        for (int id : new int[]{R.id.like, R.id.reply, R.id.menu}) {
            ImageView button = row.findViewById(id);
            await("an icon on " + button.getResources().getResourceEntryName(id), button::getDrawable);
            assertTrue(button.getResources().getResourceEntryName(id), button.getWidth() > 0 && button.getHeight() > 0 && button.isShown() && button.getGlobalVisibleRect(new Rect()));
        }
        View photoRow = await("the photo post's row", () -> {
            View found = row(list, "The three lists");
            if (found == null) list.scrollBy(0, list.getHeight() / 2);
            return found;
        });
        assertTrue(texts(photoRow).contains("@asha: Very neat, thanks for sharing!"));
    }

    /** The words typed into a post's edit stay when the phone turns; the post read again from the phone does not put its old words back. */
    @Test
    public void aPostsEditKeepsItsTypedWordsWhenThePhoneTurns() {
        new UsersApi().loginWithPassword("asha", "asha-pass-1").toBlocking().first(); // keeps the user's own row on disk
        DiscussTabFragment tab = DiscussTabFragment.newInstance(COURSE);
        host(tab);
        awaitOnTab(tab, "1 Pin");
        ActivityController<DiscussTabCommentEditActivity> edit = Robolectric.buildActivity(DiscussTabCommentEditActivity.class,
                DiscussTabCommentEditActivity.getCallingIntent(app, COURSE, 9502, true)).setup();
        EditText content = edit.get().findViewById(R.id.content);
        await("the post's words", () -> content.getText().toString().startsWith("Which articles"));
        content.setText("Which articles cover the Fundamental Rights, and which the Directive Principles?");
        edit.recreate();
        await("the post read again", () -> ReflectionHelpers.getField(edit.get(), "post"));
        assertEquals("Which articles cover the Fundamental Rights, and which the Directive Principles?",
                ((EditText) edit.get().findViewById(R.id.content)).getText().toString());
    }

    /** The list's row (a direct child) that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Paid: the test series (4838873969459200) bought with a coupon for all of its price (Pay ₹ 0, no billing stand-in):
     * the success screen downloads the course without an error and its Continue, tapped where it is drawn,
     * opens the course home, which stays open on the course, its section on the learn tab and no offer of a plan.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCourseBoughtWithAFullCouponOpensItsHome() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECEIVE_SMS);
        Product product = new Product(); // the seed's product of the test series
        product.product_id = 9523;
        product.entity_key = 4838873969459200L;
        product.name = "Test series, 3 months";
        product.price = "999";
        synchronized (server.store) {
            server.store.insert("product_coupons", com.cynevio.prepathon.stubserver.Json.of("id", server.store.newId(), "code", "TESTSFREE",
                    "name", "The test series free", "percent", "100", "amount", "999"));
        }
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(new java.io.OutputStream() { // what is printed goes on to the log as well
            @Override
            public void write(int b) {
                err.write(b);
                printed.write(b);
            }
        }, true));
        try {
            CheckoutActivity checkout = open(CheckoutActivity.class, CheckoutActivity.getCallingIntent(app, product, 4838873969459200L, "Products"));
            await("the course", () -> ReflectionHelpers.getField(checkout, "selectedCourse"));
            TextView coupon = checkout.findViewById(R.id.coupon);
            assertEquals("the empty coupon box says what it takes", "Coupon code", String.valueOf(coupon.getHint()));
            coupon.setText("TESTSFREE");
            tap(checkout, checkout.findViewById(R.id.apply));
            View pay = checkout.findViewById(R.id.pay);
            await("Pay ₹ 0", () -> texts(pay).contains("Pay ₹ 0"));
            tap(checkout, pay);
            Intent success = await("the success screen", () -> shadowOf(checkout).getNextStartedActivity());
            synchronized (server.store) {
                assertEquals("paid", server.store.first("product_payments", p -> true).get("status").getAsString());
            }
            com.cynevio.prepathon.domainV1.payments.PaymentSuccessActivity done =
                    open(com.cynevio.prepathon.domainV1.payments.PaymentSuccessActivity.class, success);
            awaitText(done, "Polity test series (Test series, 3 months)");
            View next = await("Continue", () -> shownText(done.getWindow().getDecorView(), "Continue"));
            tap(done, next);
            Intent home = await("the course home", () -> shadowOf(done).getNextStartedActivity());
            com.cynevio.prepathon.domainV2.home.HomeActivity course = open(com.cynevio.prepathon.domainV2.home.HomeActivity.class, home);
            await("the course's tabs", () -> ((android.support.v4.view.ViewPager) course.findViewById(R.id.viewPager)).getAdapter());
            awaitText(course, "Weekly prelims tests"); // the learn tab shows the course's section to a paid user
            assertFalse(texts(course.getWindow().getDecorView()).toString(), texts(course.getWindow().getDecorView()).contains("Buy a plan"));
            assertEquals("Polity test series", ((TextView) course.findViewById(R.id.title)).getText().toString());
            assertFalse(course.isFinishing());
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("Exception in thread"));
        assertFalse(printed.toString(), printed.toString().contains("BaseException"));
    }

    /** A user in two channels: Ask opens the channel picker, and its ASK posts the doubt to the channel picked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDoubtOfAUserInTwoChannelsGoesToThePickedOne() {
        AuthRepository auth = new AuthRepository(); // rahul_k is in UPSC Prelims Daily and Class 10 Maths
        auth.saveUserToDisk(auth.loginWithPassword("rahul_k", "rahul-pass-3").toBlocking().first()).toBlocking().value();
        Activity feed = open(FeedActivity.class, FeedActivity.getCallingIntent(app, "UPSC"));
        awaitText(feed, "What is the difference between a writ of mandamus and certiorari?");
        askADoubt(feed, "Is the Preamble a part of the Constitution?");
        Activity picker = open(SelectChannelActivity.class, await("the picker", () -> shadowOf(app).getNextStartedActivity()));
        awaitText(picker, "Class 10 Maths");
        tap(picker, shownText(picker.getWindow().getDecorView(), "UPSC Prelims Daily"));
        tap(picker, picker.findViewById(R.id.submit));
        awaitText(awaitPosted(picker, "Is the Preamble a part of the Constitution?"), "@rahul_k");
    }

    /**
     * Mute: the stream feed's Notifications switch shows on; a tap on it and on "1 hour" mutes, and a push then
     * shows no notification; a tap turning the switch back on lifts the mute, and the next push shows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aMuteChosenOnTheStreamFeedSilencesPushesTillLifted() {
        Activity feed = open(FeedActivity.class, FeedActivity.getCallingIntent(app, "UPSC"));
        awaitText(feed, "Indian Polity");
        CompoundButton toggle = feed.findViewById(R.id.notificationToggle);
        DrawerLayout drawer = feed.findViewById(R.id.drawerLayout);
        tap(feed, feed.findViewById(R.id.settings));
        awaitDrawn(feed, "the drawer open", () -> drawer.isDrawerOpen(Gravity.END));
        assertTrue("notifications show on", toggle.isChecked());
        tap(feed, toggle);
        awaitDrawn(feed, "the drawer closed", () -> !drawer.isDrawerOpen(Gravity.END));
        Dialog mute = ShadowDialog.getLatestDialog();
        tap(feed, mute.findViewById(R.id.muteHour));
        await("the mute chosen", () -> !mute.isShowing());
        assertFalse(toggle.isChecked());
        NotificationManager tray = app.getSystemService(NotificationManager.class);
        deliver(push(801));
        assertTrue(shadowOf(tray).getAllNotifications().isEmpty());
        tap(feed, feed.findViewById(R.id.settings));
        awaitDrawn(feed, "the drawer open", () -> drawer.isDrawerOpen(Gravity.END));
        tap(feed, toggle);
        assertTrue(toggle.isChecked());
        deliver(push(802));
        assertEquals(1, shadowOf(tray).getAllNotifications().size());
        assertEquals("New answer in UPSC Prelims Daily", shadowOf(tray).getNotification(802).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Waits for probe while the screen draws its frames: a drawer slides only in drawn frames, which Robolectric draws only when asked. */
    private void awaitDrawn(Activity screen, String what, Supplier<Boolean> probe) {
        View decor = screen.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        await(what, () -> {
            decor.draw(frame);
            return probe.get();
        });
    }

    /** A push's data, as the server sends it, with the given id. */
    private static Bundle push(int id) {
        Bundle data = new Bundle();
        data.putString("push_id", String.valueOf(id));
        data.putString("title", "New answer in UPSC Prelims Daily");
        data.putString("target_deep_link", "prepathon://channel?channel_key=upsc-prelims");
        return data;
    }
}
