/*
 * Displays a question as plain styled text by converting its HTML and trimming the result, with
 * any instructions shown ahead of it.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.text.Html;
import android.text.Spanned;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionPlainTextRowItemBinding;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Question;

public class GpQuestionPlainTextModel extends Item<MockQuestionPlainTextRowItemBinding>{

    private Question question;

    public GpQuestionPlainTextModel(Question question) {
        this.question = question;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_plain_text_row_item;
    }

    @Override
    public void bind(MockQuestionPlainTextRowItemBinding viewBinding, int position) {
        // Non-empty instructions are joined to the content with a <br>, so they render on their
        // own line above it.
        if(TextHelper.isEmpty(question.instructions)) {
            Spanned spannedQuestionText = Html.fromHtml(question.content);
            viewBinding.content.setText(TextHelper.trim(spannedQuestionText));
        } else {
            Spanned spannedQuestionText = Html.fromHtml(question.instructions+"<br>"+question.content);
            viewBinding.content.setText(TextHelper.trim(spannedQuestionText));
        }
    }
}
