/*
 * Renders one option of a select-any question as a checkbox row whose HTML content is shown as
 * styled text. A checked flag stored on the item survives rebinding, and a full bind repaints from
 * it before applying the state held in the user's answer card. Taps toggle that flag and report
 * select or deselect of the option id to the click manager. Partial binds lock the row on a true
 * payload or, given an answer card as the first payload, store it and show which picks were right.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.text.Html;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemOptionCheckBoxBinding;
import com.cynevio.prepathon.domainV3.QuizItemClickManager;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionOption;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

import java.util.List;

public class GroupieQuestionOptionPlainMCQANYItem extends Item<ItemOptionCheckBoxBinding> {

    private ChannelQuestionOption option;
    private ChannelQuestion question;
    private int _position;
    private QuizUserCard userQuestion;
    /**
     * Kept on the item so a rebind after scrolling still shows the box as ticked.
     */
    private boolean isOptionSelected;
    /**
     * Receives onMCQANYSelect and onMCQANYDeselected with this option's id on each tap.
     */
    QuizItemClickManager clickManager;
    private boolean isMocks;
    private boolean isQuizCompleted;

    public GroupieQuestionOptionPlainMCQANYItem(ChannelQuestion channelQuestion, ChannelQuestionOption option, int position, QuizUserCard userQuestion, QuizItemClickManager clickManager, boolean isQuizCompleted, boolean isMocks) {
        this.question = channelQuestion;
        this.option = option;
        this._position = position;
        this.userQuestion = userQuestion;
        this.clickManager = clickManager;
        this.isMocks = isMocks;
        this.isQuizCompleted = isQuizCompleted;
    }

    @Override
    public void bind(ItemOptionCheckBoxBinding binding, int position) {
        // The letter is 'A' plus the index, so index 1 shows "B.".
        binding.optionId.setText(String.format("%s.", Character.toString((char) ('A' + _position))));
        // Option markup is converted by Html.fromHtml and passed through TextHelper.trim before
        // being set.
        binding.content.setText(TextHelper.trim(Html.fromHtml(option.content)));

        binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
        binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unchecked, 0, 0, 0);
        // Re-applies a tick the user made earlier, before any answered state repaints the row.
        if (isOptionSelected) {
            binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
            binding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
        }
        binding.rightIcon.setVisibility(View.GONE);
        binding.container.setEnabled(true);

        // While a mock quiz is still running, an answered card just shows the chosen boxes in blue
        // and locks the row.
        if (!isQuizCompleted && userQuestion != null && userQuestion.answered && isMocks) {
            binding.container.setEnabled(false);
            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
                binding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
            } else {
                binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unchecked, 0, 0, 0);
            }
        } else if (userQuestion != null && userQuestion.answered) {
            // A single card status decides the colour of every picked option: "right", ignoring
            // case, gives green and a check, anything else red and a cross; correct options get
            // the right icon.
            boolean isRightAnswer = userQuestion.answer_status.equalsIgnoreCase("right");
            if (QuizUtil.isOptionIdPresentInOptionList(question.right_option_ids, option.id)) {
                // Display right icon
                binding.rightIcon.setVisibility(View.VISIBLE);
            } else {
                binding.rightIcon.setVisibility(View.GONE);
            }

            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
                binding.container.setBackgroundResource(isRightAnswer ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(isRightAnswer ? R.drawable.i_check_mark_green : R.drawable.i_cross_red, 0, 0, 0);
            }
        } else if (userQuestion != null && !userQuestion.answered && isQuizCompleted) {
            // In a finished quiz with no answer, taps are blocked and the option flagged is_answer
            // shows the right icon.
            binding.container.setEnabled(false);
            if (option.is_answer) {
                binding.rightIcon.setVisibility(View.VISIBLE);
            }
        }

        binding.container.setOnClickListener(v -> {
            // No taps are taken after the card is answered; before that each tap toggles the tick
            // and reports the matching select or deselect.
            if (userQuestion == null || !userQuestion.answered) {
                if (!isOptionSelected) {
                    binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
                    binding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                    clickManager.onMCQANYSelect(option.id);
                    isOptionSelected = true;
                } else {
                    binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unchecked, 0, 0, 0);
                    binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                    clickManager.onMCQANYDeselected(option.id);
                    isOptionSelected = false;
                }
            }
        });
    }

    @Override
    public void bind(ItemOptionCheckBoxBinding binding, int position, List<Object> payloads) {
        // An empty list and any payload that is not true or an answer card go to the base class
        // for a full bind.
        if (payloads == null || payloads.isEmpty()) {
            super.bind(binding, position, payloads);
        } else if (payloads.contains(true)) {
            binding.container.setEnabled(false);  // option selected
        } else if (payloads.get(0) instanceof QuizUserCard) {
            // Questions is already answered
            binding.container.setEnabled(false);
            // Saving the card makes the answered branch apply on later full binds.
            userQuestion = (QuizUserCard) payloads.get(0);
            rebindOptionsAfterAnswered(binding);
        } else {
            super.bind(binding, position, payloads);
        }
    }

    private void rebindOptionsAfterAnswered(ItemOptionCheckBoxBinding binding) {
        // Only right icons and the pick's colour are set here; the earlier tick and background
        // stay on unpicked rows.
        if (userQuestion == null || !userQuestion.answered) return;

        boolean isRightAnswer = userQuestion.answer_status.equalsIgnoreCase("right");
        if (QuizUtil.isOptionIdPresentInOptionList(question.right_option_ids, option.id)) {
            // Display right icon
            binding.rightIcon.setVisibility(View.VISIBLE);
        } else {
            binding.rightIcon.setVisibility(View.GONE);
        }

        if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
            binding.container.setBackgroundResource(isRightAnswer ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
            binding.optionId.setCompoundDrawablesWithIntrinsicBounds(isRightAnswer ? R.drawable.i_check_mark_green : R.drawable.i_cross_red, 0, 0, 0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_option_check_box;
    }
}
