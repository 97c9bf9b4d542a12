/*
 * Shows the chosen topic as one row, parsing the topic string as HTML into a text view on each
 * bind.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.text.Html;
import android.webkit.WebView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockEssaySelectedTopicItemBinding;
import com.xwray.groupie.Item;

public class GpEssaySelectedItem extends Item<MockEssaySelectedTopicItemBinding> {

    private String topic;
    private String questionHtml;

    public GpEssaySelectedItem(String topic, String questionHtml) {
        this.topic = topic;
        this.questionHtml = questionHtml;
    }

    @Override
    public void bind(MockEssaySelectedTopicItemBinding viewBinding, int position) {
        viewBinding.essayTopic.setText(Html.fromHtml(topic));
    }

    private void loadHtml(WebView webView, String html) {
        // The asset base URL lets relative links and resources inside the given HTML resolve
        // against files bundled in the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8",
                null);
    }

    @Override
    public int getLayout() {
        return R.layout.mock_essay_selected_topic_item;
    }
}
