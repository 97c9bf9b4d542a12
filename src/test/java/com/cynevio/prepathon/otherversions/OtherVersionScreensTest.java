/*
 * Starts every activity the manifest declares under chosen package prefixes, against a stub
 * server, with a signed-in user and a selected course, and fails if any launch throws or any panel
 * is left on an unpainted window. setUp starts the server, switches spinners to device behaviour,
 * signs in and saves the user, then stores the course; tearDown reverses the server and the
 * property. declared reads the activity names, callerIntents maps each short screen name to the
 * intents its callers build, and assertAllOpen launches each one. All failures are gathered into
 * one assertion message, so one run reports every broken screen.
 */
package com.cynevio.prepathon.otherversions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.auth.data.AuthRepository;
import com.cynevio.prepathon.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens of the app's other versions are declared in the manifest and open
 * with the intents their callers build, with a signed-in user, without anything thrown on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    /**
     * Stripped from each declared name in assertAllOpen, so the keys in callerIntents are what
     * remains. The trailing dot matters: "domainV1." matched after it gives keys such as
     * "domainV1.article.ArticlesActivity".
     */
    private static final String PKG = "com.cynevio.prepathon.";
    /** The seed's course "Indian Polity" and, below, its section, topic and lesson ids. */
    private static final long COURSE = 9001;
    /**
     * A new server for each test, stopped again in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before anything else in setUp, ahead of the sign-in below.
        server = TestServer.start();
        // spinners select as on a device (a selection that does not change tells no listener), not
        // Robolectric's default, which calls the listener on every setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Both steps block, so the saved user is in place before any screen is built; a failed
        // sign-in throws here and fails the whole test in setup.
        AuthRepository auth = new AuthRepository();
        auth.saveUserToDisk(auth.loginWithPassword("asha", "asha-pass-1").toBlocking().first()).toBlocking().value();
        // inside the course she joined, as the course screens leave her
        com.cynevio.prepathon.models.Entity course = new com.cynevio.prepathon.models.Entity();
        // The same id passed as the course argument to most of the intents in callerIntents.
        course.entity_id = COURSE;
        course.name = "Indian Polity";
        com.cynevio.prepathon.helper.SharedPreferenceHelper.setSelectedCourse(course);
    }

    @After
    public void tearDown() {
        // The property is cleared so tests run after this class get Robolectric's default spinner
        // behaviour again.
        server.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void versionOneScreensOpen() throws Exception {
        // declared asserts that the prefix matches at least one activity, so an empty match fails
        // rather than passing with nothing checked.
        assertAllOpen(declared("domainV1."));
    }

    @Test
    public void versionTwoMocksAndQaScreensOpen() throws Exception {
        // The lists from each declared call are concatenated; a screen matched by two prefixes
        // would be launched twice.
        List<String> screens = declared("domainV2.");
        screens.addAll(declared("mocks."));
        screens.addAll(declared("vqa."));
        // Only these six domainV3 screens are included, each named in full. Such a prefix matches
        // that class and any class whose name merely begins with it.
        for (String name : new String[]{"ChannelsActivity", "ProfileActivity", "WebViewActivity", "InviteExpertActivity",
                "useronboarding.SelectChannelActivity", "useronboarding.TopicSelectionActivity"}) {
            screens.addAll(declared("domainV3.view." + name));
        }
        assertAllOpen(screens);
    }

    private static List<String> declared(String prefix) throws Exception {
        List<String> names = new ArrayList<>();
        // GET_ACTIVITIES is what makes the package info carry the activities array read below.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // A plain string prefix test, so the package plus the given prefix must match exactly,
            // including case.
            if (info.name.startsWith(PKG + prefix)) names.add(info.name);
        }
        // Guards against a renamed or removed package or class silently yielding an empty list.
        assertTrue("no screens declared for " + prefix, !names.isEmpty());
        return names;
    }

    /** The intents the screens' callers build (a screen that no one starts: its own factory). */
    private static Map<String, Intent[]> callerIntents() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // A screen maps to an array of intents, and each one is launched as a separate case in
        // assertAllOpen.
        Map<String, Intent[]> intents = new HashMap<>();
        // One product, shared by the checkout and payment-success intents so both show the same
        // purchase of the selected course.
        com.cynevio.prepathon.models.Product product = new com.cynevio.prepathon.models.Product();
        product.product_id = 9521;
        product.entity_key = COURSE;
        product.name = "Polity course, 6 months";
        product.price = "499";
        product.currency = "INR";
        // domainV1: learn tab, lessons, discuss tab, login dialogs, payments
        put(intents, "domainV1.article.ArticlesActivity", com.cynevio.prepathon.domainV1.article.ArticlesActivity.getCallingIntent(
                app, "Lessons", COURSE, 9211, 9231, "Articles 14 to 18", "LEARN_ARTICLE", 9201));
        put(intents, "domainV1.cards.CardsActivity", com.cynevio.prepathon.domainV1.cards.CardsActivity.getCallingIntent(
                app, "Lessons", COURSE, 9211, 9232, "Equality flash cards", "DECKCARDS", 9201));
        put(intents, "domainV1.comments.CommentsActivity",
                com.cynevio.prepathon.domainV1.comments.CommentsActivity.getCallingIntent(app, COURSE, 9502, "Discuss"));
        put(intents, "domainV1.discusstab.DiscussTabCreateActivity",
                com.cynevio.prepathon.domainV1.discusstab.DiscussTabCreateActivity.getCallingIntent(app, COURSE));
        put(intents, "domainV1.discusstab.DiscussTabCommentEditActivity",
                com.cynevio.prepathon.domainV1.discusstab.DiscussTabCommentEditActivity.getCallingIntent(app, COURSE, 9502, true));
        put(intents, "domainV1.examples.ExplanationActivity", com.cynevio.prepathon.domainV1.examples.ExplanationActivity.getCallingIntent(
                app, COURSE, 9201, 9211, 9232, "DECKCARDS", "[\"<p>It binds the state, not private persons.</p>\"]"));
        put(intents, "domainV1.intro.IntroActivity", com.cynevio.prepathon.domainV1.intro.IntroActivity.getCallingIntent(app));
        put(intents, "domainV1.lessons.LessonsActivity", com.cynevio.prepathon.domainV1.lessons.LessonsActivity.getCallingIntent(
                app, "Learn", COURSE, 9201, 9211, "Right to Equality", "TOPIC", false));
        put(intents, "domainV1.login.LoginDialog", com.cynevio.prepathon.domainV1.login.LoginDialog.getCallingIntent(app));
        put(intents, "domainV1.login.LoginwithPassword", com.cynevio.prepathon.domainV1.login.LoginwithPassword.getCallingIntent(app));
        put(intents, "domainV1.login.OtpDialog",
                com.cynevio.prepathon.domainV1.login.OtpDialog.getCallingIntent(app, "9876500001", "91"));
        put(intents, "domainV1.login.OtpSignupVerificationDialog", com.cynevio.prepathon.domainV1.login.OtpSignupVerificationDialog
                .getCallingIntent(app, "9876500009", "new@example.com", "new-pass-9", "91"));
        put(intents, "domainV1.login.RegistrationDialog",
                com.cynevio.prepathon.domainV1.login.RegistrationDialog.getCallingIntent(app, "Course"));
        put(intents, "domainV1.login.SignupUsingPassword",
                com.cynevio.prepathon.domainV1.login.SignupUsingPassword.getCallingIntent(app, null));
        put(intents, "domainV1.login.ForgotPassword", com.cynevio.prepathon.domainV1.login.ForgotPassword.getCallingIntent(app));
        put(intents, "domainV1.login.LoginHelpActivity", com.cynevio.prepathon.domainV1.login.LoginHelpActivity.getCallingIntent(app));
        put(intents, "domainV1.payments.ProductsActivity",
                com.cynevio.prepathon.domainV1.payments.ProductsActivity.getCallingIntent(app, COURSE, "HomeActivity"));
        put(intents, "domainV1.payments.CheckoutActivity",
                com.cynevio.prepathon.domainV1.payments.CheckoutActivity.getCallingIntent(app, product, COURSE, "Products"));
        put(intents, "domainV1.payments.PaymentSuccessActivity",
                com.cynevio.prepathon.domainV1.payments.PaymentSuccessActivity.getCallingIntent(app, COURSE, product));
        put(intents, "domainV1.question.QuestionsActivity", com.cynevio.prepathon.domainV1.question.QuestionsActivity.getCallingIntent(
                app, "Lessons", COURSE, 9211, 9233, "Equality quiz", "EXERCISE", 9201));
        put(intents, "domainV1.settings.SettingsActivity", com.cynevio.prepathon.domainV1.settings.SettingsActivity.getCallingIntent(app));
        put(intents, "domainV1.signup.SignupActivity", com.cynevio.prepathon.domainV1.signup.SignupActivity.getCallingIntent(
                app, "Login", "code-1", "state-1", "9876500009", "91"));
        put(intents, "domainV1.tags.TagsActivity", com.cynevio.prepathon.domainV1.tags.TagsActivity.getCallingIntent(app, COURSE, "#rights"));
        put(intents, "domainV1.topics.TopicsActivity", com.cynevio.prepathon.domainV1.topics.TopicsActivity.getCallingIntent(
                app, "Learn", COURSE, 9201, "Fundamental Rights", "SECTION"));
        // This screen is started through addExtras on a hand-built intent rather than through a
        // factory method.
        Intent baseVideo = new Intent(app, com.cynevio.prepathon.domainV1.video.BaseVideoActivity.class);
        com.cynevio.prepathon.domainV1.video.BaseVideoActivity.addExtras(baseVideo, COURSE, 9211, 9234, "Equality explained", "LEARN_VIDEO", 9201);
        put(intents, "domainV1.video.BaseVideoActivity", baseVideo);
        put(intents, "domainV1.video.VideoActivity", com.cynevio.prepathon.domainV1.video.VideoActivity.getCallingIntent(
                app, "Lessons", COURSE, 9211, 9234, "LEARN_VIDEO", 9201));
        // domainV2: course pick and home, bots, player, Q&A feed, practice
        put(intents, "domainV2.bots.BotMessageActivity", com.cynevio.prepathon.domainV2.bots.BotMessageActivity.getCallingIntent(
                app, 9541, COURSE, null, "Polity Bot", "BotStore", "Indian Polity"));
        put(intents, "domainV2.bots.BotDialogActivity", com.cynevio.prepathon.domainV2.bots.BotDialogActivity.getCallingIntent(app, 9233, COURSE));
        put(intents, "domainV2.bots.store.BotStoreActivity",
                com.cynevio.prepathon.domainV2.bots.store.BotStoreActivity.getCallingIntent(app, COURSE, "Indian Polity"));
        put(intents, "domainV2.course.CoursesActivity",
                com.cynevio.prepathon.domainV2.course.CoursesActivity.getCallingIntent(app, "Feed", "UPSC"));
        put(intents, "domainV2.course.CourseOnBoardingActivity",
                com.cynevio.prepathon.domainV2.course.CourseOnBoardingActivity.getCallingIntent(app, COURSE, "Courses"));
        put(intents, "domainV2.course.TrialRequestSent",
                com.cynevio.prepathon.domainV2.course.TrialRequestSent.getCallingIntent(app, "CourseOnBoarding", 3));
        put(intents, "domainV2.examlisting.ExamListingActivity",
                com.cynevio.prepathon.domainV2.examlisting.ExamListingActivity.getCallingIntent(app));
        // This factory is given a freshly built plain Activity as its context, not the application
        // used by the other factories.
        put(intents, "domainV2.exoplayer.PlayerActivity", com.cynevio.prepathon.domainV2.exoplayer.PlayerActivity.getCallingIntent(
                Robolectric.buildActivity(Activity.class).get(), "Lessons", COURSE, 9211, 9234, 9201, "videos/polity-equality-1", "Equality explained"));
        com.cynevio.prepathon.vqa.model.Question question = new com.cynevio.prepathon.vqa.model.Question();
        question.id = 106;
        question.text = "Why does a projectile follow a parabola?";
        // The intent is built by hand with the extra keys the player reads: a video URL under the
        // configured base URL, an expert name, a long answer id and the question object.
        Intent qaPlayer = new Intent(app, com.cynevio.prepathon.domainV2.exoplayer.QAPlayerActivity.class);
        qaPlayer.putExtra("video_url", Secrets.baseUrl + "/uploads/va-107.mp4");
        qaPlayer.putExtra("ExpertName", "Dr. Vikram");
        qaPlayer.putExtra("answerId", 107L);
        qaPlayer.putExtra("Question", question);
        put(intents, "domainV2.exoplayer.QAPlayerActivity", qaPlayer);
        // its spinner restarts it with a stream's name; with no extras it takes the saved stream, here none
        put(intents, "domainV2.feed.FeedActivity", com.cynevio.prepathon.domainV2.feed.FeedActivity.getCallingIntent(app, "UPSC"),
                com.cynevio.prepathon.domainV2.feed.FeedActivity.getCallingIntent(app));
        // Built by hand, with only the "stream" extra set.
        put(intents, "domainV2.feed.ViewAllQuestionsActivity",
                new Intent(app, com.cynevio.prepathon.domainV2.feed.ViewAllQuestionsActivity.class).putExtra("stream", "UPSC"));
        put(intents, "domainV2.home.HomeActivity", com.cynevio.prepathon.domainV2.home.HomeActivity.getCallingIntent(app, "Feed"));
        put(intents, "domainV2.leaderboard.LeaderboardActivity",
                com.cynevio.prepathon.domainV2.leaderboard.LeaderboardActivity.getCallingIntent(app));
        put(intents, "domainV2.practice.PracticeActivity",
                com.cynevio.prepathon.domainV2.practice.PracticeActivity.getCallingIntent(app, COURSE, 2, "B", "Indian Polity"));
        put(intents, "domainV2.revision.RevisionActivity", com.cynevio.prepathon.domainV2.revision.RevisionActivity.getCallingIntent(
                app, 0, "B", COURSE, 0, "Solve these faster", 2, "Practice", "Indian Polity", 0));
        // old mock tests
        put(intents, "mocks.view.MockInstructionsActivity", com.cynevio.prepathon.mocks.view.MockInstructionsActivity.getCallingIntent(
                app, 9221, "MOCK_TEST", 600000, "TopicsList"));
        put(intents, "mocks.view.MockActivity", com.cynevio.prepathon.mocks.view.MockActivity.getCallingIntent(app, 9221, 600000));
        put(intents, "mocks.view.MockEssayActivity",
                com.cynevio.prepathon.mocks.view.MockEssayActivity.getCallingIntent(app, 9221, 600000, false));
        put(intents, "mocks.view.MockQuestionPaperActivity",
                com.cynevio.prepathon.mocks.view.MockQuestionPaperActivity.getCallingIntent(app, 9221, 500000));
        put(intents, "mocks.view.MockSolutionActivity",
                com.cynevio.prepathon.mocks.view.MockSolutionActivity.getCallingIntent(app, 9221, "TopicsList"));
        put(intents, "mocks.view.MockStatsActivity",
                com.cynevio.prepathon.mocks.view.MockStatsActivity.getCallingIntent(app, 9221, "MockSubmission"));
        put(intents, "mocks.view.MockSubmissionActivity",
                com.cynevio.prepathon.mocks.view.MockSubmissionActivity.getCallingIntent(app, 9221, 500000, "MockActivity"));
        // video questions and answers
        put(intents, "vqa.AskQuestionActivity", com.cynevio.prepathon.vqa.AskQuestionActivity.getCallingIntent(app, null, false));
        put(intents, "vqa.SelectChannelActivity", com.cynevio.prepathon.vqa.SelectChannelActivity.getCallingIntent(app, "Why?"));
        put(intents, "vqa.ExpertProfileActivity",
                com.cynevio.prepathon.vqa.ExpertProfileActivity.getCallingIntent(app, 2, expert()));
        put(intents, "vqa.VideoDetailActivity", com.cynevio.prepathon.vqa.VideoDetailActivity.getCallingIntent(app, "va-107"));
        // older V3 screens
        put(intents, "domainV3.view.ChannelsActivity",
                com.cynevio.prepathon.domainV3.view.ChannelsActivity.getCallingIntent(app, "user-vikram", true, false));
        put(intents, "domainV3.view.ProfileActivity", com.cynevio.prepathon.domainV3.view.ProfileActivity.getCallingIntent(app, "dr.vikram"));
        put(intents, "domainV3.view.WebViewActivity",
                com.cynevio.prepathon.domainV3.view.WebViewActivity.getCallingIntent(app, Secrets.baseUrl + "/"));
        // The channel is parsed from JSON with Gson, which sets key and name without calling a
        // constructor or setter.
        com.cynevio.prepathon.domainV3.model.Channel channel = new com.google.gson.Gson().fromJson(
                "{\"key\": \"jee-physics\", \"name\": \"Physics for JEE\"}", com.cynevio.prepathon.domainV3.model.Channel.class);
        // This screen's start method returns the intent it builds, which is stored like the
        // others.
        put(intents, "domainV3.view.InviteExpertActivity",
                com.cynevio.prepathon.domainV3.view.InviteExpertActivity.start(app, channel.key, channel));
        // All three lists are empty, so the screen opens with nothing preselected.
        put(intents, "domainV3.view.useronboarding.SelectChannelActivity",
                com.cynevio.prepathon.domainV3.view.useronboarding.SelectChannelActivity.getCallingIntent(app,
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
        put(intents, "domainV3.view.useronboarding.TopicSelectionActivity",
                com.cynevio.prepathon.domainV3.view.useronboarding.TopicSelectionActivity.getCallingIntent(app, false));
        return intents;
    }

    /**
     * The varargs let one screen take several intents; a second put for the same key replaces the
     * first array.
     */
    private static void put(Map<String, Intent[]> intents, String screen, Intent... forScreen) {
        intents.put(screen, forScreen);
    }

    /**
     * Only the name and an empty metadata object are set; every other field keeps its default.
     */
    private static com.cynevio.prepathon.models.User expert() {
        com.cynevio.prepathon.models.User expert = new com.cynevio.prepathon.models.User();
        expert.full_name = "Dr. Vikram";
        expert.metadata = new com.cynevio.prepathon.vqa.model.Metadata();
        return expert;
    }

    /**
     * Builds the intents once, then launches each screen with each of its intents in turn. A
     * launch counts as failed if it throws, if an error reaches the main thread's uncaught handler
     * while it runs, or if readable reports black behind the panel.
     */
    private static void assertAllOpen(List<String> screens) throws Exception {
        Map<String, Intent[]> intents = callerIntents();
        List<String> failed = new ArrayList<>();
        List<Throwable> thrown = new ArrayList<>();
        // An error that reaches the main looper unhandled (RxAndroid hands it to the thread's
        // handler) is only logged by the default handler: collect it instead.
        Thread main = Thread.currentThread();
        // The previous handler is saved so the finally block can restore it even when a launch
        // escapes the loop.
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            for (String name : screens) {
                // For example, the declared name with PKG in front of "vqa.VideoDetailActivity"
                // becomes the key "vqa.VideoDetailActivity".
                String screen = name.substring(PKG.length());
                // Runs outside the inner try, so a declared entry that is not an Activity throws
                // out of the loop instead of being collected as a failure.
                Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                Intent[] forScreen = intents.get(screen);
                // A screen with no entry in the map is started with a bare intent that carries no
                // extras.
                if (forScreen == null) forScreen = new Intent[]{new Intent(RuntimeEnvironment.getApplication(), cls)};
                for (Intent intent : forScreen) {
                    // Errors left from the previous intent were already copied into failed, so
                    // they are dropped to avoid reporting them again.
                    thrown.clear();
                    try {
                        // setup drives the activity through create, start, post-create and resume,
                        // and makes it visible.
                        Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
                        // Ten rounds of idling the main looper with 20 ms sleeps, about 200 ms in
                        // all, give background work time to post its results and let those results
                        // run on the main thread.
                        for (int i = 0; i < 10; i++) {
                            shadowOf(Looper.getMainLooper()).idle();
                            Thread.sleep(20);
                        }
                        if (!readable(shown)) failed.add(screen + ": its panel's words lie on black");
                    } catch (Throwable t) {
                        // A throw from building or idling joins the uncaught errors, so both kinds
                        // are reported the same way.
                        thrown.add(t);
                    }
                    // Each error is recorded with the intent's extras and its root cause, so two
                    // intents for the same screen can be told apart.
                    for (Throwable t : thrown) failed.add(screen + " " + intent.getExtras() + ": " + t + rootCause(t));
                }
            }
        } finally {
            // Restored in finally so later tests get the original handler even when the loop
            // throws.
            main.setUncaughtExceptionHandler(before);
        }
        // The message lists one failure per line; it appears only when the count is not zero.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /**
     * A panel whose window background is cleared (on a theme that is not translucent, so black shows
     * there) draws its own opaque background under its words.
     */
    private static boolean readable(Activity screen) {
        // The first child of the content frame is the root view of the screen's own layout.
        android.view.View panel = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Readable if the window background is opaque or, failing that, the panel has its own
        // opaque background.
        return screen.getWindow().getDecorView().getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE
                || panel.getBackground() != null && panel.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE;
    }

    /**
     * Follows the cause chain for at most 20 steps and stops at a throwable that is its own cause.
     * It returns an empty string when there is no cause. For a runtime exception wrapping an IO
     * exception, the result is " <- " followed by the IO exception and its top stack frame.
     */
    private static String rootCause(Throwable t) {
        Throwable root = t;
        for (int i = 0; i < 20 && root.getCause() != null && root.getCause() != root; i++) root = root.getCause();
        if (root == t) return "";
        StackTraceElement[] at = root.getStackTrace();
        // For the app's BaseException, the message it reports through getErrorMessage is appended.
        String server = root instanceof com.cynevio.prepathon.models.BaseException
                ? " (server: " + ((com.cynevio.prepathon.models.BaseException) root).getErrorMessage() + ")" : "";
        return " <- " + root + server + (at.length > 0 ? " at " + at[0] : "");
    }
}
