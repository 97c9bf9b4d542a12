/*
 * Shows a single objective question and its options as a Groupie list, and tracks which option ids
 * are selected. populateQuestion seeds the selection from the saved UserQuestion. It then adds the
 * question at position 0 and, for answering types 1 and 2, one option item per option at positions
 * 1 to n. Option items report clicks through OptionsClickManager, and the adapter refreshes rows
 * using that position-plus-one offset. getOptionsSelected returns the live list, so callers see
 * later changes.
 */
package com.cynevio.prepathon.mocks.adapter;

import android.content.Context;
import android.os.Handler;

import com.genius.groupie.GroupAdapter;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.mocks.groupiemodel.GpOptionHtmlTextModel;
import com.cynevio.prepathon.mocks.groupiemodel.GpOptionPlainTextModel;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuesionHtmlTextModel;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuestionPlainTextModel;
import com.cynevio.prepathon.mocks.helper.OptionsClickManager;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.List;

public class MockQuestionAdapter extends GroupAdapter implements OptionsClickManager {

    private String questionHtml;
    private Question question;
    private UserQuestion userQuestion;
    /**
     * Option ids currently chosen; this one list is cleared and reused for each question rather
     * than replaced.
     */
    private List<Long> options_selected;
    private Context _context;
    /**
     * Index into question.options of the single chosen option, or -1 when none is chosen; its
     * adapter position is this value plus one.
     */
    private int selected_position = -1;
    private Handler handler;

    public MockQuestionAdapter(Context context) {
        questionHtml = FileHelper.readFromAsset(context, "question.html");
        _context = context;
        options_selected = new ArrayList<>();
        handler = new Handler();

    }

    public void populateQuestion(Question _question, UserQuestion _userQuestion) {
        question = _question;
        userQuestion = _userQuestion;
        options_selected.clear();
        // Copies the saved ids one by one, so later clears of options_selected leave the
        // UserQuestion's own list untouched. selected_position still starts at -1 even when ids
        // are restored; option items can set it through setSelectedAnswerPosition.
        if(userQuestion.option_ids != null && userQuestion.option_ids.size() > 0) {
            for(int i = 0; i < userQuestion.option_ids.size(); i++) {
                options_selected.add(userQuestion.option_ids.get(i));
            }
        }

        selected_position = -1;
        clear();
        if(question != null) {
            if (TextHelper.shouldShowInWebView(question.content) ||
                    TextHelper.shouldShowInWebView(question.instructions)) {
                add(new GpQuesionHtmlTextModel(question, questionHtml));
            } else {
                add(new GpQuestionPlainTextModel(question));
            }
            // Questions of any other answering type get only the question item, with no option
            // rows.
            if(question.answering_type == 2 || question.answering_type == 1) {
                if(question.options != null) {
                    for (int i = 0; i < question.options.size(); i++) {
                        if (TextHelper.shouldShowInWebView(question.options.get(i).content)) {
                            add(new GpOptionHtmlTextModel(userQuestion,question.options.get(i), this, i, question.answering_type, questionHtml, handler));
                        } else {
                            add(new GpOptionPlainTextModel(userQuestion,question.options.get(i), this, i, question.answering_type));
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no option is selected. Otherwise it redraws every option row, positions 1
     * through options.size(), with payload false.
     */
    public void resetQuestion() {
        if(options_selected.size() > 0) {
            options_selected.clear();
            notifyItemRangeChanged(1, question.options.size(), false);
            selected_position = -1;
        }
    }

    /**
     * Single-choice path: clicking the already selected option is ignored, and otherwise the
     * selection becomes just this id and the old row is redrawn. Moving from option 0 to option 2,
     * for example, refreshes adapter position 1 and records 2. The newly clicked row is not
     * notified here.
     */
    @Override
    public void onSingleOptionClicked(long option_id, int position) {
        if(selected_position != position) {
            options_selected.clear();
            options_selected.add(option_id);
            if(selected_position != -1)
                notifyItemChanged(selected_position + 1, false);
            selected_position = position;
        }
    }

    /**
     * Sets the index only; it does not touch options_selected or notify any row.
     */
    @Override
    public void setSelectedAnswerPosition(int position) {
        selected_position = position;
    }

    public List<Long> getOptionsSelected() {
        return options_selected;
    }

}
