/*
 * Builds and inspects the per-user records that sit beside quiz questions and mock sections. Blank
 * cards are made from a question or section, answer payloads are copied out of answered cards into
 * QuizAnswer objects by question type, and matcher questions are graded row by row by comparing
 * selected option lists with the correct ones. All methods are static, read Realm objects through
 * their realmGet$ and realmSet$ accessors, and keep no state.
 */
package com.cynevio.prepathon.domainV3.util;

import com.cynevio.prepathon.domainV3.model.MockSection;
import com.cynevio.prepathon.domainV3.model.MockSectionUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizAnswer;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Contains utility functions for doing common Quiz related operation
public class QuizUtil {


    /**
     * Starts a blank answer card from the question's key, id, parent id and type, marked as a
     * question; attempt, timing and answer fields keep their defaults.
     */
    public static QuizUserCard createEmptyUserQuestion(ChannelQuestion ques) {
        QuizUserCard usercard = new QuizUserCard();
        usercard.realmSet$card_key(ques.realmGet$key());
        usercard.realmSet$card_id(ques.realmGet$id());
        usercard.realmSet$parent_id(ques.realmGet$parent_id());
        usercard.realmSet$content_type("question");
        usercard.realmSet$ques_type(ques.realmGet$ques_type());
        return usercard;
    }

    /**
     * Starts a blank card for a mock-test section, tagged LEARN_MOCK_SECTION and linked to its
     * mock test by id and key; started and completed keep their defaults.
     */
    public static MockSectionUserCard createEmptyMockSectionUserCard(MockSection section){
        MockSectionUserCard mockSectionUserCard = new MockSectionUserCard();
        mockSectionUserCard.card_key = section.key;
        mockSectionUserCard.card_id = section.id;
        mockSectionUserCard.content_type = "LEARN_MOCK_SECTION";
        mockSectionUserCard.mock_test_id = section.mock_test_id;
        mockSectionUserCard.mock_test_key = section.mock_test_key;
        return mockSectionUserCard;
    }

    /**
     * Copies a quiz card's identity, mock test link and progress (started, start time, completed)
     * into a section card; no answer data is carried over.
     */
    public static MockSectionUserCard createMockSectionUserCard(QuizUserCard quizUserCard) {
        MockSectionUserCard mockSectionUserCard = new MockSectionUserCard();
        mockSectionUserCard.card_key = quizUserCard.realmGet$card_key();
        mockSectionUserCard.card_id = quizUserCard.realmGet$card_id();
        mockSectionUserCard.content_type = quizUserCard.realmGet$content_type();
        mockSectionUserCard.started = quizUserCard.realmGet$started();
        mockSectionUserCard.started_at = quizUserCard.realmGet$started_at();
        mockSectionUserCard.completed = quizUserCard.realmGet$completed();
        mockSectionUserCard.mock_test_id = quizUserCard.realmGet$mock_test_id();
        mockSectionUserCard.mock_test_key = quizUserCard.realmGet$mock_test_key();
        return mockSectionUserCard;
    }

    /**
     * Builds one answer per card in input order. Null or empty input returns
     * Collections.emptyList(), which is immutable, so callers must not add to it. Only the mcq
     * variants, input_num, input_range and input_frac copy a payload; other types such as essay,
     * input_text or matcher get only the common fields and raise no error, unlike
     * createAnswerObjectFromUserQuestion.
     */
    public static List<QuizAnswer> createAnswerObjectsFromUserQuestions(List<QuizUserCard> userques) {
        if (userques != null && userques.isEmpty() == false) {
            List<QuizAnswer> answers = new ArrayList<>();
            QuizAnswer answerobj;
            QuizUserCard userquesobj;
            for (int i = 0; i < userques.size(); ++i) {
                answerobj = new QuizAnswer();
                userquesobj = userques.get(i);
                // update common stuff
                answerobj.ques_key = userquesobj.realmGet$card_key();
                answerobj.attempt_no = userquesobj.realmGet$attempt_no();
                answerobj.time_taken_secs = userquesobj.realmGet$time_taken_secs();
                answerobj.answered_at = userquesobj.realmGet$answered_at();
                // copy the real answer based on type
                switch (userquesobj.realmGet$ques_type()) {
                    case "mcq":
                    case "mcq_multi_all":
                    case "mcq_multi_any":
                        answerobj.ans_option_ids = userquesobj.realmGet$ans_option_ids();
                        break;
                    case "input_num":
                        answerobj.ans_input_num = userquesobj.realmGet$ans_input_num();
                        break;
                    case "input_range":
                        answerobj.ans_input_range = userquesobj.realmGet$ans_input_range();
                        break;
                    case "input_frac":
                        answerobj.ans_frac_numerator = userquesobj.realmGet$ans_frac_numerator();
                        answerobj.ans_frac_denominator = userquesobj.realmGet$ans_frac_denominator();
                        break;
                }
                answers.add(answerobj);
            }
            return answers;
        }
        return Collections.emptyList();
    }

    /**
     * Single-card version covering more types: essay and input_text copy text, matcher copies the
     * matcher options, and any unlisted type throws IllegalArgumentException. A null card returns
     * null.
     */
    public static QuizAnswer createAnswerObjectFromUserQuestion(QuizUserCard userques) {
        if (userques != null) {
            QuizAnswer answerobj = new QuizAnswer();
            // update common stuff
            answerobj.ques_key = userques.realmGet$card_key();
            answerobj.attempt_no = userques.realmGet$attempt_no();
            answerobj.time_taken_secs = userques.realmGet$time_taken_secs();
            answerobj.answered_at = userques.realmGet$answered_at();
            // copy the real answer based on type
            switch (userques.realmGet$ques_type()) {
                case "mcq":
                case "mcq_multi_all":
                case "mcq_multi_any":
                    answerobj.ans_option_ids = userques.realmGet$ans_option_ids();
                    break;
                case "essay":
                case "input_text":
                    answerobj.ans_input_text = userques.realmGet$ans_input_text();
                    break;
                case "input_num":
                    answerobj.ans_input_num = userques.realmGet$ans_input_num();
                    break;
                case "input_range":
                    answerobj.ans_input_range = userques.realmGet$ans_input_range();
                    break;
                case "input_frac":
                    answerobj.ans_frac_numerator = userques.realmGet$ans_frac_numerator();
                    answerobj.ans_frac_denominator = userques.realmGet$ans_frac_denominator();
                    break;
                case "matcher":
                    answerobj.ans_matcher_options = userques.realmGet$ans_matcher_options();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown ques type ");
            }
            return answerobj;
        }
        return null;
    }

    // Sorts the given List of Real String objects and returns a new RealmList
    public static RealmList<RealmString> sortRealmListOfString(RealmList<RealmString> strlist) {
        // Builds fresh wrappers in a new list, so the input list and its elements are left
        // unchanged.
        RealmList<RealmString> sortedList = new RealmList<>();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strlist.size(); ++i) list.add(strlist.get(i).realmGet$value());
        // Natural String order is case-sensitive, so "B" sorts before "a".
        Collections.sort(list);
        for (int i = 0; i < list.size(); ++i) sortedList.add(new RealmString(list.get(i)));
        return sortedList;
    }


    /**
     * Colours one option button in row position of a matcher question. With selections, an option
     * in the correct row is GREEN whether picked or not, a picked option outside it is RED, and
     * the rest are WHITE; with correct row [B] and selected row [C], option B is GREEN and option
     * C is RED. Without selections only correct options turn GREEN. position must index
     * correctMatches, and selectedMatches too when it is non-empty.
     */
    public static String getAnswerStatusForButton ( RealmList<RightMatcherOptions> correctMatches,  RealmList<RightMatcherOptions> selectedMatches, RealmString matcherOptions, int position) {


        if (selectedMatches != null && selectedMatches.size() > 0) {
            // The single & evaluates both lookups each time; on booleans it yields the same result
            // as &&.
            if(isRealmStringPresentInRealmList(matcherOptions, (selectedMatches.get(position).realmGet$matcher_option())) & isRealmStringPresentInRealmList(matcherOptions, correctMatches.get(position).realmGet$matcher_option())) {
                return "GREEN";
            } else if(isRealmStringPresentInRealmList(matcherOptions, (selectedMatches.get(position).realmGet$matcher_option())) & !isRealmStringPresentInRealmList(matcherOptions, correctMatches.get(position).realmGet$matcher_option())) {
                return "RED";
            } else if(!isRealmStringPresentInRealmList(matcherOptions, (selectedMatches.get(position).realmGet$matcher_option())) & isRealmStringPresentInRealmList(matcherOptions, correctMatches.get(position).realmGet$matcher_option())) {
                return "GREEN";
            } else if(!isRealmStringPresentInRealmList(matcherOptions, (selectedMatches.get(position).realmGet$matcher_option())) & !isRealmStringPresentInRealmList(matcherOptions, correctMatches.get(position).realmGet$matcher_option())) {
                return "WHITE";
            } else {
                return "WHITE";
            }
        } else {
            if(isRealmStringPresentInRealmList(matcherOptions, correctMatches.get(position).realmGet$matcher_option())) {
                return "GREEN";
            } else {
                return "WHITE";
            }
        }

    }

    /**
     * Matches by the wrapped string value with equals, so case counts; a null or empty list finds
     * nothing, and matcherOption must be non-null.
     */
    private static boolean isRealmStringPresentInRealmList(RealmString matcherOption, RealmList<RealmString> selectedMatcherOptions) {
        if (selectedMatcherOptions!=null && selectedMatcherOptions.size() > 0) {
            for (int i=0 ; i < selectedMatcherOptions.size(); i++) {
                if(selectedMatcherOptions.get(i).realmGet$value().equals(matcherOption.realmGet$value())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * A row is correct only when both option lists exist, have equal length and match element by
     * element in order, so [A, B] against [B, A] is wrong. adapterPosition must be a valid index
     * in both lists.
     */
    public static boolean isCurrentRowForMatchColumnQuesCorrect(RealmList<RightMatcherOptions> correctMatcherOptions, RealmList<RightMatcherOptions> selectedMatcherOptions, int adapterPosition) {
        RealmList<RealmString> currentCorrectMatcherOption = correctMatcherOptions.get(adapterPosition).realmGet$matcher_option();
        RealmList<RealmString> currentSelectedMatcherOption = selectedMatcherOptions.get(adapterPosition).realmGet$matcher_option();
        if(currentCorrectMatcherOption != null && currentSelectedMatcherOption != null && (currentCorrectMatcherOption.size() == currentSelectedMatcherOption.size())) {
            boolean isCurrentRowCorrect = true;
            // The first mismatch returns at once; reaching the end means every pair matched, so
            // two empty lists count as correct.
            for (int i=0 ;  i < currentCorrectMatcherOption.size() ; i++) {
                if(currentCorrectMatcherOption.get(i).realmGet$value().equals(currentSelectedMatcherOption.get(i).realmGet$value())) {
                    isCurrentRowCorrect = true;
                } else {
                    return false;
                }
            }
            return isCurrentRowCorrect;
        } else {
            return false;
        }
    }

    /**
     * Linear search for the option's long value among the selected ids; a null list gives false,
     * while optionId must be non-null because its value is read first.
     */
    public static boolean isOptionIdPresentInOptionList(RealmList<RealmLong> selectedOptionForQuestion, RealmLong optionId) {
        boolean isPresent = false;
        long optValue = optionId.realmGet$value();

        if(selectedOptionForQuestion != null) {
            for (int i=0; i < selectedOptionForQuestion.size(); i++) {
                if((optValue) == selectedOptionForQuestion.get(i).realmGet$value()) {
                    isPresent =  true;
                    break;
                }
            }
        }

        return isPresent;
    }
}
