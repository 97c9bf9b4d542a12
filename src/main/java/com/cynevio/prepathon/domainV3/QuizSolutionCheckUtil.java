/*
 * Records a user's answer to a quiz question on a Realm QuizUserCard and grades it against the
 * right answer stored on the ChannelQuestion. buildQuestionUserCards copies only the answer fields
 * that suit the question's ques_type, stamps timing and attempt data, then calls isAnswerCorrect.
 * isAnswerCorrect dispatches on the same type and hands matcher questions to
 * isMatcherColumnAnswerCorrect. The skip and review builders only tag the card with the question
 * key and flags, without grading. Each public method mutates and returns the card it was given;
 * none of them writes to the database.
 */
package com.cynevio.prepathon.domainV3;

import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmFloat;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class QuizSolutionCheckUtil {
    /**
     * Chooses the check by ques_type, compared case-insensitively, and reads only the arguments
     * that suit that type. Any other type, ESSAY included, returns false.
     */
    private static boolean isAnswerCorrect(ChannelQuestion currentQuestion, List<RealmLong> ans_option_ids, int ans_input_num, String ans_input_text,
                                           int ans_frac_numerator, int ans_frac_denominator, float ansInputRange, RealmList<RightMatcherOptions> right_matcher_options) {

        if (currentQuestion.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ)) {
            // Only the first selected id is compared, so the selection must hold at least one id
            // or get(0) throws.
            if (ans_option_ids.get(0).realmGet$value() == currentQuestion.realmGet$right_option_ids().get(0).realmGet$value()) {
                return true;
            }else{
                return false;
            }
        } else if (currentQuestion.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ALL)) {
            //Compare sorted option id lists
            List<Long> userAnsList = new ArrayList<>();
            for (int i = 0; i < ans_option_ids.size(); i++) {
                userAnsList.add(ans_option_ids.get(i).realmGet$value());
            }
            List<Long> rightAnsList = new ArrayList<>();
            for (int i = 0; i < currentQuestion.realmGet$right_option_ids().size(); i++) {
                rightAnsList.add(currentQuestion.realmGet$right_option_ids().get(i).realmGet$value());
            }
            // Sorting both lists makes the comparison ignore order but keep counts: user [3,1]
            // against right [1,3] matches, while [1,1,3] against [1,3] does not.
            Collections.sort(rightAnsList);
            Collections.sort(userAnsList);
            return rightAnsList.equals(userAnsList);
        } else if (currentQuestion.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ANY)) {
            List<RealmLong> userAnsList = new ArrayList<>();
            userAnsList.addAll(ans_option_ids);

            //If anything right then true
            for (int i = 0; i < currentQuestion.realmGet$right_option_ids().size(); i++) {
                for (int j = 0; j < userAnsList.size(); j++) {
                    if (currentQuestion.realmGet$right_option_ids().get(i).realmGet$value() == userAnsList.get(j).realmGet$value()) {
                        return true;
                    }
                }
            }
            return false;
        } else if (currentQuestion.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)) {
            // Exact integer match with no tolerance.
            if (currentQuestion.realmGet$right_input_num() == ans_input_num) {
                return true;
            }else{
                return false;
            }
        } else if (currentQuestion.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT)) {
            // Case is ignored but whitespace is not, so "Paris " does not match "paris".
            return currentQuestion.realmGet$right_input_text().equalsIgnoreCase(ans_input_text);
        } else if (currentQuestion.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_FRAC)) {
            // Numerator and denominator are compared separately with no reduction, so 2/4 is
            // graded wrong when the answer is 1/2.
            if (currentQuestion.realmGet$right_frac_numerator() == ans_frac_numerator &&
                    currentQuestion.realmGet$right_frac_denominator() == ans_frac_denominator) {
                return true;
            }else{
                return false;
            }
        } else if (currentQuestion.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE)) {
            //Check in range
            float start = currentQuestion.realmGet$right_input_range().get(0).realmGet$value();
            float end = currentQuestion.realmGet$right_input_range().get(1).realmGet$value();
            // Both bounds are inclusive, so for the range 2.5 to 3.0 an answer of exactly 3.0 is
            // right.
            if (ansInputRange >= start && ansInputRange <= end) {
                return true;
            }else{
                return false;
            }
        } else if (currentQuestion.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MATCHER)) {
            return isMatcherColumnAnswerCorrect(currentQuestion.realmGet$right_matcher_options(), right_matcher_options);
        }
        return false;
    }

    /**
     * Build realm QuizUsercard from server question and user answer
     *
     * @param question                Question to which user is answering
     * @param quizUserCard            Realm card for storing user answer
     * @param ans_option_ids          if options are selected
     * @param ans_input_num           if num input
     * @param ans_input_text          if text input
     * @param ans_numerator_input     if fraction input
     * @param ansDenominatorInput     if fraction input
     * @param realmRightMatcherOption if matcher options are selected
     * @param quiz_start_time         to find out time taken by user to answer question
     * @return realm card object of user for storing in db
     */
    public static QuizUserCard buildQuestionUserCards(ChannelQuestion question,
                                                      QuizUserCard quizUserCard,
                                                      List<RealmLong> ans_option_ids,
                                                      int ans_input_num,
                                                      String ans_input_text,
                                                      int ans_numerator_input,
                                                      int ansDenominatorInput, float ansRangeInput, RealmList<RightMatcherOptions> realmRightMatcherOption,
                                                      long quiz_end_time, long quiz_start_time, int attemptNo) {

        // ans_option_ids is read here for every question type, so callers must pass a non-null
        // list even for non-option questions.
        Timber.d("ans_option_ids " + ans_option_ids.size());
        quizUserCard.realmSet$card_key(question.realmGet$key());
        // A fresh list replaces any earlier selection on a reused card, so a reattempt does not
        // add to old ids.
        quizUserCard.realmSet$ans_option_ids(new RealmList<RealmLong>());

        if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ) ||
                question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ALL) ||
                question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ANY)) {
            // The caller's RealmLong objects are added to the card's list one by one.
            for (int i = 0; i < ans_option_ids.size(); i++) {
                quizUserCard.realmGet$ans_option_ids().add(ans_option_ids.get(i));
            }
        } else if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)) {
            quizUserCard.realmSet$ans_input_num(ans_input_num);
        } else if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT)) {
            quizUserCard.realmSet$ans_input_text(ans_input_text);
        } else if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.ESSAY)) {
            // Essay answers share the text field with INPUT_TEXT questions.
            quizUserCard.realmSet$ans_input_text(ans_input_text);
        } else if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_FRAC)) {
            quizUserCard.realmSet$ans_frac_numerator(ans_numerator_input);
            quizUserCard.realmSet$ans_frac_denominator(ansDenominatorInput);
        } else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE)){
            quizUserCard.realmSet$ans_input_range(ansRangeInput);
        } else if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MATCHER)) {
            // The matcher list is stored as passed, not copied element by element.
            quizUserCard.realmSet$ans_matcher_options(realmRightMatcherOption);
        }
        // The attempt number is set whatever the question type.
        quizUserCard.realmSet$attempt_no(attemptNo);

        Timber.d("User question ans option ids " + quizUserCard.realmGet$ans_option_ids().size());
        quizUserCard.realmSet$answered_at(System.currentTimeMillis());
        // The millisecond gap is cut down to whole seconds, so 65,900 ms is stored as 65.
        long quiz_time = quiz_end_time - quiz_start_time;
        long quiz_time_seconds = TimeUnit.MILLISECONDS.toSeconds(quiz_time);
        quizUserCard.realmSet$time_taken_secs(quiz_time_seconds);
        quizUserCard.realmSet$answered(true);
        quizUserCard.realmSet$is_visited(true);
        // Copying the type lets the card be read later without its question.
        quizUserCard.realmSet$ques_type(question.realmGet$ques_type());

        // Grading uses the raw arguments, not the card's fields. For an ESSAY card it therefore
        // always stores "wrong".
        if (isAnswerCorrect(question, ans_option_ids, ans_input_num, ans_input_text,
                ans_numerator_input, ansDenominatorInput, ansRangeInput, realmRightMatcherOption)) {
            quizUserCard.realmSet$answer_status("right");
        } else {
            quizUserCard.realmSet$answer_status("wrong");
        }
        return quizUserCard;
    }

    /**
     * Build realm QuizUsercard from server question for skipping
     *
     * @param question     Question to which user is answering
     * @param quizUserCard Realm card for storing user answer
     * @return realm card object of user for storing in db
     */
    public static QuizUserCard buildQuestionUserCardsForSkip(ChannelQuestion question,
                                                             QuizUserCard quizUserCard) {
        // Only the key and the visited flag are set, so answered, answer_status and any answer
        // fields keep whatever the passed card already held.
        quizUserCard.realmSet$card_key(question.realmGet$key());
        quizUserCard.realmSet$is_visited(true);
        return quizUserCard;
    }

    /**
     * Build realm QuizUsercard from server question for marking it for review
     *
     * @param question     Question to which user is answering
     * @param quizUserCard Realm card for storing user answer
     * @return realm card object of user for storing in db
     */
    public static QuizUserCard buildQuestionUserCardsForReview(ChannelQuestion question,
                                                               QuizUserCard quizUserCard) {
        // Marks the question for review without recording or grading an answer.
        quizUserCard.realmSet$card_key(question.realmGet$key());
        quizUserCard.realmSet$is_marked_review(true);
        quizUserCard.realmSet$is_visited(true);
        return quizUserCard;
    }

    /**
     * Matches rows by position: row i of the server list is compared with row i of the user's
     * list, and within it each string in order. Two empty lists still count as wrong.
     */
    private static boolean isMatcherColumnAnswerCorrect(RealmList<RightMatcherOptions> serverlist, RealmList<RightMatcherOptions> userlist) {
        if (serverlist == null || userlist == null || serverlist.size() == 0 || userlist.size() == 0) {
            return false;
        }
        if(serverlist.size() != userlist.size()){
            return false;
        }
        for (int i = 0; i < serverlist.size(); i++) {
            RealmList<RealmString> serverkeylist = serverlist.get(i).realmGet$matcher_option();
            RealmList<RealmString> userkeylist = userlist.get(i).realmGet$matcher_option();

            if (serverkeylist == null ||
                    userkeylist == null || serverkeylist.size() != userkeylist.size()) {
                return false;
            }

            for (int k = 0; k < serverkeylist.size(); k++) {
                String server = serverkeylist.get(k).realmGet$value();
                String user = userkeylist.get(k).realmGet$value();
                // The comparison is case-sensitive, unlike text-input grading.
                if (!server.equals(user)) {
                    return false;
                }
            }
        }
        return true;
    }
}
