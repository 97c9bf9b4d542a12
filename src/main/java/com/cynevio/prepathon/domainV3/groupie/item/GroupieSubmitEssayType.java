/*
 * Renders the submit-or-retake footer of an essay quiz and drives its buttons. bind shows either
 * the submit layout or a results layout with every score view hidden, which leaves the retake
 * action. Tapping submit or retake disables that button, shows a loader and hands off to the click
 * manager. The outcome comes back as a payload bind: an error re-enables the button and shows the
 * message, while success sets quiz_completed and rebinds in full so the results layout appears.
 * Retake first asks for confirmation, and declining re-enables the button.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemSubmitAndResultQuizBinding;
import com.cynevio.prepathon.domainV3.SubmitAndRetakeQuizClickManager;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import java.util.List;

public class GroupieSubmitEssayType extends Item<ItemSubmitAndResultQuizBinding> {


    /**
     * False shows the submit layout and true shows the results layout; it only ever changes from
     * false to true, on a success payload.
     */
    private boolean quiz_completed;
    /**
     * Receives submitQuiz and retakeQuiz; their results arrive as the payload binds handled below.
     */
    private SubmitAndRetakeQuizClickManager clickManager;
    /**
     * Used to build the retake confirmation dialog.
     */
    private Context context;

    public GroupieSubmitEssayType(boolean quiz_completed, SubmitAndRetakeQuizClickManager clickManager, Context context) {

        this.quiz_completed = quiz_completed;
        this.clickManager = clickManager;
        this.context = context;

    }


    @Override
    public void bind(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding, int position) {

        // Every accuracy, correct and wrong view in the results layout is hidden, so only the
        // remaining views, such as the retake button, show.
        if(quiz_completed) {
            submitAndResultQuizBinding.submitQuizLyt.submitQuizLyt.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.quizResultsLyt.setVisibility(View.VISIBLE);
            submitAndResultQuizBinding.quizResultsLyt.accuracyIcon.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.accuracyPercentage.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.accuracyPercentageTxt.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.correctCountTxt.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.correctCount.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.correctIcon.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.wrongCountTxt.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.wrongIcon.setVisibility(View.GONE);

            // The button stays disabled with its loader on until the dialog is declined or
            // cancelled, or a retake error payload arrives.
            submitAndResultQuizBinding.quizResultsLyt.retakeQuiz.setOnClickListener(v -> {
                disableRetakeQuizButton(submitAndResultQuizBinding);
                showConfirmationDialogForRetake(submitAndResultQuizBinding);
            });
        } else {

            // The unanswered-questions hint is always hidden for this item.
            submitAndResultQuizBinding.submitQuizLyt.submitQuizUnansweredQuestionsTxt.setVisibility(View.GONE);

            submitAndResultQuizBinding.quizResultsLyt.quizResultsLyt.setVisibility(View.GONE);
            submitAndResultQuizBinding.submitQuizLyt.submitQuizLyt.setVisibility(View.VISIBLE);


            // Disabling first blocks a second submit while the first one is pending.
            submitAndResultQuizBinding.submitQuizLyt.submitQuizButton.setOnClickListener(v -> {
                disableSubmitQuizButton(submitAndResultQuizBinding);
                clickManager.submitQuiz();
            });
        }
    }


    /**
     * Handles partial updates whose first payload is a status string. The two error statuses also
     * need the message at index 1, or get(1) throws. A null or empty list triggers a full rebind,
     * and an unknown status leaves the view untouched. For example, payloads [quiz_submit_error,
     * No network] re-enable submit and show No network below it.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void bind(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding, int position, List<Object> payloads) {

        if (payloads == null || payloads.isEmpty()) {
            super.bind(submitAndResultQuizBinding, position, payloads);
            return;
        }

        String quiz_status = (String) payloads.get(0);

        if(quiz_status.equals("quiz_submit_error")) {
            String errorText = (String) payloads.get(1);

            enableSubmitQuizButton(submitAndResultQuizBinding);

            submitAndResultQuizBinding.submitQuizLyt.submitQuizErrorTxt.setVisibility(View.VISIBLE);
            submitAndResultQuizBinding.submitQuizLyt.submitQuizErrorTxt.setText(errorText);

        } else if(quiz_status.equals("retake_quiz_error")) {
            String errorText =(String) payloads.get(1);

            enableRetakeQuizButton(submitAndResultQuizBinding);
            submitAndResultQuizBinding.quizResultsLyt.retakeQuizErrorText.setVisibility(View.VISIBLE);
            submitAndResultQuizBinding.quizResultsLyt.retakeQuizErrorText.setText(errorText);

        } else if(quiz_status.equals("quiz_submit_success")) {
            // Set before rebinding so that the full bind takes the completed branch.
            this.quiz_completed = true;
            super.bind(submitAndResultQuizBinding, position, payloads);
        }

    }


    @Override
    public void unbind(ViewHolder<ItemSubmitAndResultQuizBinding> viewHolder) {
        super.unbind(viewHolder);
    }

    @Override
    public int getLayout() {
        return R.layout.item_submit_and_result_quiz;
    }

    /**
     * Only the positive button leaves retake disabled, because the request is now in flight; both
     * Cancel and dismissing the dialog re-enable it.
     */
    private void showConfirmationDialogForRetake(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Are you sure?");

        builder.setMessage("You won't be able to see this attempt if you re-take. Are you sure you want to re-take the mock? ");

        builder.setPositiveButton("Re-Take",
                (dialog, which) -> {
                    clickManager.retakeQuiz();
                    dialog.dismiss();
                });

        builder.setNegativeButton("Cancel",
                (dialog, which) -> {
                    dialog.dismiss();
                    enableRetakeQuizButton(submitAndResultQuizBinding);
                });

        builder.setOnCancelListener(dialog -> enableRetakeQuizButton(submitAndResultQuizBinding));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Undoes disableSubmitQuizButton exactly: enabled, full opacity and loader gone.
     */
    private void enableSubmitQuizButton(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding) {
        submitAndResultQuizBinding.submitQuizLyt.submitQuizButton.setEnabled(true);
        submitAndResultQuizBinding.submitQuizLyt.submitQuizButton.setAlpha(1.0f);
        submitAndResultQuizBinding.submitQuizLyt.loader.setVisibility(View.GONE);
    }

    /**
     * Greys the button to 40% opacity and shows the loader while the submit is pending; any
     * earlier error text stays visible.
     */
    private void disableSubmitQuizButton(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding) {
        submitAndResultQuizBinding.submitQuizLyt.submitQuizButton.setEnabled(false);
        submitAndResultQuizBinding.submitQuizLyt.submitQuizButton.setAlpha(0.4f);
        submitAndResultQuizBinding.submitQuizLyt.loader.setVisibility(View.VISIBLE);
    }

    private void enableRetakeQuizButton(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding) {
        submitAndResultQuizBinding.quizResultsLyt.retakeQuiz.setEnabled(true);
        submitAndResultQuizBinding.quizResultsLyt.retakeQuiz.setAlpha(1.0f);
        submitAndResultQuizBinding.quizResultsLyt.loader.setVisibility(View.GONE);
    }

    /**
     * Like the submit version, but it also hides an earlier retake error so it does not sit beside
     * the new attempt.
     */
    private void disableRetakeQuizButton(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding) {
        submitAndResultQuizBinding.quizResultsLyt.retakeQuiz.setEnabled(false);
        submitAndResultQuizBinding.quizResultsLyt.retakeQuiz.setAlpha(0.4f);
        submitAndResultQuizBinding.quizResultsLyt.loader.setVisibility(View.VISIBLE);
        submitAndResultQuizBinding.quizResultsLyt.retakeQuizErrorText.setVisibility(View.GONE);
    }
}
