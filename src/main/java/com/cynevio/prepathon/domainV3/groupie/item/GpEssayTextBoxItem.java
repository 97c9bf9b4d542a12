/*
 * Provides the text box for a written answer to one quiz question, restores any saved answer, and
 * reports edits through ClickManager. Each bind fills the field, enables it or locks it, and then
 * subscribes to its text changes through a debounce. The listener receives the text together with
 * the question number given at construction. Subscriptions live in one composite that unbind
 * clears, so a recycled view stops reporting answers for this item.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.text.Html;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionEssayAndPrecisInputItemBinding;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class GpEssayTextBoxItem extends Item<MockQuestionEssayAndPrecisInputItemBinding> {
    private QuizUserCard userQuestion;
    private ClickManager clickManager;
    private Observable<CharSequence> _inputFieldObs;
    CompositeSubscription compositeSubscription;
    private int questionNo;
    private boolean isQuizCompleted;

    public GpEssayTextBoxItem(QuizUserCard userQuestion, ClickManager clickManager, int questionNo, boolean isQuizCompleted) {
        this.userQuestion = userQuestion;
        this.clickManager = clickManager;
        this.questionNo = questionNo;
        this.isQuizCompleted = isQuizCompleted;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void bind(MockQuestionEssayAndPrecisInputItemBinding viewBinding, int position) {
        // A stored answer is restored only when the card is marked answered and has non-empty
        // text. Otherwise the field is cleared.
        if (userQuestion != null && userQuestion.realmGet$answered()) {
            if (userQuestion.realmGet$ans_input_text() != null && !userQuestion.realmGet$ans_input_text().isEmpty()) {
                viewBinding.inputField.setText(Html.fromHtml(userQuestion.realmGet$ans_input_text()));
            } else {
                viewBinding.inputField.setText("");
            }
        } else {
            viewBinding.inputField.setText("");
        }
        if (isQuizCompleted) {
            viewBinding.inputField.setEnabled(false);
        } else {
            viewBinding.inputField.setEnabled(true);
        }
        // RxBinding's textChanges emits the current text on subscribe, so 500 ms after binding the
        // restored or cleared text reaches updateAnswerText even if nobody types. A burst of
        // keystrokes yields one call, 500 ms after the last one.
        _inputFieldObs = RxTextView.textChanges(viewBinding.inputField).debounce(500, TimeUnit.MILLISECONDS);
        // Debounce with no scheduler argument emits on RxJava's computation scheduler, so
        // updateAnswerText runs off the main thread.
        compositeSubscription.add(
                _inputFieldObs.subscribe(charSequence -> clickManager.updateAnswerText(charSequence.toString(), questionNo)));
    }

    @Override
    public void unbind(ViewHolder<MockQuestionEssayAndPrecisInputItemBinding> holder) {
        super.unbind(holder);
        if (compositeSubscription != null) {
            // clear() keeps the composite usable for the next bind
            compositeSubscription.clear();
        }

    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_essay_and_precis_input_item;
    }

    /**
     * Receives the latest debounced text along with the question number this item was built with.
     */
    public interface ClickManager {
        void updateAnswerText(String answerText, int questionNo);
    }
}
