/*
 * Shows a single-field question in a Groupie list covering three answer kinds chosen by ques_type:
 * a whole number, free text, and a decimal judged against a range. bind uses the stored user
 * answer and the quiz-completed flag to do one of three things: show the stored answer locked with
 * a check or cross, show the correct answer locked for an unanswered finished quiz, or leave the
 * field empty and editable. For unanswered cards it subscribes to the field's text changes with
 * the parser that matches the type. Each non-empty result goes to the matching click-manager
 * callback. Subscriptions collect in a composite that unbind clears.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemFillTextBinding;
import com.cynevio.prepathon.domainV3.QuizItemClickManager;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmFloat;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class GroupieQuestionInputItem extends Item<ItemFillTextBinding> {
    private ChannelQuestion question;
    private QuizItemClickManager clickManager;
    private QuizUserCard userQuestion;
    private Observable<CharSequence> _inputFieldObs;
    /**
     * Last successfully parsed number and range. An invalid edit keeps the old value and sends it
     * again with the error text.
     */
    private int number;
    private float range;
    private String errorMessage;
    CompositeSubscription compositeSubscription;
    private boolean isQuizCompleted;

    public GroupieQuestionInputItem(ChannelQuestion question, QuizUserCard userQuestion ,
                                    QuizItemClickManager clickManager, boolean isQuizCompleted) {
        this.question = question;
        this.userQuestion = userQuestion;
        this.clickManager = clickManager;
        this.isQuizCompleted = isQuizCompleted;

        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void bind(ItemFillTextBinding viewBinding, int position) {
        // check if already answered
        if(userQuestion!=null && userQuestion.realmGet$answered()){
            viewBinding.inputAnswer.setEnabled(false);

            // The stored answer is shown through the getter that matches ques_type. A type outside
            // the three leaves the field text unchanged.
            if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)){
                viewBinding.inputAnswer.setText(String.valueOf(userQuestion.realmGet$ans_input_num()));

            }else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT)){
                viewBinding.inputAnswer.setText(userQuestion.realmGet$ans_input_text());

            }else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE)){
                viewBinding.inputAnswer.setText(String.valueOf(userQuestion.realmGet$ans_input_range()));
            }


            viewBinding.imgStatus.setVisibility(View.VISIBLE);

            // A case-insensitive "right" shows the green check and hides the correct answer. Any
            // other status shows the cross and the expected answer for the type.
            if(userQuestion.realmGet$answer_status().equalsIgnoreCase("right")){
                viewBinding.imgStatus.setImageResource(R.drawable.i_check_mark_green);

                viewBinding.correctAnswer.setVisibility(View.GONE);

            }else{
                viewBinding.correctAnswer.setVisibility(View.VISIBLE);
                viewBinding.imgStatus.setImageResource(R.drawable.i_cross_red);
                if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)){
                    viewBinding.correctAnswer.setText("Correct answer is " + String.valueOf(question.realmGet$right_input_num()));

                }else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT)){
                    viewBinding.correctAnswer.setText("Correct answer is " + question.realmGet$right_input_text());

                }else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE)){
                    // The right range is read as a list whose first entry is the lower bound and
                    // second the upper bound, so it must hold at least two values. For example,
                    // entries 1.5 and 2.5 produce "Correct answer is between 1.5 and 2.5".
                    float rightAnsFrom = question.realmGet$right_input_range().get(0).realmGet$value();
                    float rightAnsTo = question.realmGet$right_input_range().get(1).realmGet$value();
                    viewBinding.correctAnswer.setText("Correct answer is between " + rightAnsFrom + " and " + rightAnsTo);
                }
            }

        }else if(userQuestion!=null && !userQuestion.realmGet$answered() && isQuizCompleted){
            // Quiz finished without an answer: input is locked and emptied for reuse, no status
            // shows, and the correct answer text is set and shown for the matching type.
            viewBinding.inputAnswer.setEnabled(false);
            viewBinding.inputAnswer.getText().clear();
            viewBinding.imgStatus.setVisibility(View.GONE);
            viewBinding.correctAnswer.setVisibility(View.VISIBLE);
            if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)){
                viewBinding.correctAnswer.setText("Correct answer is " + String.valueOf(question.realmGet$right_input_num()));

            }else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT)){
                viewBinding.correctAnswer.setText("Correct answer is " + question.realmGet$right_input_text());

            }else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE)){
                float rightAnsFrom = question.realmGet$right_input_range().get(0).realmGet$value();
                float rightAnsTo = question.realmGet$right_input_range().get(1).realmGet$value();
                viewBinding.correctAnswer.setText("Correct answer is between " + rightAnsFrom + " and " + rightAnsTo);
            }
        }else{
            // enable the input fields and clear them for reuse
            viewBinding.inputAnswer.setEnabled(true);
            viewBinding.inputAnswer.getText().clear();
            viewBinding.imgStatus.setVisibility(View.GONE);
            viewBinding.correctAnswer.setVisibility(View.GONE);

            // The Done action is only logged. Returning false lets the default IME handling of the
            // action still run.
            viewBinding.inputAnswer.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.e("Tapp", "Tapped");
                }
                return false;
            });

        }

        // This also runs for an unanswered card in a finished quiz. The cleared field makes the
        // first emitted text empty, which every handler skips.
        if(userQuestion==null || !userQuestion.realmGet$answered()) {

            _inputFieldObs = RxTextView.textChanges(viewBinding.inputAnswer);

            // set the observable patterns as needed
            if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT)){
                // Free text is passed through as typed. Empty text is never sent, so deleting all
                // characters sends nothing.
                compositeSubscription.add(_inputFieldObs.subscribe(charSequence -> {
                    if(charSequence.toString() != null && !charSequence.toString().isEmpty()){
                        clickManager.onInputText(charSequence.toString());
                    }
                }));
            }else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)){
                compositeSubscription.add(_inputFieldObs.subscribe(charSequence -> {
                    if(charSequence.toString() != null && !charSequence.toString().isEmpty()){
                        // The text is parsed only when Strings.isNumeric accepts it. Otherwise
                        // number keeps its last value and is sent with the error.
                        if(Strings.isNumeric(charSequence.toString())){
                            number = Integer.parseInt(charSequence.toString());
                            errorMessage = "";
                        }else{
                            errorMessage = "Please enter a number";
                        }
                        clickManager.onInputNumber(number,errorMessage);
                    }
                }));
            }else if(question.realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE)){
                compositeSubscription.add(_inputFieldObs.subscribe(charSequence -> {
                    if(charSequence.toString() != null && !charSequence.toString().isEmpty()){
                        // Float.parseFloat decides validity here instead of Strings.isNumeric, so
                        // decimals pass. Example: "2.5" sends (2.5, ""). Then "2.5x" throws, range
                        // stays 2.5, and (2.5, "Please enter a number") is sent.
                        try{
                            range = Float.parseFloat(charSequence.toString());
                            errorMessage = "";

                        }catch (NumberFormatException ex){
                            ex.printStackTrace();
                            errorMessage = "Please enter a number";

                        }
                        clickManager.onInputRange(range,errorMessage);
                    }
                }));
            }
        }
    }


    @Override
    public void unbind(ViewHolder<ItemFillTextBinding> holder) {
        super.unbind(holder);
        if(compositeSubscription!=null){
            // clear keeps the composite usable for the next bind
            compositeSubscription.clear();
        }
    }


    @Override
    public void bind(ItemFillTextBinding viewBinding, int position, List<Object> payloads) {

        if(!payloads.isEmpty() && payloads.contains(userQuestion)) {
            super.bind(viewBinding, position, payloads);
        }
        else {
            super.bind(viewBinding, position, payloads);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_fill_text;
    }
}
