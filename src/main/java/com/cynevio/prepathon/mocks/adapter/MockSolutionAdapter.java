/*
 * Shows one answered question in solution view as a Groupie list: the question, then every option,
 * then the explanation if there is one. Each option item gets the UserQuestion along with the
 * option and its index. Every item picks HTML or plain rendering from its own text through
 * TextHelper.shouldShowInWebView. Unlike the question adapter, this one lists options whatever the
 * answering_type.
 */
package com.cynevio.prepathon.mocks.adapter;

import android.content.Context;

import com.genius.groupie.GroupAdapter;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuesionHtmlTextModel;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuestionPlainTextModel;
import com.cynevio.prepathon.mocks.groupiemodel.GpSolutionExplanationHtmlTextItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpSolutionExplanationPlainTextItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpSolutionOptionHtmlTextItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpSolutionOptionPlainTextItem;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

public class MockSolutionAdapter extends GroupAdapter {

    private String questionHtml;
    private UserQuestion userQuestion;
    private Question question;
    private Context _context;

    public MockSolutionAdapter(Context context) {
        _context = context;
        // Loaded once per adapter and passed to every HTML item.
        questionHtml = FileHelper.readFromAsset(_context, "question.html");
    }

    public void populateQuestion(Question _question, UserQuestion _userQuestion) {
        // Clears first, so a null question or UserQuestion leaves the list empty instead of still
        // showing the previous question.
        clear();
        question = _question;
        userQuestion = _userQuestion;
        if(question != null && userQuestion != null) {
            if (TextHelper.shouldShowInWebView(question.content) ||
                    TextHelper.shouldShowInWebView(question.instructions)) {
                add(new GpQuesionHtmlTextModel(question, questionHtml));
            } else {
                add(new GpQuestionPlainTextModel(question));
            }
            // A question without options goes straight to the explanation.
            if(question.options != null) {
                for (int i = 0; i < question.options.size(); i++) {
                    if (TextHelper.shouldShowInWebView(question.options.get(i).content)) {
                        add(new GpSolutionOptionHtmlTextItem(userQuestion, question.options.get(i), i, questionHtml));
                    } else {
                        add(new GpSolutionOptionPlainTextItem(userQuestion, question.options.get(i), i));
                    }
                }
            }
            // With no solution text there is no explanation item, and the list ends with the last
            // option.
            if(question.solution != null) {
                if (TextHelper.shouldShowInWebView(question.solution)) {
                    add(new GpSolutionExplanationHtmlTextItem(question.solution, questionHtml));
                } else {
                    add(new GpSolutionExplanationPlainTextItem(question.solution));
                }
            }
        }
    }

}
