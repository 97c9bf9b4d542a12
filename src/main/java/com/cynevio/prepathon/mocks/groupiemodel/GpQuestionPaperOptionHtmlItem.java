/*
 * Renders one lettered answer option of a question paper as HTML in a WebView, with no selection
 * or grading state.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.webkit.WebView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionOptionHtmlTextRowItemBinding;
import com.cynevio.prepathon.models.Option;

public class GpQuestionPaperOptionHtmlItem extends Item<MockQuestionOptionHtmlTextRowItemBinding>{

    private Option option;
    private int index;
    private String questionHtml;

    public GpQuestionPaperOptionHtmlItem(Option option, int index, String questionHtml) {
        this.option = option;
        this.index = index;
        this.questionHtml = questionHtml;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_option_html_text_row_item;
    }

    @Override
    public void bind(MockQuestionOptionHtmlTextRowItemBinding viewBinding, int position) {
        // The letter label is 65 + index, so index 1 gives "B.".
        viewBinding.optionId.setText(String.format("%s.", Character.toString((char) (index + 65))));

        // The option's content replaces the $$QUESTION$$ placeholder in the template, the same
        // substitution that is used for question text.
        loadHtml(viewBinding.content, questionHtml.replace("$$QUESTION$$", option.content));

    }

    private void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }
}
