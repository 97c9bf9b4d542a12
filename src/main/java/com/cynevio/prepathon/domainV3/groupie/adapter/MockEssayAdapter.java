/*
 * Runs an essay screen's rows in three modes: a topic picker, a single question with its answer
 * box, and a submit page. populateEssay opens the writing view directly for the first card that is
 * already answered. Otherwise it lists one title row per question, followed by a tip row. Picking
 * a topic records selected_topic_position, and startWritingEssay then replaces the list with the
 * chosen prompt and its text box. Answer edits travel from the text box through updateAnswerText
 * to the owner's ClickManager and are cached in answer_txt. The submit page, the results notice
 * and the error notices all target row 0.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.os.Handler;

import com.cynevio.prepathon.domainV3.SubmitAndRetakeQuizClickManager;
import com.cynevio.prepathon.domainV3.groupie.item.GpEssaySelectedItem;
import com.cynevio.prepathon.domainV3.groupie.item.GpEssayTextBoxItem;
import com.cynevio.prepathon.domainV3.groupie.item.GpEssayTipItem;
import com.cynevio.prepathon.domainV3.groupie.item.GpEssayTitleTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.GpQuesionHtmlTextModel;
import com.cynevio.prepathon.domainV3.groupie.item.GpQuestionPlainTextModel;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieSubmitEssayType;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class MockEssayAdapter extends GroupAdapter implements GpEssayTipItem.ClickManager, GpEssayTitleTextItem.ClickManager, GpEssayTextBoxItem.ClickManager {

    private Context context;
    private Handler handler;
    private List<ChannelQuestion> questions;
    private List<QuizUserCard> userQuestions;
    /**
     * questionHtml is the "question.html" asset, read once in the constructor and handed to every
     * row that renders HTML.
     */
    private String answer_txt, questionHtml;
    ClickManager clickManager;
    /**
     * Index of the chosen topic. Because title rows come first, it equals that topic's row
     * position in the picker; -1 means no topic is chosen.
     */
    int selected_topic_position = -1;
    boolean started_writing, answered;
    private ChannelQuestion question;
    private QuizUserCard userQuestion;
    /**
     * Read by showSubmitQuestionPage and startWritingEssay. It is set only by
     * setQuizCompletedFlag, not by the populate methods' parameter of the same name.
     */
    boolean isQuizCompleted;
    private SubmitAndRetakeQuizClickManager submitAndRetakeQuizClickManager;


    public interface ClickManager {
        void updateAnswerText(String text, int position);
    }

    public MockEssayAdapter(Context context, ClickManager clickManager, SubmitAndRetakeQuizClickManager submitAndRetakeQuizClickManager) {
        this.questionHtml = FileHelper.readFromAsset(context, "question.html");
        this.handler = new Handler();
        this.context = context;
        questions = new ArrayList<>();
        userQuestions = new ArrayList<>();
        this.clickManager = clickManager;
        this.submitAndRetakeQuizClickManager = submitAndRetakeQuizClickManager;
    }


    public void populateEssay(List<ChannelQuestion> questions,List<QuizUserCard> userQuestions, boolean isQuizCompleted) {
        clear();
        // reset the selection state before repopulating
        selected_topic_position = -1;
        answered = false;
        started_writing = false;
        this.questions.clear();
        this.userQuestions.clear();

        // Copied into the adapter's own lists, so later clears of the caller's lists leave these
        // filled.
        this.questions.addAll(questions);
        this.userQuestions.addAll(userQuestions);

        // the essay type has been answered in this case
        for(int x=0; x<this.userQuestions.size();x++) {
            // Reads the parameter list, which holds the same cards at the same indexes as the copy
            // just made.
            if(userQuestions.get(x).realmGet$answered()) {
                // The first answered card wins: if cards 0 and 2 are both answered, topic 0 is
                // opened.
                selected_topic_position = x;
                started_writing = true;
                answered = true;
                break;
            }
        }

        if (answered) {
            // Indexes questions with the card's index, so questions and userQuestions must be in
            // matching order.
            add(new GpEssaySelectedItem(this.questions.get(selected_topic_position).realmGet$content(), questionHtml));
            add(new GpEssayTextBoxItem(this.userQuestions.get(selected_topic_position), this, selected_topic_position, isQuizCompleted));
        } else {
            for (int i = 0; i < this.questions.size(); i++) {
                add(new GpEssayTitleTextItem(this.questions.get(i).realmGet$content(), questionHtml, handler,this));
            }
            // The tip row sits after the n title rows, at position questions.size(), and
            // onTopicClicked relies on that.
            add(new GpEssayTipItem(this));
        }
    }

    public void populateQuestion(ChannelQuestion question, QuizUserCard userQuestion, int position, boolean isQuizCompleted) {
        // save current question and user card
        this.question = question;
        this.userQuestion = userQuestion;

        clear();

        if(question != null) {
            // If either the content or the instructions need a web view, the whole question goes
            // to the HTML row. A null question adds only the text box.
            if(TextHelper.shouldShowInWebView(question.realmGet$content()) || TextHelper.shouldShowInWebView(question.realmGet$instructions())) {
                add(new GpQuesionHtmlTextModel(question, questionHtml));
            } else {
                add(new GpQuestionPlainTextModel(question));
            }
        }
        add(new GpEssayTextBoxItem(userQuestion, this, position, isQuizCompleted));
    }


    public void showSubmitQuestionPage() {
        clear();
        add(new GroupieSubmitEssayType(isQuizCompleted, submitAndRetakeQuizClickManager, context));
    }

    public void switchToResultsLayout(){
        // Row 0 is the submit row placed by showSubmitQuestionPage, and the string payload tells
        // it which state to show.
        notifyItemChanged(0, "quiz_submit_success");
    }

    public void showSubmitQuizError(String error_message) {
        // Sends two payloads to the same row in turn: the first names the error state and the
        // second carries the message text.
        notifyItemChanged(0, "quiz_submit_error");
        notifyItemChanged(0, error_message);
    }

    public void showQuizResetError(String error_message) {
        notifyItemChanged(0, "retake_quiz_error");
        notifyItemChanged(0, error_message);
    }

    public void setQuizCompletedFlag(boolean isQuizCompleted) {
        this.isQuizCompleted = isQuizCompleted;
    }

    @Override
    public void startWritingEssay() {
        // Requires onTopicClicked to have set selected_topic_position first; at -1 the get calls
        // below throw IndexOutOfBoundsException.
        started_writing = true;
        clear();
        add(new GpEssaySelectedItem(questions.get(selected_topic_position).realmGet$content(), questionHtml));
        add(new GpEssayTextBoxItem(userQuestions.get(selected_topic_position), this, selected_topic_position, isQuizCompleted));

        //Mark all questions as visited
        for(int i=0 ; i<userQuestions.size() ; i++) {
            userQuestions.get(i).realmSet$is_visited(true);
        }
    }

    @Override
    public void onTopicClicked(int pos) {
        // Redraws the previously chosen title row, then the tip row, both with payload true. With
        // 4 topics, moving from topic 1 to topic 3 notifies rows 1 and 4.
        if(selected_topic_position!=-1)
            notifyItemChanged(selected_topic_position, true);
        selected_topic_position = pos;
        notifyItemChanged(questions.size(), true);
    }

    @Override
    public void updateAnswerText(String text, int position) {
        // Cached so getUserInputText can return it. It stays null until the text box reports an
        // edit.
        answer_txt = text;
        clickManager.updateAnswerText(text, position);
    }

    public String getUserInputText() {
        return answer_txt;
    }

    public int getSelectedTopicPosition() {
        return selected_topic_position;
    }

    public boolean hasStartedWriting() {
        return started_writing;
    }
}
