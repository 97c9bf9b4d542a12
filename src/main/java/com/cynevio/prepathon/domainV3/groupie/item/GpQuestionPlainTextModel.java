/*
 * Shows a question as styled text in a TextView rather than a WebView, parsing its HTML and
 * passing the result through TextHelper.trim before display.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.text.Html;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionPlainTextRowItemBinding;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

public class GpQuestionPlainTextModel extends Item<MockQuestionPlainTextRowItemBinding> {
    private ChannelQuestion question;

    public GpQuestionPlainTextModel(ChannelQuestion question) {
        this.question = question;
    }

    @Override
    public void bind(MockQuestionPlainTextRowItemBinding viewBinding, int position) {
        if (TextHelper.isEmpty(question.realmGet$instructions())) {
            viewBinding.content.setText(
                    TextHelper.trim(Html.fromHtml(question.realmGet$content()))
            );
        } else {
            // Instructions and content are joined with a line break, so instructions "Choose one"
            // and content "2+2?" build "Choose one<br>2+2?" and show on two lines.
            viewBinding.content.setText(
                    TextHelper.trim(Html.fromHtml(question.realmGet$instructions() + "<br>" + question.realmGet$content()))
            );
        }
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_plain_text_row_item;
    }
}
