/*
 * Shows one selectable topic as a bordered card with HTML-parsed text. A full bind draws the grey
 * unselected border and wires a click that reports the position to ClickManager and turns the
 * border blue. A partial rebind with a payload only resets the border to grey, so the owner can
 * clear an old selection without rebinding the text or the listener.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.os.Handler;
import android.text.Html;
import android.webkit.WebView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockEssayTitleItemBinding;
import com.xwray.groupie.Item;

import java.util.List;

public class GpEssayTitleTextItem extends Item<MockEssayTitleItemBinding> {

    private String content;
    private String questionHtml;
    private Handler handler;
    private ClickManager clickManager;

    public GpEssayTitleTextItem(String content, String questionHtml, Handler handler, ClickManager clickManager) {
        this.content = content;
        this.questionHtml = questionHtml;
        this.handler = handler;
        this.clickManager = clickManager;
    }

    @Override
    public void bind(MockEssayTitleItemBinding viewBinding, int position) {
        viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
        viewBinding.content.setText(Html.fromHtml(content));
        viewBinding.getRoot().setOnClickListener(view -> {
            // This is the position captured at the last full bind, since payload rebinds do not
            // replace this listener.
            clickManager.onTopicClicked(position);
            viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_blue_border);
        });
    }

    @Override
    public void bind(MockEssayTitleItemBinding viewBinding, int position, List<Object> payloads) {
        // handle partial changes
        if (!payloads.isEmpty()) {
            viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
        } else {
            super.bind(viewBinding, position, payloads);
        }
    }

    private void loadHtml(WebView webView, String html) {
        // The asset base URL makes relative references in the HTML resolve against the app's
        // bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }

    @Override
    public int getLayout() {
        return R.layout.mock_essay_title_item;
    }

    public interface ClickManager {
        void onTopicClicked(int position);
    }
}
