/*
 * Shows a question's solution as plain styled text, parsed from its HTML markup and trimmed.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.Html;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemSolutionTextBinding;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

public class GroupieQuestionSolutionTextItem extends Item<ItemSolutionTextBinding> {
    private ChannelQuestion question;

    public GroupieQuestionSolutionTextItem(@NonNull ChannelQuestion question) {
        this.question = question;
    }

    @SuppressLint("ResourceType")

    @Override
    public void bind(@NonNull ItemSolutionTextBinding binding, int position) {
        // Html.fromHtml turns tags into text styling, so markup such as <br> or <b> appears as
        // formatting instead of raw tags.
        binding.content.setText(TextHelper.trim(Html.fromHtml(question.solution)));
    }


    @Override
    public int getLayout() {
        return R.layout.item_solution_text;
    }
}
