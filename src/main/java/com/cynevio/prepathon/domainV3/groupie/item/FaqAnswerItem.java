/*
 * Shows one FAQ answer as a Groupie list row, parsing the stored answer string as HTML into the
 * row's text view.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.text.Html;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.SingleChannelFaqAnswerItemBinding;
import com.xwray.groupie.Item;

public class FaqAnswerItem extends Item<SingleChannelFaqAnswerItemBinding> {
    /**
     * Holds raw HTML rather than plain text, and it is parsed again on every bind.
     */
    private String answer_text;

    public FaqAnswerItem(String answer_text) {
        this.answer_text = answer_text;
    }

    @Override
    public void bind(SingleChannelFaqAnswerItemBinding viewBinding, int position) {
        viewBinding.faqAnswerText.setText(Html.fromHtml(answer_text));
    }

    @Override
    public int getLayout() {
        return R.layout.single_channel_faq_answer_item;
    }
}
