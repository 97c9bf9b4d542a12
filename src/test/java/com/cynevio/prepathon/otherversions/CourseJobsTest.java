package com.cynevio.prepathon.otherversions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.ScreenTestBase;
import com.cynevio.prepathon.auth.data.AuthRepository;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.domainV1.article.ArticlesActivity;
import com.cynevio.prepathon.domainV1.cards.CardsActivity;
import com.cynevio.prepathon.domainV1.examples.ExplanationActivity;
import com.cynevio.prepathon.domainV1.lessons.LessonsActivity;
import com.cynevio.prepathon.domainV1.messages.MessagesFragment;
import com.cynevio.prepathon.domainV1.payments.CheckoutActivity;
import com.cynevio.prepathon.domainV1.payments.PaymentSuccessActivity;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.domainV1.question.QuestionsActivity;
import com.cynevio.prepathon.domainV1.topics.TopicsActivity;
import com.cynevio.prepathon.domainV2.course.CourseOnBoardingActivity;
import com.cynevio.prepathon.domainV2.course.TrialRequestSent;
import com.cynevio.prepathon.domainV2.examlisting.ExamListingActivity;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.domainV2.leaderboard.LeaderboardActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.mocks.view.MockActivity;
import com.cynevio.prepathon.mocks.view.MockInstructionsActivity;
import com.cynevio.prepathon.mocks.view.MockSolutionActivity;
import com.cynevio.prepathon.mocks.view.MockStatsActivity;
import com.cynevio.prepathon.mocks.view.MockSubmissionActivity;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.QuestionOption;
import com.cynevio.prepathon.models.UserQuestion;
import com.cynevio.prepathon.uicomponents.CardsDeck;
import com.google.gson.JsonObject;
import com.razorpay.TestPayments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older versions' course jobs against the server stand-in's course "Indian Polity" (9001):
 * picking and joining it, or trying the paid test series (TESTS) with a day pass, its home with
 * the coach's messages, learning it and its old mock test. Each opens the job's
 * first screen with the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends ScreenTestBase {

    private static final long COURSE = 9001;
    /** The test series, the one course whose mock tests the old learn tab opens. */
    private static final long TESTS = 4838873969459200L;

    /** Logs in through the app's own login, which keeps the user in the preferences. */
    private void signIn(String username, String password) {
        AuthRepository auth = new AuthRepository();
        auth.saveUserToDisk(auth.loginWithPassword(username, password).toBlocking().first()).toBlocking().value();
    }

    /** Asha, who joined the course, inside it as the course screens leave her (setSelectedCourse). */
    private HomeActivity openCourseHome() {
        signIn("asha", "asha-pass-1");
        Entity course = new Entity();
        course.entity_id = COURSE;
        course.name = "Indian Polity";
        SharedPreferenceHelper.setSelectedCourse(course);
        return open(HomeActivity.class, HomeActivity.getCallingIntent(app, "Courses"));
    }

    @Test
    public void anExamsNewCourseIsPickedAndJoined() {
        signIn("rahul_k", "rahul-pass-3");
        ExamListingActivity exams = open(ExamListingActivity.class, ExamListingActivity.getCallingIntent(app));
        View card = await("the new course card", () -> shownText(exams.findViewById(R.id.container1), "Indian Polity"));
        await("the exam row", () -> shownText(exams.findViewById(R.id.examList), "UPSC"));

        clickable(card).performClick();
        CourseOnBoardingActivity onBoarding = open(CourseOnBoardingActivity.class, awaitStarted(CourseOnBoardingActivity.class));
        await("the course's intro", () -> ((TextView) onBoarding.findViewById(R.id.title)).getText().toString().startsWith("Indian Polity\n1 User"));
        onBoarding.findViewById(R.id.tryfree).performClick();
        awaitStarted(HomeActivity.class);
        synchronized (server.store) {
            JsonObject joined = server.store.first("entity_usercards", r -> r.get("user_id").getAsLong() == 3 && r.get("card_key").getAsLong() == COURSE);
            assertTrue(joined.get("joined").getAsBoolean());
        }
        assertEquals(COURSE, SharedPreferenceHelper.getCurrentCourseId());
    }

    /** A course link opened from a browser, which adds its own extra to the view intent, shows the linked course. */
    @Test
    public void aCourseLinkFromABrowserShowsTheLinkedCourse() {
        signIn("rahul_k", "rahul-pass-3");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://prepathon.com/course?course_id=" + COURSE))
                .setClass(app, CourseOnBoardingActivity.class).putExtra("com.android.browser.application_id", "com.android.chrome");
        CourseOnBoardingActivity onBoarding = open(CourseOnBoardingActivity.class, link);
        await("the linked course's intro", () -> ((TextView) onBoarding.findViewById(R.id.title)).getText().toString().startsWith("Indian Polity"));
    }

    @Test
    public void aPaidCourseIsTriedWithADayPass() {
        signIn("rahul_k", "rahul-pass-3");
        CourseOnBoardingActivity onBoarding = open(CourseOnBoardingActivity.class, CourseOnBoardingActivity.getCallingIntent(app, TESTS, "Courses"));
        Button tryFree = onBoarding.findViewById(R.id.tryfree);
        await("the trial offer", () -> "REQUEST 3-DAY TRIAL".contentEquals(tryFree.getText()));
        tryFree.performClick();
        idle();
        ((EditText) onBoarding.findViewById(R.id.name)).setText("Rahul K");
        ((EditText) onBoarding.findViewById(R.id.phone)).setText("9876500003");
        ((EditText) onBoarding.findViewById(R.id.email)).setText("rahul@example.com");
        onBoarding.findViewById(R.id.request_confirm).performClick();
        awaitStarted(TrialRequestSent.class);
        assertEquals(TESTS, SharedPreferenceHelper.getCurrentTrialCourseId());
        // Once the trial is asked for, the intro offers a call; asked for, the footer says the request was received.
        CourseOnBoardingActivity again = open(CourseOnBoardingActivity.class, CourseOnBoardingActivity.getCallingIntent(app, TESTS, "Courses"));
        Button call = again.findViewById(R.id.tryfree);
        await("the call offer", () -> "REQUEST A CALL".contentEquals(call.getText()));
        call.performClick();
        assertNotNull(shownText(again.findViewById(R.id.footer), "Call request received"));
        await("the server to record the call request", () -> {
            synchronized (server.store) {
                return server.store.first("callback_requests", r -> r.get("user_id").getAsLong() == 3);
            }
        });
    }

    @Test
    public void theCourseHomeShowsItsTabsAndTheCoachsMessages() {
        HomeActivity home = openCourseHome();
        await("the course's tabs", () -> ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter());
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals("LEARN", pager.getAdapter().getPageTitle(0));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Indian Polity", ((TextView) home.findViewById(R.id.title)).getText().toString());
        // its settings and, on the Discuss tab, its new post button show an icon at a size a user can tap
        pager.setCurrentItem(1);
        for (int id : new int[]{R.id.settings, R.id.create}) {
            android.widget.ImageView button = await("a shown button", () -> {
                android.widget.ImageView b = home.findViewById(id);
                return b.isShown() && b.getWidth() > 0 && b.getHeight() > 0 ? b : null;
            });
            assertOnScreen(button);
            assertNotNull(button.getDrawable());
            assertTrue(button.hasOnClickListeners());
        }

        MessagesFragment messages = MessagesFragment.newInstance(COURSE);
        home.getSupportFragmentManager().beginTransaction().add(R.id.drawerLayout, messages).commitNow();
        messages.setUserVisibleHint(true);
        await("the coach's last message", () -> shownText(messages.getView(), "Yes, a question on it comes most years."));
        assertNotNull(shownText(messages.getView(), "Thanks! Is Article 17 in the prelims often?"));
        // asha may message the coach: the composer shows, and a message she sends reaches the server
        View composer = await("the composer", () -> messages.getView().findViewById(R.id.footer).isShown() ? messages.getView().findViewById(R.id.footer) : null);
        ((EditText) composer.findViewById(R.id.content)).setText("Which article abolishes titles?");
        View send = composer.findViewById(R.id.create);
        assertTrue(send.getWidth() > 0 && send.getHeight() > 0);
        send.performClick();
        await("the message on the server", () -> {
            synchronized (server.store) {
                return server.store.first("messages", m -> "Which article abolishes titles?".equals(m.get("content").getAsString()));
            }
        });
    }

    @Test
    public void aCourseIsLearntFromItsSectionsToAnArticle() {
        HomeActivity home = openCourseHome();
        // the sections come below the day's recommended topics: the learn list is scrolled through to them
        View section = await("the learn tab's section", () -> {
            RecyclerView list = home.findViewById(R.id.sectionList);
            View found = list == null ? null : shownText(list, "Fundamental Rights");
            if (found == null && list != null) {
                if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2); else list.scrollToPosition(0);
            }
            return found;
        });
        awaitLessonsOnPhone();
        clickable(section).performClick();
        TopicsActivity topics = open(TopicsActivity.class, awaitStarted(TopicsActivity.class));
        View lesson = await("the topic's lessons", () -> shownText(topics.getWindow().getDecorView(), "Articles 14 to 18"));
        clickable(lesson).performClick();
        ArticlesActivity article = open(ArticlesActivity.class, awaitStarted(ArticlesActivity.class));
        await("the article", () -> loaded(article.findViewById(R.id.content)).contains("Article 17 abolishes untouchability"));
    }

    @Test
    public void anOldMockTestShowsItsInstructionsAndKeepsItsQuestions() {
        signIn("asha", "asha-pass-1");
        MockInstructionsActivity mock = open(MockInstructionsActivity.class,
                MockInstructionsActivity.getCallingIntent(app, 9221, "MOCK_TEST", 600000, "TopicsList"));
        await("the mock's instructions", () -> loaded(mock.findViewById(R.id.instructions)).contains("2 questions, 10 minutes"));
        assertEquals(2, new Select().from(Question.class).where("Parent_hash LIKE ?", "%:9222:%").count());
    }

    // ---- finding what a screen shows ----

    private Intent awaitStarted(Class<? extends Activity> cls) {
        return await("start of " + cls.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }

    /** The HTML a web view was last given. */
    private static String loaded(WebView web) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        return data == null || data.data == null ? "" : data.data;
    }

    /** Try free, once the course's intro starts with intro; the course home it opens. */
    private HomeActivity tryFree(CourseOnBoardingActivity onBoarding, String intro) {
        await("the course's intro", () -> ((TextView) onBoarding.findViewById(R.id.title)).getText().toString().startsWith(intro));
        onBoarding.findViewById(R.id.tryfree).performClick();
        return open(HomeActivity.class, awaitStarted(HomeActivity.class));
    }

    /** The view itself or the nearest parent that takes the tap. */
    private static View clickable(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("nothing takes a tap on " + view, v);
        return v;
    }

    /** The old mock's question shows with its options, a chosen option is saved as the answer, and the solution shows. */
    @Test
    public void anOldMockQuestionIsAnsweredAndItsSolutionShows() {
        signIn("asha", "asha-pass-1");
        MockInstructionsActivity instructions = open(MockInstructionsActivity.class,
                MockInstructionsActivity.getCallingIntent(app, 9221, "MOCK_TEST", 600000, "TopicsList"));
        await("the mock's instructions", () -> loaded(instructions.findViewById(R.id.instructions)).contains("2 questions, 10 minutes"));
        // its section spinner answers a selection as on a device (Robolectric's default tells the listener on every setSelection)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MockActivity mock = open(MockActivity.class, MockActivity.getCallingIntent(app, 9221, 600000));
        View six = await("the question's options", () -> shownText(mock.findViewById(R.id.question_content_rv), "Six"));
        assertNotNull(shownText(mock.findViewById(R.id.question_content_rv), "How many freedoms does Article 19 protect today?"));
        clickable(six).performClick();
        mock.findViewById(R.id.save_and_next).performClick();
        QuestionOption chosen = new Select().from(QuestionOption.class).where("Question_id = ?", 9253).executeSingle();
        assertEquals(92530, chosen.option_id);

        MockSolutionActivity solution = open(MockSolutionActivity.class, MockSolutionActivity.getCallingIntent(app, 9221, "MockStats"));
        await("the solution", () -> shownText(solution.findViewById(R.id.question_content_rv), "Six, since the 44th amendment."));
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** When the server holds asha's answer to the old mock's second question only, each question keeps its own answer card. */
    @Test
    public void anOldMockKeepsOneAnswerCardPerQuestion() {
        signIn("asha", "asha-pass-1");
        synchronized (server.store) {
            server.store.insert("question_usercards", new com.google.gson.JsonParser().parse("{\"id\":\"1-9254\",\"user_key\":1,\"card_key\":9254,"
                    + "\"quiz_keys\":[9222],\"in_entity_keys\":[9222],\"answered\":true,\"visited\":true,\"option_ids\":[92541],\"answer_state\":1}").getAsJsonObject());
        }
        MockInstructionsActivity instructions = open(MockInstructionsActivity.class,
                MockInstructionsActivity.getCallingIntent(app, 9221, "MOCK_TEST", 600000, "TopicsList"));
        await("the mock's instructions", () -> loaded(instructions.findViewById(R.id.instructions)).contains("2 questions, 10 minutes"));
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MockActivity mock = open(MockActivity.class, MockActivity.getCallingIntent(app, 9221, 600000));
        await("the question's options", () -> shownText(mock.findViewById(R.id.question_content_rv), "Six"));
        System.clearProperty("robolectric.useRealSpinnerSelection");
        java.util.List<UserQuestion> cards = org.robolectric.util.ReflectionHelpers.getField(mock, "userQuestions");
        assertEquals(2, cards.size());
        assertEquals(9253, cards.get(0).card_key);
        assertEquals(9254, cards.get(1).card_key);
        assertEquals(2, new Select().from(UserQuestion.class).where("Parent_hash LIKE ?", "%:9222:%").count());
    }

    /** After Try free the course home opens on the joined course and stays open. */
    @Test
    public void theCourseHomeStaysOpenAfterJoining() {
        signIn("rahul_k", "rahul-pass-3");
        CourseOnBoardingActivity onBoarding = open(CourseOnBoardingActivity.class, CourseOnBoardingActivity.getCallingIntent(app, COURSE, "Courses"));
        HomeActivity home = tryFree(onBoarding, "Indian Polity\n1 User");
        await("the course's tabs", () -> ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter());
        assertFalse(home.isFinishing());
        assertEquals("Indian Polity", ((TextView) home.findViewById(R.id.title)).getText().toString());
    }

    /** A flash card's two explanations page through, and the second tap closes the screen. */
    @Test
    public void aCardsExplanationsPageThrough() {
        signIn("asha", "asha-pass-1");
        String explanations = new LessonsApi().getCardsFromNetwork(9211, 9232).toBlocking().first().deckcards.get(0).explanations;
        ExplanationActivity screen = open(ExplanationActivity.class, ExplanationActivity.getCallingIntent(app, COURSE, 9201, 9211, 9232, "DECKCARDS", explanations));
        screen.findViewById(R.id.next).performClick();
        idle();
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.exampleList)).getAdapter().getItemCount());
        screen.findViewById(R.id.next).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * On a phone: asha buys the test series from its intro's Get pro (the seed's product, paid through the
     * billing stand-in); on the home that the success screen's Continue opens, its section on the learn tab opens its old mock,
     * which is taken (one right answer) and handed in; its stats read the marks of its section and of its question.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void anOldMocksStatsShowTheMarks() {
        signIn("asha", "asha-pass-1");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECEIVE_SMS);
        CourseOnBoardingActivity onBoarding = open(CourseOnBoardingActivity.class, CourseOnBoardingActivity.getCallingIntent(app, TESTS, "Courses"));
        await("the course's intro", () -> ((TextView) onBoarding.findViewById(R.id.title)).getText().toString().startsWith("Polity test series"));
        tap(onBoarding, onBoarding.findViewById(R.id.getpro));
        assertNull("no word of a call request before a call is asked for", shownText(onBoarding.findViewById(R.id.footer), "Call request received"));
        ProductsActivity products = open(ProductsActivity.class, awaitStarted(ProductsActivity.class));
        tap(products, scrolledTo(products.findViewById(R.id.productsList), "Test series, 3 months"));
        CheckoutActivity checkout = open(CheckoutActivity.class, awaitStarted(CheckoutActivity.class));
        await("the course", () -> org.robolectric.util.ReflectionHelpers.getField(checkout, "selectedCourse"));
        TestPayments.payWith("pay_tests_1");
        try {
            tap(checkout, checkout.findViewById(R.id.pay));
            PaymentSuccessActivity paid = open(PaymentSuccessActivity.class, awaitStarted(PaymentSuccessActivity.class));
            tap(paid, await("Continue", () -> shownText(paid.getWindow().getDecorView(), "Continue")));
        } finally {
            TestPayments.reset();
        }
        HomeActivity home = open(HomeActivity.class, awaitStarted(HomeActivity.class));
        RecyclerView list = await("the learn tab", () -> (RecyclerView) home.findViewById(R.id.sectionList));
        tap(home, scrolledTo(list, "Weekly prelims tests"));
        TopicsActivity topics = open(TopicsActivity.class, awaitStarted(TopicsActivity.class));
        tap(topics, clickable(await("the old mock", () -> shownText(topics.getWindow().getDecorView(), "Polity mock test 1"))));
        MockInstructionsActivity instructions = open(MockInstructionsActivity.class, awaitStarted(MockInstructionsActivity.class));
        await("the mock's instructions", () -> loaded(instructions.findViewById(R.id.instructions)).contains("2 questions, 10 minutes"));
        tap(instructions, instructions.findViewById(R.id.cb));
        tap(instructions, instructions.findViewById(R.id.start_mock));
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MockActivity mock = open(MockActivity.class, awaitStarted(MockActivity.class));
        tap(mock, clickable(await("the question's options", () -> shownText(mock.findViewById(R.id.question_content_rv), "Six"))));
        tap(mock, mock.findViewById(R.id.save_and_next));
        tap(mock, mock.findViewById(R.id.save_and_next)); // the second question left open
        View submit = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit_test);
        tap(mock, submit);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        MockSubmissionActivity handIn = open(MockSubmissionActivity.class, awaitStarted(MockSubmissionActivity.class));
        tap(handIn, await("Submit Test", () -> handIn.findViewById(R.id.submit_test_btn).isEnabled() ? handIn.findViewById(R.id.submit_test_btn) : null));
        MockStatsActivity stats = open(MockStatsActivity.class, awaitStarted(MockStatsActivity.class));
        // The answer also carries the revision category the bots' sheet counts (right and fast)
        JsonObject answer = await("the answer on the server", () -> {
            synchronized (server.store) {
                return server.store.first("question_usercards", r -> r.get("card_key").getAsLong() == 9253);
            }
        });
        assertEquals("A", answer.get("category").getAsString());
        await("the total score", () -> {
            View score = shownText(stats.findViewById(R.id.stats_rv), "2.0");
            return score != null && ((View) score.getParent()).findViewById(R.id.stat_count) != null;
        });
        assertEquals(View.GONE, stats.findViewById(R.id.something_went_wrong_txt).getVisibility());
        // and the answered question's row its own mark and a check, not "NA"
        View row = await("the answered question's row", () -> {
            View text = shownText(stats.findViewById(R.id.stats_rv), "How many freedoms does Article 19 protect today?");
            return text == null ? null : (View) text.getParent();
        });
        TextView mark = row.findViewById(R.id.marks);
        assertEquals("2.0", mark.getText().toString());
        assertTrue(mark.getWidth() > 0 && mark.getHeight() > 0);
        assertEquals(R.drawable.i_check_mark_green, shadowOf(((android.widget.ImageView) row.findViewById(R.id.question_state)).getDrawable()).getCreatedFromResId());
    }

    /**
     * The loaded learn tab shows no "Downloading..." left over under its topics and sections; two right
     * answers in its old quiz add 3 points each on the toolbar and on the course's card, and the scorecard shows them.
     */
    @Test
    public void theOldQuizsScorecardShowsThePointsJustEarned() {
        HomeActivity home = openCourseHome();
        RecyclerView list = await("the learn tab", () -> (RecyclerView) home.findViewById(R.id.sectionList));
        await("the recommended topic and the sections", () -> {
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2); else list.scrollToPosition(0);
            return shownText(list, "Right to Equality") != null && shownText(list, "Fundamental Rights") != null;
        });
        for (list.scrollToPosition(0), idle(); ; list.scrollBy(0, list.getHeight() / 2), idle()) {
            assertEquals(null, shownText(list, "Downloading..."));
            if (!list.canScrollVertically(1)) break;
        }

        awaitLessonsOnPhone(); // the course's download, which brings its card's points too, lands before the answers add to them
        QuestionsActivity quiz = open(QuestionsActivity.class,
                QuestionsActivity.getCallingIntent(app, "Lessons", COURSE, 9211, 9233, "Equality quiz", "EXERCISE", 9201));
        await("the course", () -> quiz.course);
        ViewGroup numbers = (ViewGroup) ((ViewGroup) quiz.findViewById(R.id.sliding_tabs)).getChildAt(0);
        await("the question numbers", () -> numbers.getChildCount() > 1);
        for (int i = 0; i < numbers.getChildCount(); i++) { // none answered yet
            assertEquals("question " + (i + 1) + "'s number", 0xFF, ((TextView) numbers.getChildAt(i)).getCurrentTextColor() >>> 24);
        }
        int points = 0;
        for (String right : new String[]{"Article 17", "Article 14"}) {
            View option = await("the option " + right, () -> shownText(quiz.findViewById(R.id.questionList), right));
            clickable(option).performClick();
            quiz.findViewById(R.id.submit_layout).performClick();
            idle(); // lets ButterKnife take taps again
            assertEquals(String.valueOf(points += 3), ((TextView) quiz.findViewById(R.id.ptsOnToolbar)).getText().toString());
            int green = ((android.graphics.drawable.ColorDrawable) quiz.findViewById(R.id.footer).getBackground()).getColor();
            for (int id : new int[]{R.id.nextQuestion, R.id.viewSolution}) { // the footer's words read on its green
                assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(((TextView) quiz.findViewById(id)).getCurrentTextColor(), green) >= 4.5);
            }
            quiz.findViewById(R.id.nextQuestionContainer).performClick();
            idle();
        }
        View scorecard = await("the scorecard", () -> shownText(quiz.findViewById(R.id.result_container), "You scored 6 points!"));
        TextView total = ((View) scorecard.getParent()).findViewById(R.id.totalPoints);
        assertEquals("6 POINTS", total.getText().toString());
    }

    /**
     * On a phone: past a deck's cover the flash card shows its Explanation button, which opens the card's
     * explanations, whose "next" button shows an icon; the exercise's skip stays off screen for a deck without one.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aFlashCardsExplanationButtonCanBeTapped() {
        signIn("asha", "asha-pass-1");
        CardsActivity cards = open(CardsActivity.class, CardsActivity.getCallingIntent(app, "Lessons", COURSE, 9211, 9232, "Equality flash cards", "DECKCARDS", 9201));
        ViewGroup deck = cards.findViewById(R.id.cardsDeck);
        await("the deck's cover", () -> shownText(deck, "Equality flash cards"));
        ((CardsDeck) deck).dragTopCard();
        View explanation = await("the first card's Explanation", () -> {
            View top = deck.getChildAt(deck.getChildCount() - 1);
            return shownText(top, "Article 14: equality before the law and equal protection of the laws.") != null ? top.findViewById(R.id.card_explanation) : null;
        });
        for (int k = 0; k < 10; k++) idle(); // the deck settles
        assertOnScreen(explanation);
        assertEquals("Explanation", ((TextView) explanation).getText().toString());
        assertFalse("skip shows for a deck with no exercise", onScreen(cards.findViewById(R.id.skip)));
        explanation.performClick();

        ExplanationActivity screen = open(ExplanationActivity.class, awaitStarted(ExplanationActivity.class));
        for (int k = 0; k < 20; k++) idle(); // the button slides in
        ImageView next = screen.findViewById(R.id.next);
        assertOnScreen(next);
        assertNotNull(next.getDrawable());
        assertTrue(next.getDrawable().getIntrinsicWidth() > 0);
    }

    /**
     * On a phone: the course team's member (an e-mail of the maker) joins the course and earns 6 points in its old
     * quiz, whose scorecard has no Leaderboard; the learn tab's scorecard has it, and a tap on it opens the board, where
     * the 6 points just earned count today, this week and in all time.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theLeaderboardShowsThePointsJustEarned() {
        signIn("tara.m", "tara-pass-5");
        CourseOnBoardingActivity onBoarding = open(CourseOnBoardingActivity.class, CourseOnBoardingActivity.getCallingIntent(app, COURSE, "Courses"));
        HomeActivity home = tryFree(onBoarding, "Indian Polity");
        RecyclerView list = await("the learn tab", () -> (RecyclerView) home.findViewById(R.id.sectionList));
        // the quiz is reached as a user reaches it, from the learn tab, once its topic of the day shows (its questions then on the phone)
        scrolledTo(list, "Right to Equality");
        tapFurtherLesson(home, list, "Equality quiz");
        QuestionsActivity quiz = open(QuestionsActivity.class, awaitStarted(QuestionsActivity.class));
        await("the course", () -> quiz.course);
        for (String right : new String[]{"Article 17", "Article 14"}) {
            View option = await("the option " + right, () -> shownText(quiz.findViewById(R.id.questionList), right));
            clickable(option).performClick();
            quiz.findViewById(R.id.submit_layout).performClick();
            idle();
            quiz.findViewById(R.id.nextQuestionContainer).performClick();
            idle();
        }
        await("the scorecard", () -> shownText(quiz.findViewById(R.id.result_container), "You scored 6 points!"));
        assertEquals(null, shownText(quiz.findViewById(R.id.result_container), "Leaderboard"));

        tap(home, scrolledTo(list, "Leaderboard"));
        LeaderboardActivity board = open(LeaderboardActivity.class, awaitStarted(LeaderboardActivity.class));
        for (int t = 0; t < 3; t++) {
            int tab = t;
            View page = board.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getArguments() != null && f.getArguments().getInt("tab", -1) == tab).findFirst().get().getView();
            View row = await("tara.m on tab " + tab, () -> shownText(page, "tara.m"));
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            assertNotNull("tab " + tab, shownText(row, "6 PTS"));
        }
    }

    /**
     * On a phone, by taps from the course home: a deck that ends in questions, opened from its topic's further
     * lessons, shows its own name on its cover; its "Skip to the exercise" bar slides in and opens the exercise, whose
     * question answered brings the result's finish bar, and a tap on it leaves the deck done on the server.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aDeckWithQuestionsSkipsToItsExercise() {
        HomeActivity home = openCourseHome();
        RecyclerView list = await("the learn tab", () -> (RecyclerView) home.findViewById(R.id.sectionList));
        tapFurtherLesson(home, list, "Equality cards and questions");
        CardsActivity cards = open(CardsActivity.class, awaitStarted(CardsActivity.class));
        await("the deck's cover", () -> shownText(cards.findViewById(R.id.cardsDeck), "Equality cards and questions"));
        View skip = awaitOnScreen("the skip bar", cards, R.id.skip);
        for (int k = 0; k < 10; k++) idle(); // it settles
        tap(cards, skip);
        Intent exercise = awaitStarted(QuestionsActivity.class);
        QuestionsActivity quiz = open(QuestionsActivity.class, exercise);
        await("the exercise's question", () -> shownText(quiz.findViewById(R.id.questionList), "Equality of opportunity in public employment is in"));
        tap(quiz, clickable(shownText(quiz.findViewById(R.id.questionList), "Article 16")));
        for (int id : new int[]{R.id.submit_layout, R.id.nextQuestionContainer}) {
            tap(quiz, awaitOnScreen("the footer's bar", quiz, id));
        }
        View finish = awaitOnScreen("the finish bar", quiz, R.id.finish_lesson);
        TextView word = shownText(finish, "Tap to finish"); // its own word, beside the last answer's verdict
        assertOnScreen(word);
        assertTrue("the word reads on the bar", android.support.v4.graphics.ColorUtils.calculateContrast(word.getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) finish.getBackground()).getColor()) >= 4.5);
        tap(quiz, finish);
        assertTrue(quiz.isFinishing());
        shadowOf(cards).receiveResult(exercise, shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        await("the deck done on the server", () -> {
            synchronized (server.store) {
                JsonObject card = server.store.first("entity_usercards", r -> r.get("user_id").getAsLong() == 1 && r.get("card_key").getAsLong() == 9261);
                return card != null && card.get("completed").getAsBoolean();
            }
        });
    }

    /** Opens a lesson as a user does: the learn tab's Fundamental Rights, its topic's further lessons, then the lesson's row. */
    private void tapFurtherLesson(HomeActivity home, RecyclerView list, String lesson) {
        awaitLessonsOnPhone();
        tap(home, scrolledTo(list, "Fundamental Rights"));
        TopicsActivity topics = open(TopicsActivity.class, awaitStarted(TopicsActivity.class));
        tap(topics, await("the topic's further lessons", () -> shownText(topics.getWindow().getDecorView(), "2 more lessons")));
        LessonsActivity lessons = open(LessonsActivity.class, awaitStarted(LessonsActivity.class));
        tap(lessons, scrolledTo(lessons.findViewById(R.id.lessonList), lesson));
    }

    /** Waits for the course's download to put its lessons on the phone: the learn tab shows its sections before that. */
    private void awaitLessonsOnPhone() {
        await("the course's lessons on the phone", () -> new Select().from(Entity.class).where("Entity_id = ?", 9231).count() > 0);
    }

    /** Waits until the screen's view is whole on screen, and gives it. */
    private View awaitOnScreen(String what, Activity screen, int id) {
        return await(what, () -> onScreen(screen.findViewById(id)) ? screen.findViewById(id) : null);
    }

    /** Scrolls the list (toward the text once shown, else round again from its top) until a view showing the text is whole on screen, and gives it. */
    private View scrolledTo(RecyclerView list, String text) {
        return await(text + " on screen", () -> {
            TextView found = shownText(list, text);
            Rect at = new Rect(); // a card filled after the list went past it shows above
            if (found != null) list.offsetDescendantRectToMyCoords(found, at);
            if (found != null && !onScreen(found)) list.scrollBy(0, at.top < 0 ? -100 : 100);
            else if (found == null) if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2); else list.scrollToPosition(0);
            return found != null && onScreen(found) ? found : null;
        });
    }

    /**
     * On a phone: the old quiz opened before its topic is on the phone takes its questions from the network; one of
     * its two questions answered (wrongly), back on its topic's lessons list it shows 50%, from its own card.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void anOldQuizsProgressShowsOnItsTopicsLessons() {
        signIn("asha", "asha-pass-1");
        QuestionsActivity quiz = open(QuestionsActivity.class,
                QuestionsActivity.getCallingIntent(app, "Lessons", COURSE, 9211, 9233, "Equality quiz", "EXERCISE", 9201));
        tap(quiz, scrolledTo(quiz.findViewById(R.id.questionList), "Article 14"));
        await("the quiz's course", () -> quiz.course); // its answer is logged under the course, which comes from the network too
        tap(quiz, quiz.findViewById(R.id.submit_layout));
        idle();
        quiz.onBackPressed();
        LessonsActivity lessons = open(LessonsActivity.class, LessonsActivity.getCallingIntent(app, "Topics", COURSE, 9201, 9211, "Right to Equality", "TOPIC", false));
        View row = scrolledTo(lessons.findViewById(R.id.lessonList), "Equality quiz");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertNotNull("the quiz's progress", shownText(row, "50%"));
    }

    /** The options ticked in a question of many answers stay ticked when its rows are bound again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aMultipleChoiceQuestionsTicksStayWhenItsRowsAreBoundAgain() {
        signIn("asha", "asha-pass-1");
        synchronized (server.store) {
            server.store.byId("learn_questions", 9251).addProperty("answering_type", 2);
        }
        QuestionsActivity quiz = open(QuestionsActivity.class,
                QuestionsActivity.getCallingIntent(app, "Lessons", COURSE, 9211, 9233, "Equality quiz", "EXERCISE", 9201));
        RecyclerView list = quiz.findViewById(R.id.questionList);
        for (String option : new String[]{"Article 14", "Article 17"}) tap(quiz, scrolledTo(list, option));
        list.getAdapter().notifyDataSetChanged();
        idle();
        for (String option : new String[]{"Article 14", "Article 17"}) {
            View row = shownText(list, option);
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            assertEquals(option, R.drawable.shape_rect_blue_border, shadowOf(row.getBackground()).getCreatedFromResId());
        }
    }
}
