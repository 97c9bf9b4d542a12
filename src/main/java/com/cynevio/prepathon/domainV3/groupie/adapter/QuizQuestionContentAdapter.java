/*
 * Shows one quiz question as a Groupie list: a header row with the question text, then answer rows
 * chosen by question type, and optionally a solution row. The adapter passes itself to every
 * answer row as its QuizItemClickManager, so row events come back here and are relayed to the
 * outer ClickManager. For single-choice MCQ it also tracks the chosen option so it can refresh the
 * row that was picked before. The rows can be replaced with a submit/result page, whose later
 * state changes go to position 0 as payloads. setQuizId and setQuizCompletedFlag must be called
 * before showSubmitQuestionPage, which reads both.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.os.Handler;

import com.cynevio.prepathon.domainV3.QuizItemClickManager;
import com.cynevio.prepathon.domainV3.SubmitAndRetakeQuizClickManager;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieMatchColumnImagesListItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionHtmlTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionInputFractionItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionInputItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionMatchColumnOptionsItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionOptionHtmlMCQALLItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionOptionHtmlMCQANYItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionOptionHtmlMCQltem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionOptionPlainMCQALLItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionOptionPlainMCQANYItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionOptionPlainMCQText;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionPlainText;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionSolutionHtmlItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuestionSolutionTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieSubmitQuizAndResultItem;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionOption;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.GroupAdapter;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class QuizQuestionContentAdapter extends GroupAdapter implements QuizItemClickManager {

    /**
     * The option ids chosen for the current question; this is a plain list separate from the user
     * card's Realm list, and for single-choice MCQ it holds at most one id.
     */
    private List<RealmLong> options_selected;
    private ChannelQuestion question;
    private QuizUserCard userQuestion;
    private Context context;
    /**
     * Created on the constructing thread and handed to the HTML option rows; new Handler() binds
     * to that thread's Looper, so the adapter must be built on a thread that has one, such as the
     * main thread.
     */
    private Handler handler;
    /**
     * The option index of the single-choice pick, or -1 for none. The row's adapter position is
     * this value plus one, because the question header sits at position 0.
     */
    private int selected_position = -1;
    /**
     * The HTML template is read from assets once and shared by the question, option and solution
     * HTML rows.
     */
    private String questionHtml;
    private ClickManager clickManager;
    private boolean isMocks;
    private SubmitAndRetakeQuizClickManager submitAndRetakeQuizClickManager;
    private boolean isQuizCompleted;
    private long quizId;

    public QuizQuestionContentAdapter(Context context,
                                      boolean isMocks,
                                      ClickManager clickManager,
                                      SubmitAndRetakeQuizClickManager submitAndRetakeQuizClickManager) {

        questionHtml = FileHelper.readFromAsset(context, "question.html");
        this.context = context;
        this.isMocks = isMocks;
        options_selected = new ArrayList<>();
        handler = new Handler();
        this.clickManager = clickManager;
        this.submitAndRetakeQuizClickManager = submitAndRetakeQuizClickManager;
    }

    /**
     * Rebuilds the whole list for a question: it resets the selection state, copies the saved
     * answers, removes all rows, then adds the header and answer rows. The update flag is passed
     * unchanged to the answer rows.
     */
    public void populateQuestion(ChannelQuestion question, QuizUserCard userQuestion, boolean update) {
        this.question = question;
        this.userQuestion = userQuestion;
        options_selected.clear();
        // Saved answer ids are copied into the local list, so clearing or changing the selection
        // later leaves the card's Realm list untouched.
        if (userQuestion != null && userQuestion.realmGet$ans_option_ids() != null && userQuestion.realmGet$ans_option_ids().size() > 0) {
            for(int i=0; i< userQuestion.realmGet$ans_option_ids().size(); i++) {
                options_selected.add(userQuestion.realmGet$ans_option_ids().get(i));
            }
        }
        // Reset even when saved answers were loaded. With a saved pick at option 2, the first tap
        // on option 2 sees 2 != -1, so it is treated as a new pick rather than a deselect.
        selected_position = -1;
        clear();
        if (question != null) {
            // The HTML header is used if either the content or the instructions need a WebView;
            // otherwise both are shown as plain text.
            if(TextHelper.shouldShowInWebView(question.realmGet$content()) || TextHelper.shouldShowInWebView(question.realmGet$instructions())) {
                add(new GroupieQuestionHtmlTextItem(question, questionHtml));
            } else {
                add(new GroupieQuestionPlainText(question));
            }

            // ques_type must not be null. A type that matches no branch leaves only the header
            // row.
            if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ)) {
                populateMCQ(question, userQuestion, update);
            } else if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ALL)) {
                populateMCQAll(question, userQuestion, update);
            } else if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ANY)) {
                populateMCQANY(question, userQuestion, update);
            } else if (question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)
                    || question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT)
                    || question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE)) {
                populateInput(question, userQuestion, update);
            } else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_FRAC)) {
                populateInputFraction(question, userQuestion, update);
            } else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MATCHER)) {
                populateMatcherColumnQuestion(question, userQuestion, update);
            }
        }
    }

    /**
     * Replaces every row with the single submit/result row. This is what places it at position 0,
     * where the notify calls below send their payloads.
     */
    public void showSubmitQuestionPage() {
        clear();
        add(new GroupieSubmitQuizAndResultItem(quizId, isQuizCompleted, submitAndRetakeQuizClickManager, context));
    }

    /**
     * Sends a payload to position 0 instead of rebinding the row, so this only has effect after
     * showSubmitQuestionPage has put the submit row there.
     */
    public void switchToResultsLayout() {
        notifyItemChanged(0, "quiz_submit_success");
    }

    public void showSubmitQuizError(String errorMessage) {
        // Sent as two notifications, first the state tag and then the message text, so the row
        // receives both as separate payloads, in that order.
        notifyItemChanged(0, "quiz_submit_error");
        notifyItemChanged(0, errorMessage);
    }

    public void showQuizResetError(String message) {
        notifyItemChanged(0, "retake_quiz_error");
        notifyItemChanged(0, message);
    }

    public void setQuizCompletedFlag(boolean isQuizCompleted) {
        this.isQuizCompleted = isQuizCompleted;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    /**
     * Adds one row per option, in order, and passes the option index so selection callbacks can
     * report it. Each option picks the HTML or plain row on its own, so a single question can mix
     * both kinds.
     */
    private void populateMCQ(ChannelQuestion question, QuizUserCard userQuestion, boolean update) {
        for(int i=0; i< question.realmGet$options().size(); i++) {

            ChannelQuestionOption channelQuestionOption = question.realmGet$options().get(i);

            if(TextHelper.shouldShowInWebView(channelQuestionOption.realmGet$content())) {
                add(new GroupieQuestionOptionHtmlMCQltem(question, question.realmGet$options().get(i), i, questionHtml, userQuestion,  this, update, isMocks, handler));
            } else {
                add(new GroupieQuestionOptionPlainMCQText(question, question.realmGet$options().get(i),i, userQuestion,  this, isMocks, update));
            }

        }
    }

    private void populateMCQAll(ChannelQuestion question, QuizUserCard userQuestion, boolean update) {
        for(int i=0; i< question.realmGet$options().size(); i++) {

            ChannelQuestionOption channelQuestionOption = question.realmGet$options().get(i);

            if(TextHelper.shouldShowInWebView(channelQuestionOption.realmGet$content())) {
                add(new GroupieQuestionOptionHtmlMCQALLItem(question, question.realmGet$options().get(i), i, questionHtml, userQuestion,  this, update, isMocks, handler));
            } else {
                add(new GroupieQuestionOptionPlainMCQALLItem(question, question.realmGet$options().get(i), i, userQuestion,  this, update, isMocks));
            }

        }
    }

    private void populateMCQANY(ChannelQuestion question, QuizUserCard userQuestion, boolean update) {
        for(int i=0; i< question.realmGet$options().size(); i++) {

            ChannelQuestionOption channelQuestionOption = question.realmGet$options().get(i);

            if(TextHelper.shouldShowInWebView(channelQuestionOption.realmGet$content())) {
                add(new GroupieQuestionOptionHtmlMCQANYItem(question, question.realmGet$options().get(i),i, questionHtml, userQuestion,  this, update, isMocks, handler));
            } else {
                add(new GroupieQuestionOptionPlainMCQANYItem(question, question.realmGet$options().get(i), i, userQuestion,  this, update, isMocks));
            }

        }
    }

    private void populateInput(ChannelQuestion question, QuizUserCard userQuestion, boolean update) {
        add(new GroupieQuestionInputItem(question, userQuestion,  this, update));
    }

    private void populateInputFraction(ChannelQuestion question, QuizUserCard userQuestion, boolean update) {
        add(new GroupieQuestionInputFractionItem(question, userQuestion,  this, update));
    }

    /**
     * Appends after the existing rows without clearing them, so it belongs after populateQuestion.
     * The HTML or plain choice is judged from the question content, not the solution text, and a
     * null or empty solution adds no row.
     */
    public void populateSolution(ChannelQuestion question){
        if(question.realmGet$solution() != null && !question.realmGet$solution().isEmpty()) {
            if (TextHelper.shouldShowInWebView(question.realmGet$content())) {
                add(new GroupieQuestionSolutionHtmlItem(question, questionHtml));
            } else {
                add(new GroupieQuestionSolutionTextItem(question));
            }
        }
    }

    /**
     * Adds two rows, the match-column image list and then the options row; the options row alone
     * reports selections back to this adapter.
     */
    public void populateMatcherColumnQuestion(ChannelQuestion question, QuizUserCard userQuestion, boolean update){
        add(new GroupieMatchColumnImagesListItem(question.realmGet$match_column_images()));
        add(new GroupieQuestionMatchColumnOptionsItem(question, userQuestion, update, this));
    }

    /**
     * Works as a toggle. Picking option 1 stores it; picking 3 then refreshes adapter position 2
     * (option 1) and stores 3; picking 3 again refreshes position 4 and clears the pick. The
     * selected list, possibly empty, is always forwarded.
     */
    @Override
    public void onMCQSelect(RealmLong option, int position) {
        if(selected_position != position) {
            options_selected.clear();
            options_selected.add(option);
            if(selected_position != -1) notifyItemChanged(selected_position + 1, false);
            selected_position = position;
        } else if (selected_position == position) {
            notifyItemChanged(selected_position + 1, false);
            selected_position = -1;
            options_selected.clear();
        }
        clickManager.onMCQSelect(options_selected);
    }

    @Override
    public void onMCQANYSelect(RealmLong option) {
        clickManager.onMCQANYSelect(option);
    }

    @Override
    public void onMCQANYDeselected(RealmLong option) {
        clickManager.onMCQANYDeselected(option);
    }

    @Override
    public void onMCQALLSelect(RealmLong option) {
        clickManager.onMCQALLSelect(option);
    }

    @Override
    public void onMCQALLDeselected(RealmLong option) {
        clickManager.onMCQALLDeselected(option);
    }

    @Override
    public void onInputText(String text) {
        clickManager.onInputText(text);
    }

    @Override
    public void onInputNumber(int number, String text) {
        clickManager.onInputNumber(number, text);
    }

    @Override
    public void onInputRange(float value, String text) {
        clickManager.onInputRange(value, text);
    }

    @Override
    public void onInputFraction(int numerator, int denominator, String text) {
        clickManager.onInputFraction(numerator, denominator, text);
    }

    @Override
    public void onMatchColumnOptionsSelected(RealmList<RightMatcherOptions> selectedOptions) {
        clickManager.onMatchColumnOptionsSelected(selectedOptions);
    }

    @Override
    public void onMatchColumnOptionsDeselected() {
        clickManager.onMatchColumnOptionsDeselected();
    }

    /**
     * Receives answer changes from the question rows. Single-choice MCQ delivers the whole
     * selected list, while the other types deliver one option at a time or the raw entered value.
     */
    public interface ClickManager {
        void onMCQSelect(List<RealmLong> options_selected);
        void onMCQANYSelect(RealmLong option);
        void onMCQANYDeselected(RealmLong option);
        void onMCQALLSelect(RealmLong option);
        void onMCQALLDeselected(RealmLong option);
        void onInputText(String text);
        void onInputNumber(int number, String text);
        void onInputRange(float value, String text);
        void onInputFraction(int numerator, int denominator, String text);
        void onMatchColumnOptionsSelected(RealmList<RightMatcherOptions> selectedOptions);
        void onMatchColumnOptionsDeselected();

    }
}
