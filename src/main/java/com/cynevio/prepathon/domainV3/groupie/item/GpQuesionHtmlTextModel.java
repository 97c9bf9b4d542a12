/*
 * Renders a question as HTML in a WebView by inserting the question's text into a page template
 * supplied at construction. When the question has instructions, they go before the content with a
 * blank paragraph between them; otherwise only the content is used.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.webkit.WebView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionHtmlTextRowItemBinding;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

public class GpQuesionHtmlTextModel extends Item<MockQuestionHtmlTextRowItemBinding> {

    private ChannelQuestion question;
    private String questionHtml;

    public GpQuesionHtmlTextModel(ChannelQuestion question, String questionHtml) {
        this.question = question;
        this.questionHtml = questionHtml;
    }

    @Override
    public void bind(MockQuestionHtmlTextRowItemBinding viewBinding, int position) {
        if (TextHelper.isEmpty(question.realmGet$instructions())) {
            // String.replace swaps every occurrence of the placeholder, and it throws if the
            // content is null.
            loadHtml(viewBinding.content,
                    questionHtml
                            .replace("$$QUESTION$$", question.realmGet$content()));
        } else {
            // For instructions "Read the passage." and content "Explain X", the placeholder
            // becomes "Read the passage.<p>&nbsp;</p>Explain X".
            loadHtml(viewBinding.content,
                    questionHtml
                            .replace("$$QUESTION$$",
                                    question.realmGet$instructions() + "<p>&nbsp;</p>" + question.realmGet$content()));
        }
    }

    private void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_html_text_row_item;
    }
}
