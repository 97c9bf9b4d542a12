/*
 * Binds one lettered, plain-text answer option of a question being answered into a list row,
 * rendering the option's HTML as styled text. Its look comes from the stored UserQuestion: if the
 * question is answered and its option_ids include this option's id, the row gets the blue border
 * and selected radio, and its index is reported to the OptionsClickManager; otherwise the row is
 * grey and unchecked. Taps select the row only when answeringType is 1, and a partial rebind with
 * any payload resets the row to the unselected look.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.text.Html;
import android.text.Spanned;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionOptionPlainTextRowItemBinding;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.mocks.helper.OptionsClickManager;
import com.cynevio.prepathon.models.Option;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class GpOptionPlainTextModel extends Item<MockQuestionOptionPlainTextRowItemBinding>{

    private Option option;
    private UserQuestion userQuestion;
    private int index;
    private int answeringType;
    private OptionsClickManager optionsClickManager;

    public GpOptionPlainTextModel(UserQuestion userQuestion, Option option, OptionsClickManager optionsClickManager, int index, int answeringType) {
        this.userQuestion = userQuestion;
        this.option = option;
        this.optionsClickManager = optionsClickManager;
        this.index = index;
        this.answeringType = answeringType;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_option_plain_text_row_item;
    }

    @Override
    public void bind(MockQuestionOptionPlainTextRowItemBinding viewBinding, int position) {
        // Adds the index to 65, the character code of 'A', so index 0 shows "A." and index 3 shows
        // "D.".
        viewBinding.optionId.setText(String.format("%s.", Character.toString((char) (index + 65))));
        Spanned  spanned = Html.fromHtml(option.content);

        viewBinding.content.setText(TextHelper.trim(spanned));

        // Only an answered question shows a saved choice; a null or unanswered UserQuestion falls
        // to the grey, unchecked branch below.
        if (userQuestion != null && userQuestion.answered) {
            if(userQuestion.option_ids != null) {
                if (userQuestion.option_ids.indexOf(option.option_id) != -1) {
                    viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_blue_border);
                    viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                    // Reports the saved choice's index to the manager each time this row binds.
                    optionsClickManager.setSelectedAnswerPosition(index);
                } else {
                    viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
                    viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
                }
            }
        } else {
            viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
            viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
        }

        // The row marks itself selected before notifying the manager; with any other answeringType
        // a tap does nothing.
        viewBinding.parentContainer.setOnClickListener(v -> {
            if (answeringType == 1) {
                viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_blue_border);
                viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                optionsClickManager.onSingleOptionClicked(option.option_id, index);
            }
        });
    }

    @Override
    public void bind(MockQuestionOptionPlainTextRowItemBinding viewBinding, int position, List<Object> payloads) {
        // Any non-empty payload, whatever it holds, clears this row's selection look without
        // reloading its text.
        if (!payloads.isEmpty()) {
            viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
            viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
        } else {
            super.bind(viewBinding, position, payloads);
        }
    }
}
