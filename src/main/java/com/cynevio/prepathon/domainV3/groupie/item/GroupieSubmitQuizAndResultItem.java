/*
 * Renders the footer of a scored quiz. It shows either a submit panel that reports how many
 * questions are still unanswered, or a results panel with accuracy, correct and wrong counts read
 * from the local Realm database. Both panels find their data by quiz_id, used as the card_id of
 * the quiz's own user card and as the parent_id of its question cards. Submit and retake follow
 * the same disable, delegate and payload-reply cycle as the essay footer, and success switches the
 * item to results. bind opens the Realm instance and unbind closes it.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemSubmitAndResultQuizBinding;
import com.cynevio.prepathon.domainV3.SubmitAndRetakeQuizClickManager;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import io.realm.Realm;

import java.util.List;

import timber.log.Timber;

public class GroupieSubmitQuizAndResultItem extends Item<ItemSubmitAndResultQuizBinding> {


    /**
     * Identifies the quiz: it is matched against card_id for the results and against parent_id for
     * unanswered questions.
     */
    private long quiz_id;
    /**
     * Only ever changes from false to true, when a success payload arrives.
     */
    private boolean quiz_completed;
    private SubmitAndRetakeQuizClickManager clickManager;
    /**
     * Null between an unbind and the next bind; bind reopens it when needed.
     */
    private Realm realmDb;
    private Handler handler;
    private Context context;

    public GroupieSubmitQuizAndResultItem( long quiz_id,
                                           boolean quiz_completed,
                                           SubmitAndRetakeQuizClickManager clickManager, Context context) {
        this.quiz_id = quiz_id;
        this.quiz_completed = quiz_completed;
        this.clickManager = clickManager;
        this.context = context;

        // The Handler belongs to the constructing thread, so this item must be created on the
        // thread that binds it. The Realm instance is opened in bind and closed in unbind.
        this.handler = new Handler();
    }

    @Override
    public void bind(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding, int position) {
        // Opened lazily, so a rebind through the payload path reuses the instance that is already
        // open instead of opening a second one.
        if (realmDb == null) {
            realmDb = Realm.getDefaultInstance();
        }
        if (quiz_completed) {
            submitAndResultQuizBinding.submitQuizLyt.submitQuizLyt.setVisibility(View.GONE);
            submitAndResultQuizBinding.quizResultsLyt.quizResultsLyt.setVisibility(View.VISIBLE);


            // Looks up the quiz's own user card, which holds its answer totals.
            QuizUserCard quizUserCard = realmDb
                    .where(QuizUserCard.class)
                    .equalTo("card_id", quiz_id)
                    .findFirst();

            // If no card is stored, the text views keep whatever the layout or a previous bind put
            // there.
            if (quizUserCard != null) {
                // Accuracy is right answers over all answered ones, as a float percentage: 7 right
                // of 9 gives 700 / 9 = 77.77778%. With zero answers the float division would give
                // NaN, so NA is shown instead.
                if (quizUserCard.realmGet$ans_count() > 0) {
                    float accuracyPercentage = ((quizUserCard.realmGet$ans_right_count() * 100f) / quizUserCard.realmGet$ans_count());
                    submitAndResultQuizBinding.quizResultsLyt.accuracyPercentage.setText(String.valueOf(accuracyPercentage) + "%");
                } else {
                    submitAndResultQuizBinding.quizResultsLyt.accuracyPercentage.setText("NA");
                }
                // The correct and wrong counts are written in both accuracy cases.
                submitAndResultQuizBinding.quizResultsLyt.correctCount.setText(String.valueOf(quizUserCard.realmGet$ans_right_count()));
                submitAndResultQuizBinding.quizResultsLyt.wrongCount.setText(String.valueOf(quizUserCard.realmGet$ans_wrong_count()));
            }

            submitAndResultQuizBinding.quizResultsLyt.retakeQuiz.setOnClickListener(v -> {
                disableRetakeQuizButton(submitAndResultQuizBinding);
                showConfirmationDialogForRetake(submitAndResultQuizBinding);
            });
        } else {

            submitAndResultQuizBinding.quizResultsLyt.quizResultsLyt.setVisibility(View.GONE);
            submitAndResultQuizBinding.submitQuizLyt.submitQuizLyt.setVisibility(View.VISIBLE);
            // The loader fills the hint area until the delayed count replaces it.
            submitAndResultQuizBinding.submitQuizLyt.quizUnansweredTextLoader.setVisibility(View.VISIBLE);

            // Count unanswered questions after a short delay
            handler.postDelayed(() -> {
                // Runs on the handler's thread after bind has returned, and counts this quiz's
                // question cards still marked unanswered. For example, 3 shows the formatted hint
                // with 3, while 0 hides the hint.
                long un_answered_count = realmDb
                        .where(QuizUserCard.class)
                        .equalTo("parent_id", quiz_id)
                        .equalTo("answered", false)
                        .count();

                Timber.d("Un-Answered count " + String.valueOf(un_answered_count));

                submitAndResultQuizBinding.submitQuizLyt.quizUnansweredTextLoader.setVisibility(View.GONE);
                if (un_answered_count > 0) {
                    submitAndResultQuizBinding.submitQuizLyt.submitQuizUnansweredQuestionsTxt.setVisibility(View.VISIBLE);
                    submitAndResultQuizBinding.submitQuizLyt.submitQuizUnansweredQuestionsTxt.
                            setText(submitAndResultQuizBinding.getRoot().getContext().getString(R.string.unanswered_questions_text, un_answered_count));
                } else {
                    submitAndResultQuizBinding.submitQuizLyt.submitQuizUnansweredQuestionsTxt.setVisibility(View.GONE

                    );
                }

            }, 1000);

            // Disabling first blocks repeated submits until a payload reply re-enables the button.
            submitAndResultQuizBinding.submitQuizLyt.submitQuizButton.setOnClickListener(v -> {
                disableSubmitQuizButton(submitAndResultQuizBinding);
                clickManager.submitQuiz();
            });
        }
    }

    /**
     * Same status protocol as the essay footer: a status string first, plus a message at index 1
     * for the two error statuses, or get(1) throws. A null or empty list triggers a full rebind,
     * and an unknown status changes nothing.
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
            // Set before the rebind so that the full bind takes the results branch and reads the
            // scores from Realm.
            this.quiz_completed = true;
            super.bind(submitAndResultQuizBinding, position, payloads);
        }
    }

    @Override
    public void unbind(ViewHolder<ItemSubmitAndResultQuizBinding> viewHolder) {
        // Releases the Realm instance opened in bind, dropping first a pending
        // unanswered count, which would read it after the close.
        super.unbind(viewHolder);
        handler.removeCallbacksAndMessages(null);
        realmDb.close();
        realmDb = null;
    }

    @Override
    public int getLayout() {
        return R.layout.item_submit_and_result_quiz;
    }


    /**
     * Only confirming keeps retake disabled while the request is pending; both Cancel and
     * dismissing the dialog re-enable the button.
     */
    private void showConfirmationDialogForRetake(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Are you sure?");

        builder.setMessage("You won't be able to see this attempt if you re-take. Are you sure you want to re-take the quiz? ");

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
     * Restores the submit button to enabled at full opacity and hides its loader.
     */
    private void enableSubmitQuizButton(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding) {
        submitAndResultQuizBinding.submitQuizLyt.submitQuizButton.setEnabled(true);
        submitAndResultQuizBinding.submitQuizLyt.submitQuizButton.setAlpha(1.0f);
        submitAndResultQuizBinding.submitQuizLyt.loader.setVisibility(View.GONE);
    }

    /**
     * Greys the button to 40% opacity and shows the loader while the submit is pending.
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
     * Also hides an earlier retake error before the new attempt starts.
     */
    private void disableRetakeQuizButton(ItemSubmitAndResultQuizBinding submitAndResultQuizBinding) {
        submitAndResultQuizBinding.quizResultsLyt.retakeQuiz.setEnabled(false);
        submitAndResultQuizBinding.quizResultsLyt.retakeQuiz.setAlpha(0.4f);
        submitAndResultQuizBinding.quizResultsLyt.loader.setVisibility(View.VISIBLE);
        submitAndResultQuizBinding.quizResultsLyt.retakeQuizErrorText.setVisibility(View.GONE);
    }
}
