/*
 * Shows a solution explanation in a WebView by putting the solution string into the HTML template
 * at the $$QUESTION$$ placeholder, loaded against the question.html asset.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.webkit.WebView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockSolutionExplanationHtmlTextBinding;

public class GpSolutionExplanationHtmlTextItem extends Item<MockSolutionExplanationHtmlTextBinding>{

    private String solution;
    private String questionHtml;

    public GpSolutionExplanationHtmlTextItem(String solution, String questionHtml) {
        this.solution = solution;
        this.questionHtml = questionHtml;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_solution_explanation_html_text;
    }

    @Override
    public void bind(MockSolutionExplanationHtmlTextBinding viewBinding, int position) {
        // The template is shared with question rendering, so the placeholder keeps its question
        // name even for solutions.
        loadHtml(viewBinding.solutionContent, questionHtml.replace("$$QUESTION$$", solution));
    }

    private void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }
}
