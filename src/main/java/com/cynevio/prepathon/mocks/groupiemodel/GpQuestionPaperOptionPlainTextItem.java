/*
 * Renders one lettered answer option of a question paper as plain styled text: the option's HTML
 * is converted with Html.fromHtml and passed through TextHelper.trim.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.text.Html;
import android.text.Spanned;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionOptionPlainTextRowItemBinding;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Option;

public class GpQuestionPaperOptionPlainTextItem extends Item<MockQuestionOptionPlainTextRowItemBinding>{

    private Option option;
    private int index;

    public GpQuestionPaperOptionPlainTextItem(Option option, int index) {
        this.option = option;
        this.index = index;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_option_plain_text_row_item;
    }

    @Override
    public void bind(MockQuestionOptionPlainTextRowItemBinding viewBinding, int position) {
        // Index 0 yields "A." and index 4 yields "E.", since 65 is the character code of 'A'.
        viewBinding.optionId.setText(String.format("%s.", Character.toString((char) (index + 65))));
        Spanned spanned = Html.fromHtml(option.content);
        viewBinding.content.setText(TextHelper.trim(spanned));
    }
}
