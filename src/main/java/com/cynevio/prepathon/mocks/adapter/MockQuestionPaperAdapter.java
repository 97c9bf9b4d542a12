/*
 * Lays out a whole question paper as one flat, read-only Groupie list with no click callbacks. For
 * each question in order, it adds a number item, the question as HTML or plain text, its options
 * when answering_type is 1 or 2, and a divider. Two type-1 questions with four options each, for
 * example, give 2 × (1 + 1 + 4 + 1) = 14 items.
 */
package com.cynevio.prepathon.mocks.adapter;

import android.content.Context;

import com.genius.groupie.GroupAdapter;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.mocks.groupiemodel.GpDividerItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuesionHtmlTextModel;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuestionPaperOptionHtmlItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuestionPaperOptionPlainTextItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuestionPaperQuestionNumberItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpQuestionPlainTextModel;
import com.cynevio.prepathon.models.Question;

import java.util.ArrayList;
import java.util.List;

public class MockQuestionPaperAdapter extends GroupAdapter {
    private List<Question> questions;
    private String questionHtml;
    private Context context;

    public MockQuestionPaperAdapter(Context _context) {
        context = _context;
        questions = new ArrayList<>();
        // Read once here and shared by every HTML item built later.
        questionHtml = FileHelper.readFromAsset(context, "question.html");
    }

    /**
     * Replaces all items, so calling it again does not append to the earlier list.
     */
    public void populateQuestions(List<Question> _questions) {
        clear();
        questions.clear();
        questions.addAll(_questions);

        for(int i = 0; i < questions.size(); i++) {
            add(new GpQuestionPaperQuestionNumberItem(i));
            // The WebView item is used if either the content or the instructions need it; plain
            // text is chosen only when both pass as plain.
            if (TextHelper.shouldShowInWebView(questions.get(i).content) ||
                    TextHelper.shouldShowInWebView(questions.get(i).instructions)) {
                add(new GpQuesionHtmlTextModel(questions.get(i), questionHtml));
            } else {
                add(new GpQuestionPlainTextModel(questions.get(i)));
            }
            if(questions.get(i).answering_type == 2 || questions.get(i).answering_type == 1) {
                if(questions.get(i).options != null) {
                    for (int j = 0; j < questions.get(i).options.size(); j++) {
                        // Each option decides between HTML and plain text from its own content, so
                        // one question can mix both kinds.
                        if (TextHelper.shouldShowInWebView(questions.get(i).options.get(j).content)) {
                            add(new GpQuestionPaperOptionHtmlItem(questions.get(i).options.get(j), j, questionHtml));
                        } else {
                            add(new GpQuestionPaperOptionPlainTextItem(questions.get(i).options.get(j), j));
                        }
                    }
                }
            }
            add(new GpDividerItem());
        }

    }

}
