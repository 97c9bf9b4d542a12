/*
 * Shows a question's HTML text as trimmed styled text, with the instructions placed above the
 * question when they are present.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.Html;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemQuestionTextBinding;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

public class GroupieQuestionPlainText extends Item<ItemQuestionTextBinding> {

        private ChannelQuestion question;

        public GroupieQuestionPlainText(ChannelQuestion question) {
                this.question = question;
        }
        @SuppressLint("ResourceType")
        @Override
        public void bind(@NonNull ItemQuestionTextBinding binding, int position) {
                // With instructions, the markup becomes the instructions, a <br> break, then the
                // content, so the instructions sit on their own line; an empty value shows the
                // content alone.
                if(TextHelper.isEmpty(question.instructions)) {
                        binding.content.setText(TextHelper.trim(Html.fromHtml(question.content)));
                } else {
                        binding.content.setText(TextHelper.trim(Html.fromHtml(question.instructions + "<br>" + question.content)));
                }
        }

        @Override
        public int getLayout() {
                return R.layout.item_question_text;
        }
}
