/*
 * Shows a question's solution in a WebView by substituting it into an HTML template given at
 * construction.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemSolutionHtmlBinding;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.xwray.groupie.Item;

public class GroupieQuestionSolutionHtmlItem extends Item<ItemSolutionHtmlBinding> {
    private ChannelQuestion question;
    // HTML template; its $$QUESTION$$ placeholder is replaced with the solution
    String questionHtml;

    public GroupieQuestionSolutionHtmlItem(@NonNull  ChannelQuestion question, String html) {
        this.question = question;
        this.questionHtml = html;

    }
    @SuppressLint("ResourceType")
    @Override
    public void bind(@NonNull ItemSolutionHtmlBinding binding, int position) {
        // String.replace swaps every $$QUESTION$$ occurrence; question.solution must not be null,
        // because replace throws on a null replacement.
        loadHtml(binding.content, questionHtml.replace("$$QUESTION$$", question.solution));

    }

    private void loadHtml(WebView webView, String html) {
        // The asset base URL lets relative references in the template resolve against the app's
        // bundled asset files.
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }

    @Override
    public int getLayout() {
        return R.layout.item_solution_html;
    }
}
