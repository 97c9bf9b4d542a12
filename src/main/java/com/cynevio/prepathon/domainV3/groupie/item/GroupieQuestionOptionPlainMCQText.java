/*
 * Renders one lettered multiple-choice option row and restyles it from the user's answer card. The
 * full bind first resets the row to an unselected, enabled state. It then picks one of three
 * display modes: a mock quiz still in progress shows only the user's pick, an answered question
 * shows right and wrong marks, and a finished quiz with no answer shows the correct options. Taps
 * on an unanswered question highlight the row and report the option to the click manager. Later
 * partial rebinds with payloads unselect the row, lock it, or reveal the result without a full
 * rebind.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemOptionTextBinding;
import com.cynevio.prepathon.domainV3.QuizItemClickManager;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionOption;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

import java.util.List;

public class GroupieQuestionOptionPlainMCQText extends Item<ItemOptionTextBinding> {

    /**
     * Question whose option list supplies this row's text and the id reported on tap, both read at
     * index _position.
     */
    private ChannelQuestion question;
    private ChannelQuestionOption option;
    /**
     * Zero-based index of this option within the question; it also picks the letter label.
     */
    private int _position;
    private QuizItemClickManager clickManager;
    /**
     * Saved answer state for the question; null leaves the row selectable. A QuizUserCard payload
     * replaces it.
     */
    private QuizUserCard userQuestion;
    private boolean isMocks;
    private boolean isQuizCompleted;

    public GroupieQuestionOptionPlainMCQText(ChannelQuestion question,
            ChannelQuestionOption option,
            int _position,
            QuizUserCard userQuestion,
            QuizItemClickManager clickManager, boolean isMocks, boolean isQuizCompleted) {
        this.question = question;
        this.option = option;
        this._position = _position;
        this.userQuestion = userQuestion;
        this.clickManager = clickManager;
        this.isMocks = isMocks;
        this.isQuizCompleted = isQuizCompleted;
    }

    @SuppressLint("ResourceType")
    @Override
    public void bind(@NonNull final ItemOptionTextBinding binding, int position) {
        // 65 is the code of 'A', so index 0 gives "A.", 1 gives "B." and 2 gives "C.".
        binding.optionId.setText(String.format("%s.", Character.toString((char) (65 + _position))));
        binding.content.setText(TextHelper.trim(Html.fromHtml(question.options.get(_position).content)));
        // Rows are recycled, so every bind restores the unselected, enabled look before the
        // branches below change it.
        binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
        binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
        binding.rightIcon.setVisibility(View.GONE);
        binding.container.setEnabled(true);
        // In a running mock quiz, an answered question is locked and shows only which option the
        // user chose, with no right or wrong marks.
        if (!isQuizCompleted && userQuestion != null && userQuestion.answered && isMocks) {
            binding.container.setEnabled(false);
            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                binding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
            } else {
                binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
            }
        } else if (userQuestion != null && userQuestion.answered) { // Question already answered
            // This branch runs when the quiz is completed or is not a mock. An answer_status of
            // "right", in any letter case, turns the user's chosen option green with a check; any
            // other value turns it red with a cross.
            boolean rightAns = userQuestion.answer_status.equalsIgnoreCase("right");
            if (QuizUtil.isOptionIdPresentInOptionList(question.right_option_ids, option.id)) {
                binding.rightIcon.setVisibility(View.VISIBLE);
            } else {
                binding.rightIcon.setVisibility(View.GONE);
            }
            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
                binding.container.setBackgroundResource(rightAns ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(rightAns ? R.drawable.i_check_mark_green
                        : R.drawable.i_cross_red, 0, 0, 0);
            }
        } else if (userQuestion != null && !userQuestion.answered && isQuizCompleted) {
            // A completed quiz left unanswered is locked and reveals the options flagged
            // is_answer, using the option's own flag rather than the question's right_option_ids.
            binding.container.setEnabled(false);
            if (option.is_answer) {
                binding.rightIcon.setVisibility(View.VISIBLE);
            }
        }
        // The listener reads userQuestion at tap time, so once an answered card arrives through a
        // payload, later taps do nothing.
        binding.container.setOnClickListener(view -> {
            if (userQuestion == null || !userQuestion.answered) {
                binding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                // The row marks itself selected before notifying; unselecting the earlier choice
                // relies on a false payload reaching that row.
                clickManager.onMCQSelect(question.options.get(_position).id, _position);
            }
        });
    }

    @Override
    public void bind(@NonNull ItemOptionTextBinding binding, int position, List<Object> payloads) {
        // A false payload unselects the row, true locks it, and a QuizUserCard first in the list
        // locks it and shows the result. false is tested first, so a list holding both booleans
        // only unselects. Any other payload, or none, falls back to the full bind.
        if (payloads != null && !payloads.isEmpty()) {
            if (payloads.contains(false)) {
                // Unselect this item
                binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
            } else if (payloads.contains(true)) {
                // User answered this question.
                binding.container.setEnabled(false);
            } else if (payloads.get(0) instanceof QuizUserCard) {
                binding.container.setEnabled(false);
                userQuestion = (QuizUserCard) payloads.get(0);
                rebindOptionsAfterAnswered(binding); // Show the answer result on this option
            } else {
                super.bind(binding, position, payloads);
            }
        } else {
            super.bind(binding, position, payloads);
        }
    }

    /**
     * Applies the same marks as the answered branch of the full bind, but does not reset options
     * the user did not choose; nothing changes when the card is null or unanswered.
     */
    private void rebindOptionsAfterAnswered(final ItemOptionTextBinding binding) {
        if (userQuestion != null && userQuestion.answered) { // Question already answered
            boolean rightAns = userQuestion.answer_status.equalsIgnoreCase("right");
            if (QuizUtil.isOptionIdPresentInOptionList(question.right_option_ids, option.id)) {
                binding.rightIcon.setVisibility(View.VISIBLE);
            } else {
                binding.rightIcon.setVisibility(View.GONE);
            }
            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
                binding.container.setBackgroundResource(rightAns ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(rightAns ? R.drawable.i_check_mark_green
                        : R.drawable.i_cross_red, 0, 0, 0);
            }
        }
    }


    @Override
    public int getLayout() {
        return R.layout.item_option_text;
    }
}
