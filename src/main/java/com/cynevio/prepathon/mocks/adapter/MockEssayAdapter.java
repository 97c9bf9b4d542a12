/*
 * Builds the essay screen as a Groupie list that switches between picking a topic and writing
 * about it. populateEssay resets all state; if any UserQuestion is already answered, it opens the
 * writing layout for the first such topic, and otherwise it adds one GpEssayTitleTextItem per
 * question followed by a GpEssayTipItem. The items call back into this adapter: onTopicClicked
 * records the chosen index, startWritingEssay swaps in the writing layout for that index, and
 * updateAnswerText keeps the latest typed text for getUserInputText. populateQuestion is a
 * separate single-question path that shares the same text box item.
 */
package com.cynevio.prepathon.mocks.adapter;

import android.content.Context;
import android.os.Handler;

import com.genius.groupie.GroupAdapter;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.mocks.groupiemodel.GpEssaySelectedItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpEssayTextBoxItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpEssayTipItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpEssayTitleTextItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuesionHtmlTextModel;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuestionPlainTextModel;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.List;

public class MockEssayAdapter extends GroupAdapter implements GpEssayTipItem.ClickManager, GpEssayTitleTextItem.ClickManager, GpEssayTextBoxItem.ClickManager {

    /**
     * Contents of the question.html asset, read once and handed to every item that renders HTML.
     */
    private String questionHtml;
    /**
     * Created on the constructing thread's Looper, so the adapter must be built on a thread that
     * has one, normally the main thread.
     */
    private Handler handler;

    private Question question;
    private UserQuestion userQuestion;
    /**
     * Index into both questions and userQuestions of the chosen topic; -1 means no topic has been
     * chosen yet.
     */
    int selected_topic_position = -1;
    boolean started_writing;
    private List<Question> questions;
    private List<UserQuestion> userQuestions;
    boolean answered;
    private String answer_txt;

    public MockEssayAdapter(Context context) {
        questionHtml = FileHelper.readFromAsset(context, "question.html");
        handler = new Handler();
        questions = new ArrayList<>();
        userQuestions = new ArrayList<>();
    }

    public void populateEssay(List<Question> _questions, List<UserQuestion> _userQuestions) {
        clear();
        selected_topic_position = -1;
        started_writing = false;
        answered = false;
        questions.clear();
        userQuestions.clear();
        questions.addAll(_questions);
        userQuestions.addAll(_userQuestions);

        // Only the first answered entry counts, because break stops at it. One index reads both
        // lists, so they must be the same length and in the same order.
        for(int i = 0; i < userQuestions.size(); i++) {
            if(_userQuestions.get(i).answered) {
                selected_topic_position = i;
                started_writing = true;
                answered = true;
                break;
            }
        }

        // The writing layout is two items, the selected question and its text box. The picking
        // layout is n title items at positions 0 to n-1, with the tip item at position n.
        if(answered) {
            add(new GpEssaySelectedItem(questions.get(selected_topic_position).content, questionHtml));
            add(new GpEssayTextBoxItem(userQuestions.get(selected_topic_position), this));
        } else {
            for (int i = 0; i < questions.size(); i++) {
                add(new GpEssayTitleTextItem(questions.get(i).content, questionHtml, handler, this));
            }
            add(new GpEssayTipItem(this));
        }
    }

    public void populateQuestion(Question _question, UserQuestion _userQuestion) {
        question = _question;
        userQuestion = _userQuestion;
        clear();
        if(question != null) {
            if (TextHelper.shouldShowInWebView(question.content) ||
                    TextHelper.shouldShowInWebView(question.instructions)) {
                add(new GpQuesionHtmlTextModel(question, questionHtml));
            } else {
                add(new GpQuestionPlainTextModel(question));
            }
        }
        add(new GpEssayTextBoxItem(userQuestion, this));
    }

    /**
     * Needs a topic to have been chosen first, because with selected_topic_position still at -1
     * the get call throws. Every UserQuestion of the essay is then marked visited and saved, not
     * only the chosen one.
     */
    @Override
    public void startWritingEssay() {
        started_writing = true;
        clear();
        add(new GpEssaySelectedItem(questions.get(selected_topic_position).content, questionHtml));
        add(new GpEssayTextBoxItem(userQuestions.get(selected_topic_position), this));
        for(int i = 0; i < userQuestions.size(); i++) {
            userQuestions.get(i).visited = true;
            userQuestions.get(i).save();
        }
    }

    /**
     * Redraws the previously chosen title row with payload true, then the row at questions.size(),
     * which is the tip item in the picking layout. With 3 topics, for example, the tip item is at
     * position 3.
     */
    @Override
    public void onTopicClicked(int position) {
        if(selected_topic_position != -1)
          notifyItemChanged(selected_topic_position, true);
        selected_topic_position = position;
        notifyItemChanged(questions.size(), true);
    }

    /**
     * Receives text from the text box item but saves nothing; callers read it back through
     * getUserInputText, which returns null until the first update.
     */
    @Override
    public void updateAnswerText(String text) {
        answer_txt = text;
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
