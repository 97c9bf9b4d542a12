/*
 * Groupie row that shows the chosen essay topic as styled text. The topic string is parsed as
 * HTML, so tags in it render as formatting rather than literal text; the HTML question body is
 * kept alongside it but is not drawn by bind.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.webkit.WebView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockEssaySelectedTopicItemBinding;

public class GpEssaySelectedItem extends Item<MockEssaySelectedTopicItemBinding>{

    private String topic;
    private String questionHtml;

    public GpEssaySelectedItem(String topic, String questionHtml) {
        this.topic = topic;
        this.questionHtml = questionHtml;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_essay_selected_topic_item;
    }

    @Override
    public void bind(MockEssaySelectedTopicItemBinding viewBinding, int position) {
        viewBinding.essayTopic.setText(android.text.Html.fromHtml(topic));
    }

    /**
     * Relative URLs in the content resolve against the app's asset folder because the base URL
     * points there.
     */
    private void loadHtml(WebView webView, String content){
        webView.loadDataWithBaseURL ("file:///android_asset/question.html", content, "text/html", "utf-8", null);
    }
}
