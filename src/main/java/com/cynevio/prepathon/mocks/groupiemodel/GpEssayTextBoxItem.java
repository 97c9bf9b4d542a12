/*
 * Groupie row holding the free-text essay or précis answer box. A full bind prefills the box from
 * the question's saved answer, then subscribes to text changes. It reports the debounced text
 * through ClickManager, and unbind drops that subscription so a recycled view does not keep
 * reporting to this item.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.text.Html;

import com.genius.groupie.Item;
import com.genius.groupie.ViewHolder;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionEssayAndPrecisInputItemBinding;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class GpEssayTextBoxItem extends Item<MockQuestionEssayAndPrecisInputItemBinding>{

    private UserQuestion userQuestion;

    /**
     * Created once per item and reused across bind and unbind cycles, so each bind adds one
     * subscription that the next unbind clears.
     */
    CompositeSubscription compositeSubscription;

    private Observable<CharSequence> _inputFieldObs;

    private ClickManager clickManager;

    public interface ClickManager{
        void updateAnswerText(String answer_text);
    }

    public GpEssayTextBoxItem(UserQuestion userQuestion, ClickManager clickManager) {
        this.userQuestion = userQuestion;
        this.clickManager = clickManager;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_essay_and_precis_input_item;
    }

    @Override
    public void bind(MockQuestionEssayAndPrecisInputItemBinding viewBinding, int position) {

        // Only an answered question with non-empty saved text is prefilled; every other case,
        // including a null question, empties the box so recycled text never leaks in.
        if(userQuestion != null && userQuestion.answered) {
            if (userQuestion.answer_text != null && !userQuestion.answer_text.isEmpty()) {
                viewBinding.inputField.setText(Html.fromHtml(userQuestion.answer_text));
            } else {
                viewBinding.inputField.setText("");
            }
        }else{
            viewBinding.inputField.setText("");
        }

        // RxBinding emits the current text on subscribe, so the prefilled answer (or "") is also
        // reported once. A burst of keystrokes yields a single callback 500 ms after the last one,
        // and under RxJava 1 that callback runs on the computation scheduler, not the main thread.
        _inputFieldObs = RxTextView.textChanges(viewBinding.inputField).debounce(500, TimeUnit.MILLISECONDS);

        compositeSubscription.add(
                _inputFieldObs.subscribe(t -> {
                    clickManager.updateAnswerText(t.toString());
                })
        );
    }

    @Override
    public void unbind(ViewHolder<MockQuestionEssayAndPrecisInputItemBinding> holder) {
        super.unbind(holder);
        if(compositeSubscription != null){
            // clear() keeps the composite usable for the next bind
            compositeSubscription.clear();
        }
    }
}
