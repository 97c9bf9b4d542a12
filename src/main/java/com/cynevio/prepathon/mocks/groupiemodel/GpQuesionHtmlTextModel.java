/*
 * Shows a question's text in a WebView row by putting it into an HTML template at the $$QUESTION$$
 * placeholder.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.webkit.WebView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionHtmlTextRowItemBinding;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Question;

public class GpQuesionHtmlTextModel extends Item<MockQuestionHtmlTextRowItemBinding>{

    private Question question;
    private String questionHtml;

    public GpQuesionHtmlTextModel(Question question, String questionHtml) {
        this.question = question;
        this.questionHtml = questionHtml;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_html_text_row_item;
    }

    @Override
    public void bind(MockQuestionHtmlTextRowItemBinding viewBinding, int position) {
        // When instructions are present they come first, separated from the content by an empty
        // paragraph; otherwise only the content is inserted.
        if(TextHelper.isEmpty(question.instructions))
            loadHtml(viewBinding.content, questionHtml.replace("$$QUESTION$$", question.content));
        else
            loadHtml(viewBinding.content, questionHtml.replace("$$QUESTION$$", question.instructions+"<p>&nbsp;</p>"+question.content));

    }

    /**
     * Loads the markup with the question.html asset as the base URL, so relative references in the
     * template resolve against the app's assets.
     */
    private void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }
}
