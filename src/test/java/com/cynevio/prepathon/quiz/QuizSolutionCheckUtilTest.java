/*
 * Feeds QuizSolutionCheckUtil.buildQuestionUserCards a hand-built ChannelQuestion of each question
 * type and checks the answer_status it writes on a fresh QuizUserCard. question() builds the
 * shared base, ids() and rows() wrap plain values in Realm list wrappers, and grade() passes fixed
 * timing arguments. grade() also asserts that the card is marked answered and that 3 seconds were
 * taken, so every test that grades through it checks those as well.
 */
package com.cynevio.prepathon.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynevio.prepathon.domainV3.QuizSolutionCheckUtil;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmFloat;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;

import io.realm.RealmList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The grading rules a quiz rests on, one question type after another: right, wrong, partly right. */
public class QuizSolutionCheckUtilTest {

    /**
     * Sets the id, the key and the type, and gives two right options; each test then sets the
     * answer fields its type reads.
     */
    private static ChannelQuestion question(String type) {
        ChannelQuestion q = new ChannelQuestion();
        q.realmSet$id(1);
        q.realmSet$key("ques-1");
        q.realmSet$ques_type(type);
        // Options 2 and 3 are right by default, which the all-that-apply and any-of tests rely on;
        // singleChoice narrows this to option 2 alone.
        q.realmSet$right_option_ids(ids(2, 3));
        return q;
    }

    /**
     * Wraps each value in a RealmLong, in the order given; no values give an empty list.
     */
    private static RealmList<RealmLong> ids(long... values) {
        RealmList<RealmLong> list = new RealmList<>();
        for (long v : values) list.add(new RealmLong(v));
        return list;
    }

    /**
     * Each String array becomes one RightMatcherOptions row of RealmStrings, so rows and options
     * keep their order.
     */
    private static RealmList<RightMatcherOptions> rows(String[]... rows) {
        RealmList<RightMatcherOptions> list = new RealmList<>();
        for (String[] row : rows) {
            RealmList<RealmString> options = new RealmList<>();
            for (String o : row) options.add(new RealmString(o));
            list.add(new RightMatcherOptions(options));
        }
        return list;
    }

    /** The grade the app gives, the way the quiz screen builds the answer card. */
    private static String grade(ChannelQuestion q, List<RealmLong> options, int num, String text, int numerator, int denominator,
                                float range, RealmList<RightMatcherOptions> matches) {
        // The util turns the timing arguments 5_000, 2_000 and 1 into a time taken, and the
        // assertion below pins that to 3 seconds.
        QuizUserCard card = QuizSolutionCheckUtil.buildQuestionUserCards(q, new QuizUserCard(), options, num, text, numerator, denominator,
                range, matches, 5_000, 2_000, 1);
        assertTrue(card.realmGet$answered());
        assertEquals(3, card.realmGet$time_taken_secs());
        return card.realmGet$answer_status();
    }

    private static String options(ChannelQuestion q, long... chosen) {
        // Leaves every other answer input empty: number 0, text null, fraction 0 over 0, range 0
        // and no matcher rows.
        return grade(q, ids(chosen), 0, null, 0, 0, 0, null);
    }

    @Test
    public void singleChoice() {
        ChannelQuestion q = question(ChannelQuestion.MCQ);
        q.realmSet$right_option_ids(ids(2));
        assertEquals("right", options(q, 2));
        assertEquals("wrong", options(q, 3));
    }

    @Test
    public void allThatApplyNeedsEveryRightOptionAndNoOther() {
        ChannelQuestion q = question(ChannelQuestion.MCQ_MULTI_ALL);
        // Choosing 3 before 2 is still right, so order does not count, but a missing right option
        // or an extra one is wrong.
        assertEquals("right", options(q, 3, 2));
        assertEquals("wrong", options(q, 2));
        assertEquals("wrong", options(q, 2, 3, 4));
    }

    @Test
    public void anyOfTheRightOptionsIsEnough() {
        ChannelQuestion q = question(ChannelQuestion.MCQ_MULTI_ANY);
        assertEquals("right", options(q, 3));
        // A single right option among the chosen ones is enough, even next to the wrong option 1.
        assertEquals("right", options(q, 1, 2));
        assertEquals("wrong", options(q, 1, 4));
    }

    @Test
    public void typedAnswers() {
        ChannelQuestion num = question(ChannelQuestion.INPUT_NUM);
        num.realmSet$right_input_num(11);
        assertEquals("right", grade(num, new ArrayList<>(), 11, null, 0, 0, 0, null));
        assertEquals("wrong", grade(num, new ArrayList<>(), 12, null, 0, 0, 0, null));

        ChannelQuestion text = question(ChannelQuestion.INPUT_TEXT);
        text.realmSet$right_input_text("III");
        // "iii" against "III" is right, so text is compared without regard to case.
        assertEquals("right", grade(text, new ArrayList<>(), 0, "iii", 0, 0, 0, null));
        assertEquals("wrong", grade(text, new ArrayList<>(), 0, "II", 0, 0, 0, null));
    }

    @Test
    public void fractionsCompareNumeratorAndDenominator() {
        ChannelQuestion q = question(ChannelQuestion.INPUT_FRAC);
        q.realmSet$right_frac_numerator(3);
        q.realmSet$right_frac_denominator(4);
        // Numerator and denominator are each compared with the stored parts, not the value of the
        // fraction.
        assertEquals("right", grade(q, new ArrayList<>(), 0, null, 3, 4, 0, null));
        // the same value, not in lowest terms
        assertEquals("wrong", grade(q, new ArrayList<>(), 0, null, 6, 8, 0, null));
    }

    @Test
    public void rangeIncludesItsEnds() {
        ChannelQuestion q = question(ChannelQuestion.INPUT_RANGE);
        RealmList<RealmFloat> range = new RealmList<>();
        range.add(new RealmFloat(9.7f));
        range.add(new RealmFloat(9.9f));
        q.realmSet$right_input_range(range);
        // 9.81 lies between 9.7 and 9.9, and 9.9 itself is right, so the upper end is included; 10
        // is outside.
        assertEquals("right", grade(q, new ArrayList<>(), 0, null, 0, 0, 9.81f, null));
        assertEquals("right", grade(q, new ArrayList<>(), 0, null, 0, 0, 9.9f, null));
        assertEquals("wrong", grade(q, new ArrayList<>(), 0, null, 0, 0, 10f, null));
    }

    @Test
    public void matchTheColumnsNeedsEveryRowRight() {
        ChannelQuestion q = question(ChannelQuestion.MATCHER);
        q.realmSet$right_matcher_options(rows(new String[]{"Ap"}, new String[]{"Bq", "Br"}));
        assertEquals("right", grade(q, new ArrayList<>(), 0, null, 0, 0, 0, rows(new String[]{"Ap"}, new String[]{"Bq", "Br"})));
        // one row partly right
        assertEquals("wrong", grade(q, new ArrayList<>(), 0, null, 0, 0, 0, rows(new String[]{"Ap"}, new String[]{"Bq"})));
        // Row A holds Aq where Ap is right; one wrong row makes the whole answer wrong.
        assertEquals("wrong", grade(q, new ArrayList<>(), 0, null, 0, 0, 0, rows(new String[]{"Aq"}, new String[]{"Bq", "Br"})));
    }

    @Test
    public void anEssayIsKeptButNotGradedRight() {
        ChannelQuestion q = question(ChannelQuestion.ESSAY);
        // Calls the util directly rather than through grade(), so answered and time taken go
        // unchecked for the essay.
        QuizUserCard card = QuizSolutionCheckUtil.buildQuestionUserCards(q, new QuizUserCard(), new ArrayList<>(), 0, "My essay", 0, 0,
                0, null, 5_000, 2_000, 1);
        assertEquals("My essay", card.realmGet$ans_input_text());
        assertEquals("wrong", card.realmGet$answer_status());
    }
}
