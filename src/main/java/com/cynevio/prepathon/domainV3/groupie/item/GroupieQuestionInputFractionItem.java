/*
 * Shows a fraction question in a Groupie list as two numeric fields, a numerator and a
 * denominator, and reports what the user types. bind picks one of three states from the stored
 * user answer and the quiz-completed flag: a locked review of the stored answer, a locked reveal
 * of the correct fraction, or empty editable fields. While the card is unanswered, both fields are
 * watched through RxTextView. Every non-empty change sends the latest numerator, denominator and
 * error text to the click manager. Subscriptions gather in one composite until unbind clears them,
 * so a bind's watchers last until the matching unbind.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.view.View;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemInputFractionBinding;
import com.cynevio.prepathon.domainV3.QuizItemClickManager;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class GroupieQuestionInputFractionItem extends Item<ItemInputFractionBinding> {
    private ChannelQuestion question;
    private QuizItemClickManager clickManager;
    private QuizUserCard userQuestion;
    /**
     * Last values parsed from each field. Both start at 0 and survive a non-numeric edit, so each
     * callback carries the most recent valid pair.
     */
    int numerator, denominator;
    private Observable<CharSequence> _numeratorFieldObs, _denominatorFieldObs;
    /**
     * Holds the text-change subscriptions of the current binding until unbind.
     */
    CompositeSubscription compositeSubscription;
    String errorMessage;
    private boolean isQuizCompleted;

    public GroupieQuestionInputFractionItem(ChannelQuestion question, QuizUserCard userQuestion,
                                            QuizItemClickManager clickManager, boolean isQuizCompleted) {
        this.question = question;
        this.userQuestion = userQuestion;
        this.clickManager = clickManager;
        compositeSubscription = new CompositeSubscription();
        this.isQuizCompleted = isQuizCompleted;
    }

    @Override
    public void bind(ItemInputFractionBinding viewBinding, int position) {

        // Answered card: the stored fraction is shown in locked fields. answer_status is compared
        // case-insensitively with "right" to choose between the green check and the red cross with
        // the correct fraction. A null userQuestion skips both locked branches and leaves the
        // fields editable.
        if( userQuestion != null && userQuestion.realmGet$answered()){
            viewBinding.numerator.setEnabled(false);
            viewBinding.denominator.setEnabled(false);

            viewBinding.numerator.setText(String.valueOf(userQuestion.realmGet$ans_frac_numerator()));
            viewBinding.denominator.setText(String.valueOf(userQuestion.realmGet$ans_frac_denominator()));
            viewBinding.imgStatus.setVisibility(View.VISIBLE);

            if(userQuestion.realmGet$answer_status().equalsIgnoreCase("right")){

                viewBinding.imgStatus.setImageResource(R.drawable.i_check_mark_green);
                viewBinding.correctAnswer.setVisibility(View.GONE);
            }else{
                viewBinding.correctAnswer.setVisibility(View.VISIBLE);
                viewBinding.imgStatus.setImageResource(R.drawable.i_cross_red);
                viewBinding.correctAnswer.setText("Correct numerator is " + question.realmGet$right_frac_numerator() + " and correct denominator is " + question.realmGet$right_frac_denominator());
            }

        }else if(userQuestion!=null && !userQuestion.realmGet$answered() && this.isQuizCompleted){
            // Quiz over but this card unanswered: the fields are locked and emptied, and the card
            // is marked wrong with the correct fraction shown.
            viewBinding.numerator.setEnabled(false);
            viewBinding.denominator.setEnabled(false);
            viewBinding.numerator.getText().clear();
            viewBinding.denominator.getText().clear();
            viewBinding.imgStatus.setVisibility(View.VISIBLE);
            viewBinding.correctAnswer.setVisibility(View.VISIBLE);
            viewBinding.imgStatus.setImageResource(R.drawable.i_cross_red);
            viewBinding.correctAnswer.setText("Correct numerator is " + question.realmGet$right_frac_numerator() + " and correct denominator is " + question.realmGet$right_frac_denominator());
        }else{
            // enable the input fields and clear them for reuse
            viewBinding.numerator.setEnabled(true);
            viewBinding.denominator.setEnabled(true);

            viewBinding.numerator.getText().clear();
            viewBinding.denominator.getText().clear();
            viewBinding.imgStatus.setVisibility(View.GONE);
            viewBinding.correctAnswer.setVisibility(View.GONE);
        }

        // Watchers are also attached for an unanswered card in a finished quiz. The fields were
        // just cleared, so the empty text RxTextView emits on subscribe is skipped by the
        // emptiness check.
        if(userQuestion==null || !userQuestion.realmGet$answered()) {
            _numeratorFieldObs = RxTextView.textChanges(viewBinding.numerator);
            _denominatorFieldObs = RxTextView.textChanges(viewBinding.denominator);

            compositeSubscription.add(_numeratorFieldObs.subscribe(charSequence -> {
                // Empty text is ignored, so clearing a field sends nothing and the last parsed
                // value stays. Example: typing 3 here before any denominator sends (3, 0, ""),
                // then typing 4 in the denominator sends (3, 4, "").
                if (charSequence.toString() != null && !charSequence.toString().isEmpty()) {
                    // The text is parsed only when Strings.isNumeric accepts it. Otherwise
                    // numerator keeps its previous value, and the callback still fires with the
                    // error text.
                    if (Strings.isNumeric(charSequence.toString())) {
                        numerator = Integer.parseInt(charSequence.toString());
                        errorMessage = "";
                    }else{
                        errorMessage = "Please enter a number";
                    }

                    clickManager.onInputFraction(numerator, denominator, errorMessage);
                }
            }));

            compositeSubscription.add(_denominatorFieldObs.subscribe(charSequence -> {
                if (charSequence.toString() != null && !charSequence.toString().isEmpty()) {
                    if (Strings.isNumeric(charSequence.toString())) {
                        // Mirrors the numerator handler. Both handlers share errorMessage, so the
                        // field edited last decides which error is sent.
                        denominator = Integer.parseInt(charSequence.toString());
                        errorMessage = "";
                    }else {
                        errorMessage = "Please enter a number";
                    }

                    clickManager.onInputFraction(numerator, denominator, errorMessage);
                }
            }));

        }
    }


    @Override
    public void bind(ItemInputFractionBinding viewBinding, int position, List<Object> payloads) {

        if(!payloads.isEmpty() && payloads.contains(userQuestion)) {
            super.bind(viewBinding, position, payloads);
        }
        else {
            super.bind(viewBinding, position, payloads);
        }
    }

    @Override
    public void unbind(ViewHolder<ItemInputFractionBinding> holder) {
        super.unbind(holder);
        // clear keeps the composite usable for the next bind
        compositeSubscription.clear();
    }

    @Override
    public int getLayout() {
        return R.layout.item_input_fraction;
    }
}
