/*
 * Shows a quiz question in a WebView by putting its HTML into a template string at the
 * "$$QUESTION$$" placeholder.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.webkit.WebView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemQuestionHtmlBinding;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

public class GroupieQuestionHtmlTextItem extends Item<ItemQuestionHtmlBinding> {
    private ChannelQuestion question;
    private String questionHtml;

    public GroupieQuestionHtmlTextItem(ChannelQuestion question, String questionHtml) {
        this.question = question;
        this.questionHtml = questionHtml;
    }

    @Override
    public void bind(ItemQuestionHtmlBinding viewBinding, int position) {
        // When instructions are present, they come first, followed by a paragraph holding one
        // non-breaking space and then the question content.
        if(TextHelper.isEmpty(question.instructions))
            loadHtml(viewBinding.content, questionHtml.replace("$$QUESTION$$", question.content));
        else
            loadHtml(viewBinding.content, questionHtml.replace("$$QUESTION$$", question.instructions+"<p>&nbsp;</p>"+question.content));
    }

    private void loadHtml(WebView webView, String questionHtml) {
        // Using an asset file as the base URL lets relative references in the template resolve
        // against the app's bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/question.html", questionHtml, "text/html", "utf-8", null);
    }

    @Override
    public int getLayout() {
        return R.layout.item_question_html;
    }
}
