/*
 * Renders one lettered answer option on a solution screen, showing its content in a WebView
 * through the HTML template and colouring it by comparing the user's choice with the correct
 * answer. The option the user picked has its radio selected and gets a green border and check mark
 * if the question's answer_state is 1, or red with a cross otherwise. Options the user did not
 * pick are green with a check when is_answer is set and grey with no mark when it is not. A null
 * or unanswered UserQuestion shows only the correct-answer highlighting, with the radio unchecked.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.webkit.WebView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockSolutionOptionHtmlTextRowItemBinding;
import com.cynevio.prepathon.models.Option;
import com.cynevio.prepathon.models.UserQuestion;

public class GpSolutionOptionHtmlTextItem extends Item<MockSolutionOptionHtmlTextRowItemBinding>{

    private Option option;
    private UserQuestion userQuestion;
    private int index;
    private String questionHtml;

    public GpSolutionOptionHtmlTextItem(UserQuestion userQuestion, Option option, int index, String questionHtml) {
        this.userQuestion = userQuestion;
        this.option = option;
        this.index = index;
        this.questionHtml = questionHtml;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_solution_option_html_text_row_item;
    }

    @Override
    public void bind(MockSolutionOptionHtmlTextRowItemBinding viewBinding, int position) {
        viewBinding.optionId.setText(String.format("%s.", Character.toString((char) (index + 65))));
        loadHtml(viewBinding.content, questionHtml.replace("$$QUESTION$$", option.content));
        if (userQuestion != null && userQuestion.answered) {
            // Correctness comes from the question as a whole, not from this option, so a picked
            // option is red whenever answer_state is anything but 1.
            boolean isRight = userQuestion.answer_state == 1;
            if(userQuestion.option_ids != null) {
                // Example: option_ids [7], this option_id 7 and answer_state 2 give a red border,
                // a cross and a selected radio.
                if (userQuestion.option_ids.contains(option.option_id)) {
                    viewBinding.parentContainer.setBackgroundResource(isRight ? R.drawable.shape_rect_green_border
                            : R.drawable.shape_rect_red_border);
                    viewBinding.answerState.setImageResource(isRight ? R.drawable.i_check_mark_green
                            : R.drawable.i_cross_red);
                    viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                } else {
                    // Reveals the correct option the user did not pick, so a wrong answer shows
                    // both the red pick and the green correct option.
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
            // With no recorded answer the row works as an answer key: the radio is unchecked and
            // only is_answer decides the colour.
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

    private void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }
}
