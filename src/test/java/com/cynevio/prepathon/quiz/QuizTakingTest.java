package com.cynevio.prepathon.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/**
 * A quiz opened from its feed item downloads, starts, takes an answer of every question
 * type, is handed in and graded, and can be taken again.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTakingTest extends QuizTestBase {

    private static final int CONTENT = R.id.question_content_rv;

    private int answered;

    /** Quiz 108 of the seed holds mcq, mcq_multi_all, input_num and input_text; these add the other types. */
    private void addQuestionTypes() {
        String common = "\"parent_id\":108,\"parent_key\":\"quiz-108\",\"instructions\":\"\",\"tag_keys\":[],"
                + "\"right_option_ids\":[],\"right_input_range\":[],\"right_matcher_options\":[],\"column_1_labels\":[],\"column_2_labels\":[],\"match_columns\":[],";
        addQuestion("{\"id\":206,\"key\":\"ques-206\"," + common.replace("\"right_option_ids\":[],", "")
                + "\"ques_type\":\"mcq_multi_any\",\"content\":\"<p>Which of these are writs? (any one)</p>\",\"solution\":\"<p>Mandamus and certiorari.</p>\","
                + "\"options\":[{\"id\":2051,\"content\":\"<p>Mandamus</p>\",\"order_no\":1,\"is_answer\":true},"
                + "{\"id\":2052,\"content\":\"<p>Ordinance</p>\",\"order_no\":2,\"is_answer\":false},"
                + "{\"id\":2053,\"content\":\"<p>Certiorari</p>\",\"order_no\":3,\"is_answer\":true}],"
                + "\"right_option_ids\":[2051,2053]}");
        addQuestion("{\"id\":207,\"key\":\"ques-207\"," + common
                + "\"ques_type\":\"input_frac\",\"content\":\"<p>What part of the Rajya Sabha retires every two years?</p>\",\"solution\":\"<p>One third.</p>\","
                + "\"options\":[],\"right_frac_numerator\":1,\"right_frac_denominator\":3}");
        addQuestion("{\"id\":208,\"key\":\"ques-208\"," + common.replace("\"right_input_range\":[],", "")
                + "\"ques_type\":\"input_range\",\"content\":\"<p>Up to how many members may the Lok Sabha have (roughly)?</p>\",\"solution\":\"<p>552.</p>\","
                + "\"options\":[],\"right_input_range\":[540,552]}");
        addQuestion("{\"id\":209,\"key\":\"ques-209\"," + common.replace("\"right_matcher_options\":[],\"column_1_labels\":[],\"column_2_labels\":[],\"match_columns\":[],", "")
                + "\"ques_type\":\"matcher\",\"content\":\"<p>Match A: Article 21, B: Article 32 with p: life and liberty, q: constitutional remedies.</p>\","
                + "\"solution\":\"<p>A-p, B-q.</p>\",\"options\":[],\"column_1_labels\":[\"A\",\"B\"],\"column_2_labels\":[\"p\",\"q\"],"
                + "\"right_matcher_options\":[[\"Ap\"],[\"Bq\"]],\"match_columns\":[{\"img_url\":\"/files/logo-upsc.png\"}]}");
    }

    private void addQuestion(String json) {
        synchronized (server.store) {
            server.store.insert("questions", new JsonParser().parse(json).getAsJsonObject());
        }
    }

    /** Answers the question on screen with Submit and checks the bar the app shows and the server's grade. */
    private void submit(QuizActivity quiz, String questionKey, boolean right) {
        assertTrue("no submit bar for " + questionKey, visible(quiz, R.id.submit_layout));
        click(quiz, R.id.submit);
        assertEquals(right, visible(quiz, R.id.correct_answer_layout));
        assertEquals(!right, visible(quiz, R.id.wrong_answer_layout));
        TextView solution = quiz.findViewById(right ? R.id.viewSolutionContainer_correct : R.id.viewSolutionContainer_wrong);
        assertTrue("View solution reads on its bar", ColorUtils.calculateContrast(solution.getCurrentTextColor(), ((ColorDrawable) ((View) solution.getParent()).getBackground()).getColor()) >= 4.5);
        assertEquals(right ? "right" : "wrong", awaitGrade(questionKey));
        awaitCounted();
        click(quiz, right ? R.id.next_question_correct : R.id.next_question_wrong);
    }

    /** Opens and starts quiz 108 as the feed does, once a tenth question is added. */
    private QuizActivity startQuizWithTenQuestions() {
        QuizActivity quiz = open(QuizActivity.class, QuizActivity.getCallingIntent("Polity quiz 1", 10, 108, app));
        awaitVisible(quiz, R.id.layout_start_quiz);
        click(quiz, R.id.start_quiz);
        awaitVisible(quiz, R.id.layout_quiz);
        return quiz;
    }

    /**
     * Waits for the app to take in the server's answer: it counts it on its stored quiz card, a
     * copy that would otherwise overwrite the graded card of a hand-in made before it.
     */
    private void awaitCounted() {
        int count = ++answered;
        await("the app to count answer " + count, () -> {
            Realm realm = Realm.getDefaultInstance();
            try {
                QuizUserCard card = realm.where(QuizUserCard.class).equalTo("card_id", 108L).findFirst();
                return card != null && card.realmGet$ans_count() == count;
            } finally {
                realm.close();
            }
        });
    }

    @Test
    public void quizFromFeedIsTakenGradedAndRetaken() {
        addQuestionTypes();
        // What the feed's quiz item does on a tap (HomeFeedFragment.onTopicClick).
        QuizActivity quiz = open(QuizActivity.class, QuizActivity.getCallingIntent("Polity quiz 1", 9, 108, app));

        awaitVisible(quiz, R.id.layout_start_quiz);
        assertEquals("9 questions", ((TextView) quiz.findViewById(R.id.quiz_desc)).getText().toString());
        click(quiz, R.id.start_quiz);
        awaitVisible(quiz, R.id.layout_quiz);
        assertTrue(flag(card("quiz-108"), "started"));

        // 1. single choice, the right option (rows: question, then options A.. at 1..)
        clickInRow(quiz, CONTENT, 1, R.id.container);
        submit(quiz, "ques-201", true);
        // 2. choose all that apply: only one of the two right options, so wrong
        clickInRow(quiz, CONTENT, 2, R.id.container);
        submit(quiz, "ques-202", false);
        // 3. a number
        typeInRow(quiz, CONTENT, 1, R.id.input_answer, "11");
        submit(quiz, "ques-203", true);
        // 4. a text, case does not matter. Showing the answer again re-sends the text to the
        // screen, but the submit bar stays away, so it can't be sent a second time.
        typeInRow(quiz, CONTENT, 1, R.id.input_answer, "iii");
        click(quiz, R.id.submit);
        assertEquals("right", awaitGrade("ques-204"));
        awaitCounted();
        typeInRow(quiz, CONTENT, 1, R.id.input_answer, "iii");
        assertFalse(visible(quiz, R.id.submit_layout));
        assertTrue(visible(rowView(quiz, CONTENT, 1, R.id.img_status), R.id.img_status));
        row(quiz, R.id.question_number_rv, 4).performClick();
        idle();
        // 5. single choice, a wrong option
        clickInRow(quiz, CONTENT, 1, R.id.container);
        submit(quiz, "ques-205", false);
        // 6. any of the right options, options in HTML
        clickInRow(quiz, CONTENT, 3, R.id.container);
        submit(quiz, "ques-206", true);
        // 7. a fraction
        typeInRow(quiz, CONTENT, 1, R.id.numerator, "1");
        typeInRow(quiz, CONTENT, 1, R.id.denominator, "3");
        submit(quiz, "ques-207", true);
        // 8. a value in a range
        typeInRow(quiz, CONTENT, 1, R.id.input_answer, "545");
        submit(quiz, "ques-208", true);
        // 9. match the columns (rows: question, images, the option rows A and B)
        matchButton(quiz, 0, 0).performClick();
        matchButton(quiz, 1, 1).performClick();
        idle();
        submit(quiz, "ques-209", true);

        // After the last question comes the submit page.
        clickInRow(quiz, CONTENT, 0, R.id.submit_quiz_button);
        await("the result", () -> flag(card("quiz-108"), "completed") && visible(row(quiz, CONTENT, 0), R.id.quiz_results_lyt)
                && "7".equals(textInRow(quiz, CONTENT, 0, R.id.correct_count)));
        assertEquals("2", textInRow(quiz, CONTENT, 0, R.id.wrong_count));
        assertEquals("77.77778%", textInRow(quiz, CONTENT, 0, R.id.accuracy_percentage));
        JsonObject record = card("quiz-108");
        assertEquals(9, record.get("ans_count").getAsInt());
        assertEquals(7, record.get("ans_right_count").getAsInt());

        // Backing out of the retake dialog gives the button back.
        clickInRow(quiz, CONTENT, 0, R.id.retake_quiz);
        ((AlertDialog) ShadowDialog.getLatestDialog()).cancel();
        idle();
        assertTrue(rowView(quiz, CONTENT, 0, R.id.retake_quiz).isEnabled());

        // Retake: confirm, the server drops the answers and the quiz opens afresh.
        clickInRow(quiz, CONTENT, 0, R.id.retake_quiz);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("Re-Take reads on white", ColorUtils.calculateContrast(confirm.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor(), Color.WHITE) >= 4.5);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent again = awaitStarted(QuizActivity.class.getName());
        assertTrue(quiz.isFinishing());
        record = card("quiz-108");
        assertEquals(2, record.get("attempt_no").getAsInt());
        assertFalse(flag(record, "completed"));
        assertNull(card("ques-201"));

        QuizActivity retake = open(QuizActivity.class, again);
        awaitVisible(retake, R.id.layout_quiz);
        assertFalse(visible(retake, R.id.correct_answer_layout));
        assertFalse(visible(retake, R.id.wrong_answer_layout));
        clickInRow(retake, CONTENT, 1, R.id.container);
        assertTrue(visible(retake, R.id.submit_layout));
    }

    @Test
    public void aFractionRowShownForTheNextFractionReportsOnlyThatQuestion() {
        addQuestionTypes();
        addQuestion("{\"id\":210,\"key\":\"ques-210\",\"parent_id\":108,\"parent_key\":\"quiz-108\",\"instructions\":\"\",\"tag_keys\":[],"
                + "\"right_option_ids\":[],\"right_input_range\":[],\"right_matcher_options\":[],\"column_1_labels\":[],\"column_2_labels\":[],\"match_columns\":[],"
                + "\"ques_type\":\"input_frac\",\"content\":\"<p>What part of the Lok Sabha is needed for a quorum?</p>\",\"solution\":\"<p>One tenth.</p>\","
                + "\"options\":[],\"right_frac_numerator\":1,\"right_frac_denominator\":10}");
        QuizActivity quiz = startQuizWithTenQuestions();

        // the first fraction (question 7) gets a numerator, then the second (question 10) is shown in its row
        row(quiz, R.id.question_number_rv, 6).performClick();
        idle();
        typeInRow(quiz, CONTENT, 1, R.id.numerator, "1");
        row(quiz, R.id.question_number_rv, 9).performClick();
        idle();
        // a wrong entry there is reported once, by question 10's row alone
        typeInRow(quiz, CONTENT, 1, R.id.numerator, "one");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aSecondMatcherAnswerLeavesTheFirstOneAsGiven() {
        addQuestionTypes();
        addQuestion("{\"id\":210,\"key\":\"ques-210\",\"parent_id\":108,\"parent_key\":\"quiz-108\",\"instructions\":\"\",\"tag_keys\":[],"
                + "\"right_option_ids\":[],\"right_input_range\":[],\"options\":[],\"match_columns\":[],\"ques_type\":\"matcher\","
                + "\"content\":\"<p>Match A: Lok Sabha, B: Rajya Sabha with p: House of the People, q: Council of States.</p>\",\"solution\":\"<p>A-p, B-q.</p>\","
                + "\"column_1_labels\":[\"A\",\"B\"],\"column_2_labels\":[\"p\",\"q\"],\"right_matcher_options\":[[\"Ap\"],[\"Bq\"]]}");
        QuizActivity quiz = startQuizWithTenQuestions();

        // question 9 matched A-p, B-q, then question 10 the other way round
        row(quiz, R.id.question_number_rv, 8).performClick();
        idle();
        matchButton(quiz, 0, 0).performClick();
        matchButton(quiz, 1, 1).performClick();
        idle();
        submit(quiz, "ques-209", true);
        matchButton(quiz, 0, 1).performClick();
        matchButton(quiz, 1, 0).performClick();
        idle();
        submit(quiz, "ques-210", false);
        // Back on question 9, row A's q, neither picked there nor right, is plain, not marked wrong.
        row(quiz, R.id.question_number_rv, 8).performClick();
        idle();
        assertEquals(ContextCompat.getColor(quiz, R.color.black), matchButton(quiz, 0, 1).getCurrentTextColor());
    }

    private boolean visible(android.view.View root, int id) {
        android.view.View v = root.findViewById(id);
        return v != null && v.getVisibility() == android.view.View.VISIBLE;
    }

    @Test
    public void unknownQuizShowsTheServersErrorWithRetry() {
        QuizActivity quiz = open(QuizActivity.class, QuizActivity.getCallingIntent("Gone", 0, 999, app));
        awaitVisible(quiz, R.id.something_went_wrong_txt);
        assertEquals("No such quiz", ((TextView) quiz.findViewById(R.id.something_went_wrong_txt)).getText().toString());
        assertTrue(visible(quiz, R.id.retry_api_call));
        assertFalse(visible(quiz, R.id.layout_start_quiz));
    }
}
