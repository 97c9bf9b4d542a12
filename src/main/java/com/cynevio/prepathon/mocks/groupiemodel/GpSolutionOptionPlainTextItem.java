/*
 * Renders one lettered answer option on a solution screen as plain styled text and marks it
 * against the correct answer. The option's HTML is converted with Html.fromHtml and trimmed with
 * TextHelper. The option the user picked is green with a check when answer_state is 1 and red with
 * a cross otherwise. An option the user did not pick is green with a check only if is_answer is
 * true, and grey with a transparent mark if not. For a null or unanswered UserQuestion the radio
 * stays unchecked and only the correct option is highlighted.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.text.Html;
import android.text.Spanned;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockSolutionOptionPlainTextRowItemBinding;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Option;
import com.cynevio.prepathon.models.UserQuestion;

public class GpSolutionOptionPlainTextItem extends Item<MockSolutionOptionPlainTextRowItemBinding>{

    private Option option;
    private UserQuestion userQuestion;
    private int index;

    public GpSolutionOptionPlainTextItem(UserQuestion userQuestion, Option option, int index) {
        this.userQuestion = userQuestion;
        this.option = option;
        this.index = index;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_solution_option_plain_text_row_item;
    }

    @Override
    public void bind(MockSolutionOptionPlainTextRowItemBinding viewBinding, int position) {
        // Index 2 gives "C.", because 2 + 65 is the character code of 'C'.
        viewBinding.optionId.setText(String.format("%s.", Character.toString((char) (index + 65))));
        Spanned  spanned = Html.fromHtml(option.content);
        viewBinding.content.setText(TextHelper.trim(spanned));

        if (userQuestion != null && userQuestion.answered) {
            // answer_state describes the whole question; 1 marks it correct, and any other value
            // makes the picked option red.
            boolean isRight = userQuestion.answer_state == 1;
            if(userQuestion.option_ids != null) {
                // Membership is checked by option id, so if several ids were chosen, each matching
                // row gets the same colour.
                if (userQuestion.option_ids.contains(option.option_id)) {
                    viewBinding.parentContainer.setBackgroundResource(isRight ? R.drawable.shape_rect_green_border
                : R.drawable.shape_rect_red_border);
                    viewBinding.answerState.setImageResource(isRight ? R.drawable.i_check_mark_green
                            : R.drawable.i_cross_red);
                    viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                } else {
                    // An unpicked correct option is still shown green with a check, but its radio
                    // stays unchecked to set it apart from the user's pick.
                    if(option.is_answer){
                        viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_green_border);
                        viewBinding.answerState.setImageResource(R.drawable.i_check_mark_green);
                        viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
                    } else {
                        viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
                        viewBinding.answerState.setImageResource(R.drawable.transparent_drawable);
                        viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
                    }
                }
            }
        } else {
            // For an unanswered question the radio is reset once up front, and only the border and
            // mark depend on is_answer.
            viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
            if(option.is_answer){
                viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_green_border);
                viewBinding.answerState.setImageResource(R.drawable.i_check_mark_green);
            }else {
                viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
                viewBinding.answerState.setImageResource(R.drawable.transparent_drawable);
            }
        }
    }
}
