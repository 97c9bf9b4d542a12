/*
 * Groupie row for one selectable essay topic. A full bind draws the topic as HTML-styled text with
 * a grey border and wires a click that reports the adapter position and turns this row's border
 * blue. A payload bind only resets the border to grey, leaving the text and listener as they were.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockEssayTitleItemBinding;
import com.cynevio.prepathon.mocks.helper.OptionJsInterface;

import java.util.List;

public class GpEssayTitleTextItem extends Item<MockEssayTitleItemBinding>{

    private String content;
    private Handler handler;
    private String questionHtml;
    private ClickManager clickManager;

    public interface ClickManager{
        void onTopicClicked(int position);
    }

    public GpEssayTitleTextItem(String content, String questionHtml, Handler handler, ClickManager clickManager) {
        this.content = content;
        this.questionHtml = questionHtml;
        this.handler = handler;
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_essay_title_item;
    }

    @Override
    public void bind(MockEssayTitleItemBinding viewBinding, int position) {

        // The checked-in binding holds the topic in a TextView (as the domainV3 copy of this item uses it).
        viewBinding.content.setText(android.text.Html.fromHtml(content));

        // Reset on every full bind because views are recycled and could still carry a previous
        // row's blue border.
        viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);

        // The position reported is the one captured at this bind, so it is stale if rows move
        // without a rebind.
        viewBinding.getRoot().setOnClickListener(v -> {
            clickManager.onTopicClicked(position);
            viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_blue_border);
        });
    }

    @Override
    public void bind(MockEssayTitleItemBinding viewBinding, int position, List<Object> payloads) {
        // Any non-empty payload reverts the highlight to grey without touching the text; an empty
        // list runs the full bind.
        if(!payloads.isEmpty()){
            viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
        }else{
            super.bind(viewBinding, position, payloads);
        }
    }

    /**
     * Relative URLs in the content resolve against the app's asset folder because the base URL
     * points there.
     */
    private void loadHtml(WebView webView, String content){
        webView.loadDataWithBaseURL ("file:///android_asset/question.html", content, "text/html", "utf-8", null);
    }
}
