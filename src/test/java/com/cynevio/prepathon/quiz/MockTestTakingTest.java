package com.cynevio.prepathon.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.view.mock.NewMockActivity;
import com.cynevio.prepathon.domainV3.view.mock.NewMockEssayActivity;
import com.cynevio.prepathon.domainV3.view.mock.NewMockInstructionActivity;
import com.cynevio.prepathon.stubserver.ApiError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A mock test opened from its feed item shows its instructions and timer, starts, moves
 * between sections and questions, is handed in (or ends when the time runs out) and shows the
 * result; an essay mock takes the typed essay.
 */
@RunWith(RobolectricTestRunner.class)
public class MockTestTakingTest extends QuizTestBase {

    private static final int CONTENT = R.id.question_content_rv;

    /** What the feed's mock item does on a tap (GroupieMockTestItem): the id and title of the mock. */
    private NewMockActivity openMock109() {
        NewMockActivity mock = open(NewMockActivity.class, NewMockActivity.getCallingIntent(109, "Prelims mock 1", app));
        awaitVisible(mock, R.id.layout_start_quiz);
        return mock;
    }

    private void start(NewMockActivity mock) {
        View button = mock.findViewById(R.id.start_mock);
        button.performClick();
        // Disabled, with the loader, until the server answers.
        assertFalse(button.isEnabled());
        assertTrue(visible(mock, R.id.loader));
        awaitVisible(mock, R.id.layout_quiz);
    }

    /** Opens and starts mock 109, then saves the right pick of its first question. */
    private NewMockActivity startWithTheFirstAnsweredRight() {
        NewMockActivity mock = openMock109();
        start(mock);
        clickInRow(mock, CONTENT, 3, R.id.container);
        click(mock, R.id.save_and_next);
        assertEquals("right", awaitGrade("ques-211"));
        return mock;
    }

    private String questionText(NewMockActivity mock) {
        WebView question = (WebView) rowView(mock, CONTENT, 0, R.id.content);
        return shadowOf(question).getLastLoadDataWithBaseURL().data;
    }

    private void select(NewMockActivity mock, String entry) {
        AppCompatSpinner sections = mock.findViewById(R.id.spinner_nav);
        for (int i = 0; i < sections.getCount(); i++) {
            if (entry.equals(sections.getItemAtPosition(i).toString())) {
                sections.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** The labels of the number strip's cells drawn as the current one: a question's ringed in #0D1117, Submit's underlined. */
    private String currentCells(NewMockActivity mock) {
        String current = "";
        for (int i = 0; i < ((RecyclerView) mock.findViewById(R.id.question_number_rv)).getAdapter().getItemCount(); i++) {
            View cell = row(mock, R.id.question_number_rv, i);
            TextView number = cell.findViewById(R.id.question_no_txt);
            boolean isCurrent = cell.findViewById(R.id.question_selected_indicator).isShown();
            if (number != null) {
                Bitmap drawn = Bitmap.createBitmap(number.getWidth(), number.getHeight(), Bitmap.Config.ARGB_8888);
                number.draw(new Canvas(drawn));
                isCurrent = ColorUtils.calculateLuminance(drawn.getPixel(number.getWidth() / 2, 0)) < 0.03;
            }
            if (isCurrent) current += " " + (number != null ? number : (TextView) cell.findViewById(R.id.submit_quiz)).getText();
        }
        return current.trim();
    }

    /** Fails unless the view is whole on the screen with its words on it, uncut, each line broken between words. */
    private void assertReadable(TextView view) {
        String name = view.getText().toString();
        assertOnScreen(view);
        Layout text = view.getLayout();
        assertTrue(name + " shows all its lines", text.getHeight() <= view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom());
        assertEquals(name + " is cut", 0, text.getEllipsisCount(text.getLineCount() - 1));
        CharSequence shown = text.getText();
        for (int line = 0; line < text.getLineCount() - 1; line++) {
            assertTrue(name + " breaks a word: " + shown, Character.isWhitespace(shown.charAt(text.getLineEnd(line) - 1)));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void mockIsTakenSectionBySectionAndGraded() {
        NewMockActivity mock = openMock109();
        // Before the start: the mock's own instructions, the timer, and the first section opened.
        WebView instructions = mock.findViewById(R.id.instructions);
        assertTrue(shadowOf(instructions).getLastLoadDataWithBaseURL().data.contains("Two sections"));
        assertTrue(visible(mock, R.id.countDownTimerView));
        assertTrue(((TextView) mock.findViewById(R.id.countDownTimerView)).getText().toString().matches("00:(30:00|29:\\d\\d)"));
        await("the first section to start", () -> flag(card("msec-301"), "started"));

        start(mock);
        assertTrue(flag(card("mock-109"), "started"));

        // Polity, question 1, on a phone: no answer's tick shows before one is given; a finger picks
        // the right option (C. President); the bar's four buttons show whole, and Save and next is tapped.
        assertTrue(questionText(mock).contains("constitutional head"));
        assertFalse(rowView(mock, CONTENT, 3, R.id.right_icon).isShown());
        tap(mock, rowView(mock, CONTENT, 3, R.id.container));
        for (int id : new int[]{R.id.reset, R.id.review_later, R.id.skip, R.id.save_and_next}) {
            assertReadable(mock.findViewById(id));
        }
        tap(mock, mock.findViewById(R.id.save_and_next));
        assertEquals("right", awaitGrade("ques-211"));

        // Jump to the second section from the list; mark its first question for later.
        select(mock, "Physics basics");
        assertTrue(questionText(mock).contains("Give g"));
        // The number strip shows its first question, 3, as the only current cell.
        assertEquals("3", currentCells(mock));
        // Beside the title and the timer, the section menu shows the section's whole name, and the title shows whole.
        assertReadable((TextView) ((AppCompatSpinner) mock.findViewById(R.id.spinner_nav)).getSelectedView());
        assertReadable(mock.findViewById(R.id.title));
        click(mock, R.id.review_later);
        await("the review mark", () -> flag(card("ques-212"), "is_marked_review"));
        // Physics, question 2: a wrong option (A. m/s), then the submit page follows.
        assertTrue(questionText(mock).contains("unit of acceleration"));
        clickInRow(mock, CONTENT, 1, R.id.container);
        click(mock, R.id.save_and_next);
        assertEquals("wrong", awaitGrade("ques-213"));
        // The submit page counts the open questions after a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // Back through the number strip to question 2 (Polity, a fraction).
        row(mock, R.id.question_number_rv, 1).performClick();
        idle();
        assertTrue(questionText(mock).contains("0.75"));
        typeInRow(mock, CONTENT, 1, R.id.numerator, "3");
        typeInRow(mock, CONTENT, 1, R.id.denominator, "4");
        click(mock, R.id.save_and_next);
        assertEquals("right", awaitGrade("ques-214"));
        // The question marked for review comes next.
        typeInRow(mock, CONTENT, 1, R.id.input_answer, "9.81");
        click(mock, R.id.save_and_next);
        assertEquals("right", awaitGrade("ques-212"));

        // The instructions stay at hand.
        select(mock, "Instruction");
        NewMockInstructionActivity help = open(NewMockInstructionActivity.class, awaitStarted(NewMockInstructionActivity.class.getName()));
        assertEquals("file:///android_asset/defaultinstruction.html", shadowOf((WebView) help.findViewById(R.id.instructions)).getLastLoadedUrl());

        select(mock, "Submit");
        clickInRow(mock, CONTENT, 0, R.id.submit_quiz_button);
        await("the result", () -> flag(card("mock-109"), "completed")
                && "3".equals(textInRow(mock, CONTENT, 0, R.id.correct_count)));
        assertEquals("1", textInRow(mock, CONTENT, 0, R.id.wrong_count));
        assertEquals("75.0%", textInRow(mock, CONTENT, 0, R.id.accuracy_percentage));
        assertTrue(flag(card("msec-301"), "completed"));
        assertTrue(flag(card("msec-302"), "completed"));
        assertEquals(3, card("mock-109").get("ans_right_count").getAsInt());
    }

    @Test
    public void saveAndNextTimesEachAnswerAndStartsTheNextSection() {
        NewMockActivity mock = startWithTheFirstAnsweredRight();
        // The question after a save is timed from when it was shown.
        typeInRow(mock, CONTENT, 1, R.id.numerator, "3");
        typeInRow(mock, CONTENT, 1, R.id.denominator, "4");
        click(mock, R.id.save_and_next);
        assertEquals("right", awaitGrade("ques-214"));
        long secs = card("ques-214").get("time_taken_secs").getAsLong();
        assertTrue("time_taken_secs " + secs, secs >= 0 && secs < 600);
        // Save & Next leads on into the second section, which starts on the server.
        assertTrue(questionText(mock).contains("Give g"));
        await("the second section to start", () -> flag(card("msec-302"), "started"));
    }

    @Test
    public void aFailedSectionStartLeavesTheMockUsable() {
        server.router.post("/api/lms/items/mock_tests", "start_mock_test_section", req -> {
            throw new ApiError(500, "server_error", "down for maintenance");
        });
        // what reaches the main looper unhandled (RxAndroid hands it to the thread's handler) is collected
        java.util.List<Throwable> thrown = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            NewMockActivity mock = openMock109();
            start(mock);
            assertTrue(questionText(mock).contains("constitutional head"));
            assertTrue(thrown.toString(), thrown.isEmpty());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void mockEndsWhenTheTimeRunsOut() {
        NewMockActivity mock = startWithTheFirstAnsweredRight();

        // 30 minutes pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals("00:00:00", ((TextView) mock.findViewById(R.id.countDownTimerView)).getText().toString());
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertNotNull(timeUp);
        assertTrue(timeUp.isShowing());
        assertFalse("the time-up dialog can't be dismissed", shadowOf(timeUp).isCancelable());
        timeUp.findViewById(R.id.submit_test).performClick();
        idle();

        clickInRow(mock, CONTENT, 0, R.id.submit_quiz_button);
        await("the result", () -> flag(card("mock-109"), "completed")
                && "1".equals(textInRow(mock, CONTENT, 0, R.id.correct_count)));
        assertEquals(1, card("mock-109").get("ans_count").getAsInt());
    }

    @Test
    public void saveAndNextOnAnAnsweredQuestionKeepsItsAnswer() {
        NewMockActivity mock = startWithTheFirstAnsweredRight();

        // Back to question 1, its pick shown locked, and on with Save and next.
        row(mock, R.id.question_number_rv, 0).performClick();
        idle();
        assertFalse(rowView(mock, CONTENT, 3, R.id.container).isEnabled());
        click(mock, R.id.save_and_next);
        assertTrue(questionText(mock).contains("0.75"));
        typeInRow(mock, CONTENT, 1, R.id.numerator, "3");
        typeInRow(mock, CONTENT, 1, R.id.denominator, "4");
        click(mock, R.id.save_and_next);
        assertEquals("right", awaitGrade("ques-214"));
        // The server still has the pick of question 1.
        assertEquals("right", str(card("ques-211"), "answer_status"));
        assertEquals(1, card("ques-211").getAsJsonArray("ans_option_ids").size());
    }

    @Test
    public void aSecondMatcherAnswerLeavesTheFirstOneAsGiven() {
        // The first section's two questions become match-the-columns ones, with A-p, B-q right.
        JsonObject matcher = new JsonParser().parse("{\"ques_type\":\"matcher\",\"match_columns\":[],\"column_1_labels\":[\"A\",\"B\"],"
                + "\"column_2_labels\":[\"p\",\"q\"],\"right_matcher_options\":[[\"Ap\"],[\"Bq\"]]}").getAsJsonObject();
        synchronized (server.store) {
            for (String key : new String[]{"ques-211", "ques-214"}) {
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> field : matcher.entrySet()) {
                    server.store.byKey("questions", key).add(field.getKey(), field.getValue().deepCopy());
                }
            }
        }
        NewMockActivity mock = openMock109();
        start(mock);
        matchButton(mock, 0, 0).performClick();
        matchButton(mock, 1, 1).performClick();
        click(mock, R.id.save_and_next);
        assertEquals("right", awaitGrade("ques-211"));
        // The second question matched the other way round.
        matchButton(mock, 0, 1).performClick();
        matchButton(mock, 1, 0).performClick();
        click(mock, R.id.save_and_next);
        assertEquals("wrong", awaitGrade("ques-214"));
        // Back on the first, row A's q, neither picked there nor right, is plain, not marked wrong.
        row(mock, R.id.question_number_rv, 0).performClick();
        idle();
        assertEquals(ContextCompat.getColor(mock, R.color.black), matchButton(mock, 0, 1).getCurrentTextColor());
    }

    /** The fill of a cell of the number strip: green answered, red left unanswered, white not seen. */
    private int cellColor(NewMockActivity mock, int position) {
        View cell = rowView(mock, R.id.question_number_rv, position, R.id.question_no_txt);
        return ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void resetClearsAnAnswer() {
        NewMockActivity mock = startWithTheFirstAnsweredRight();

        tap(mock, row(mock, R.id.question_number_rv, 0));
        assertEquals(0xFF41AA78, cellColor(mock, 0));
        tap(mock, mock.findViewById(R.id.reset));
        await("the answer to be taken back", () -> card("ques-211") != null && !flag(card("ques-211"), "answered"));
        assertEquals(0, card("mock-109").get("ans_count").getAsInt());
        // On screen the question is open again: no option is marked, the bar is there, and its
        // cell is no longer green.
        assertTrue(rowView(mock, CONTENT, 3, R.id.container).isEnabled());
        assertTrue(visible(mock, R.id.submit_layout));
        assertEquals(0xFFFFFFFF, cellColor(mock, 0));

        // Skip moves on, and the strip shows the question left unanswered.
        tap(mock, mock.findViewById(R.id.skip));
        assertTrue(questionText(mock).contains("0.75"));
        assertEquals(0xFFD32F2F, cellColor(mock, 0));
        tap(mock, mock.findViewById(R.id.skip));
        // A value typed into the range question and left there, then the last question skipped too.
        typeInRow(mock, CONTENT, 1, R.id.input_answer, "7");
        tap(mock, mock.findViewById(R.id.skip));
        tap(mock, mock.findViewById(R.id.skip));
        // The submit page counts all four open questions after a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("4 questions are not answered yet", textInRow(mock, CONTENT, 0, R.id.submit_quiz_unanswered_questions_txt));
        clickInRow(mock, CONTENT, 0, R.id.submit_quiz_button);
        await("the result", () -> flag(card("mock-109"), "completed")
                && "NA".equals(textInRow(mock, CONTENT, 0, R.id.accuracy_percentage)));
        assertEquals("0", textInRow(mock, CONTENT, 0, R.id.correct_count));
        assertEquals(0, card("mock-109").get("ans_count").getAsInt());
        // The mock's half hour runs out after the early hand-in: no "Time is up" dialog comes over
        // the result, and the screen stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue("a dialog over the result", timeUp == null || !timeUp.isShowing());
        assertFalse(mock.isFinishing());
        assertOnScreen(rowView(mock, CONTENT, 0, R.id.correct_count));

        // The review: question 1 shows the right option's tick and takes no pick.
        tap(mock, row(mock, R.id.question_number_rv, 0));
        assertTrue(rowView(mock, CONTENT, 3, R.id.right_icon).isShown());
        assertFalse(rowView(mock, CONTENT, 1, R.id.container).isEnabled());
        // The range question left unanswered: an empty box, no status, and the right answer.
        tap(mock, row(mock, R.id.question_number_rv, 2));
        assertEquals("", textInRow(mock, CONTENT, 1, R.id.input_answer));
        assertFalse(rowView(mock, CONTENT, 1, R.id.img_status).isShown());
        assertEquals("Correct answer is between 9.7 and 9.9", textInRow(mock, CONTENT, 1, R.id.correct_answer));
        assertTrue(rowView(mock, CONTENT, 1, R.id.correct_answer).isShown());
    }

    @Test
    public void essayMockTakesTheTypedEssay() throws Exception {
        Intent intent = NewMockEssayActivity.getCallingIntent(112, "Essay practice: federalism", app);
        NewMockEssayActivity mock = open(NewMockEssayActivity.class, intent);
        awaitVisible(mock, R.id.layout_start_quiz);
        mock.findViewById(R.id.start_mock).performClick();
        assertFalse(mock.findViewById(R.id.start_mock).isEnabled());
        assertTrue(visible(mock, R.id.progressBar));
        awaitVisible(mock, R.id.layout_quiz);

        // The topics, then the tip with "start writing", enabled once a topic is picked.
        assertTrue(textInRow(mock, CONTENT, 0, R.id.content).contains("quasi-federal"));
        row(mock, CONTENT, 0).performClick();
        idle();
        View startWriting = rowView(mock, CONTENT, 1, R.id.start_writing_essay);
        assertTrue(startWriting.isEnabled());
        startWriting.performClick();
        idle();

        String essay = "India is a union of states with a strong centre.";
        typeInRow(mock, CONTENT, 1, R.id.input_field, essay);
        // The typed text reaches the screen after a pause in typing.
        for (int i = 0; i < 20 && !visible(mock, R.id.submit_layout); i++) {
            Thread.sleep(100);
            idle();
        }
        awaitVisible(mock, R.id.submit_layout);
        click(mock, R.id.save_and_next);
        await("the essay on the server", () -> essay.equals(str(card("ques-221"), "ans_input_text")));
        assertEquals("submitted", str(card("ques-221"), "answer_status"));
        long secs = card("ques-221").get("time_taken_secs").getAsLong();
        assertTrue("time_taken_secs " + secs, secs >= 0 && secs < 600);
        await("the essay section to start", () -> flag(card("msec-303"), "started"));

        clickInRow(mock, CONTENT, 0, R.id.submit_quiz_button);
        await("the mock to be handed in", () -> flag(card("mock-112"), "completed"));
        JsonObject section = card("msec-303");
        assertTrue(flag(section, "completed"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aTypedAnswerIsSavedAndReadInTheReviewBesideALongSectionName() {
        // The mock's first section gets a long name and, first, a question answered in words.
        server.store.byKey("mock_sections", "msec-301").addProperty("title", "Earth sciences and the Indian polity");
        JsonObject words = server.store.byKey("questions", "ques-204");
        words.addProperty("parent_id", 109);
        words.getAsJsonArray("tag_keys").add("msec-301");
        NewMockActivity mock = open(NewMockActivity.class, NewMockActivity.getCallingIntent(109, "Earth, polity and science mock", app));
        awaitVisible(mock, R.id.layout_start_quiz);
        start(mock);
        // The bar shows the title, the section's name and the timer, each whole.
        assertReadable(mock.findViewById(R.id.title));
        assertReadable((TextView) ((AppCompatSpinner) mock.findViewById(R.id.spinner_nav)).getSelectedView());
        assertReadable(mock.findViewById(R.id.countDownTimerView));

        typeInRow(mock, CONTENT, 1, R.id.input_answer, "III");
        tap(mock, mock.findViewById(R.id.save_and_next));
        assertEquals("right", awaitGrade("ques-204"));
        assertEquals("III", str(card("ques-204"), "ans_input_text"));

        select(mock, "Submit");
        clickInRow(mock, CONTENT, 0, R.id.submit_quiz_button);
        await("the result", () -> flag(card("mock-109"), "completed"));
        // The review: the answer stands in its locked box, readable on the screen's background.
        tap(mock, row(mock, R.id.question_number_rv, 0));
        TextView box = (TextView) rowView(mock, CONTENT, 1, R.id.input_answer);
        assertEquals("III", box.getText().toString());
        assertFalse(box.isEnabled());
        int behind = ((ColorDrawable) mock.getWindow().getDecorView().getBackground()).getColor();
        double contrast = ColorUtils.calculateContrast(box.getCurrentTextColor(), behind);
        assertTrue("the answer's contrast " + contrast, contrast >= 4.5);
    }
}
