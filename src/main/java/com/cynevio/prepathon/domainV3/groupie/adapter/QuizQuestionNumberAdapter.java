/*
 * Shows a row of question numbers plus one extra submit row at the end, coloring each number by
 * whether its card is answered right, wrong or not at all and marking the selected position. A tap
 * on a row only reports the old and new positions to ClickManager. The selection changes only when
 * setQuestionState, switchToSubmitTab or switchFromSubmitTab run; they store the new cards, rebind
 * both affected rows and record the new position. current_selected_position is the state every
 * bind reads, and setQuizCompletedFlag switches the submit label between submit and result.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;

import java.util.ArrayList;
import java.util.List;

public class QuizQuestionNumberAdapter extends RecyclerView.Adapter{

    /**
     * View-type codes: positions below userQuestions.size() use 1, and the single position equal
     * to it uses 2.
     */
    private static final int SUBMIT_QUIZ_ROW_LAYOUT= 2;
    private static final int QUESTION_NO_ROW_LAYOUT= 1;
    private Context context;
    private ClickManager clickManager;
    private List<QuizUserCard> userQuestions;
    private LayoutInflater layoutInflater;
    /**
     * Starts at 0, so the first question row is drawn selected until a switch method changes it;
     * it equals userQuestions.size() while the submit row is selected.
     */
    private int current_selected_position;
    private boolean isQuizCompleted;//whereas result has been declared for this quiz or not. true means quiz is completed.

    public QuizQuestionNumberAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        this.clickManager = clickManager;
        userQuestions = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }



    /**
     * Both positions must be question indices below userQuestions.size(), since List.set throws
     * otherwise. The cards replace the stored ones, so the two rebinds pick up their new answer
     * state.
     */
    public void setQuestionState(int previous_selected_position, int current_selected_position, QuizUserCard pre_ques_card, QuizUserCard cur_ques_card) {
        userQuestions.set(previous_selected_position, pre_ques_card);
        notifyItemChanged(previous_selected_position);

        userQuestions.set(current_selected_position, cur_ques_card);
        notifyItemChanged(current_selected_position);
        this.current_selected_position = current_selected_position;
    }

    /**
     * Here current_selected_position is the submit row index, which has no card, so only the
     * previous question's card is stored. Both rows are notified so the old one loses its
     * indicator and the submit row gains it.
     */
    public void switchToSubmitTab(int previous_selected_position, int current_selected_position, QuizUserCard pre_ques_card) {
        userQuestions.set(previous_selected_position, pre_ques_card);
        notifyItemChanged(previous_selected_position);
        notifyItemChanged(current_selected_position);
        this.current_selected_position = current_selected_position;
    }

    /**
     * The submit row is only rebound to drop its highlight, while the newly selected question gets
     * its stored card replaced.
     */
    public void switchFromSubmitTab(int submitQuiz_position, int current_selected_position, QuizUserCard cur_ques_card) {
        userQuestions.set(current_selected_position, cur_ques_card);
        notifyItemChanged(current_selected_position);
        notifyItemChanged(submitQuiz_position);
        this.current_selected_position = current_selected_position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case QUESTION_NO_ROW_LAYOUT:
                return new QuestionNumberHolder(layoutInflater.inflate(R.layout.quiz_ques_no_item, parent, false));
            case SUBMIT_QUIZ_ROW_LAYOUT:
                return new SubmitQuizHolder(layoutInflater.inflate(R.layout.quiz_ques_no_submit_quiz_item, parent, false));
            default:
                throw new IllegalArgumentException("viewType not supported");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are recycled, so every branch sets the indicator visibility and the text color
        // again instead of relying on what the holder showed before.
        if (holder instanceof QuestionNumberHolder) {
            QuestionNumberHolder quesHolder = (QuestionNumberHolder) holder;
            // Numbers are shown 1-based: position 0 shows 1 and position 4 shows 5.
            quesHolder.question_no_txt.setText(String.valueOf(position+1));
            QuizUserCard card= userQuestions.get(position);
            // A selected row shows the indicator tinted like its text: ocean_green for a right
            // answer, red_damask for wrong, bunker when unanswered.
            if (position==current_selected_position&&card.realmGet$answered()&&card.realmGet$answer_status().equals("right")) {
                quesHolder.question_selected_indicator.setVisibility(View.VISIBLE);
                quesHolder.question_selected_indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.ocean_green));
                quesHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.ocean_green));
            } else if (position==current_selected_position&&card.realmGet$answered()&&card.realmGet$answer_status().equals("wrong")){
                quesHolder.question_selected_indicator.setVisibility(View.VISIBLE);
                quesHolder.question_selected_indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.red_damask));
                quesHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.red_damask));
            } else if (position==current_selected_position&&!card.realmGet$answered()){
                quesHolder.question_selected_indicator.setVisibility(View.VISIBLE);
                quesHolder.question_selected_indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.bunker));
                quesHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.bunker));
            } else if (card.realmGet$answered()&&card.realmGet$answer_status().equals("right")) {
                quesHolder.question_selected_indicator.setVisibility(View.INVISIBLE);
                quesHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.ocean_green));
            } else if (card.realmGet$answered()&&card.realmGet$answer_status().equals("wrong")){
                quesHolder.question_selected_indicator.setVisibility(View.INVISIBLE);
                quesHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.red_damask));
            } else if (!card.realmGet$answered()){
                quesHolder.question_selected_indicator.setVisibility(View.INVISIBLE);
                quesHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.transparent_bunker));
            }
        } else if (holder instanceof SubmitQuizHolder) {
            SubmitQuizHolder submitHolder= (SubmitQuizHolder) holder;
            if (isQuizCompleted) {
                //Submitted already, so show result button text
                submitHolder.submit_quiz.setText(context.getString(R.string.result_txt));
            } else {
                //Not-submitted yet, so show simply submit
                submitHolder.submit_quiz.setText(context.getString(R.string.submit_txt));
            }
            // The submit row counts as selected when current_selected_position equals its
            // position, that is userQuestions.size(), as set by switchToSubmitTab.
            if (current_selected_position==position) {
                submitHolder.submit_quiz.setTextColor(ContextCompat.getColor(context, R.color.bunker));
                submitHolder.question_selected_indicator.setVisibility(View.VISIBLE);
            } else {
                submitHolder.submit_quiz.setTextColor(ContextCompat.getColor(context, R.color.transparent_bunker));
                submitHolder.question_selected_indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 questions, positions 0 to 9 are question rows and position 10 is the submit row.
        if (position < userQuestions.size()) {
            return QUESTION_NO_ROW_LAYOUT;
        } else {
            return SUBMIT_QUIZ_ROW_LAYOUT;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the submit row, so an adapter with no questions still has one row.
        return userQuestions.size()+1;
    }


    /**
     * Appends rather than replaces. The submit row moves to the new end, for example from position
     * 0 to 10 after adding 10 cards to an empty adapter.
     */
    public void addUserQuestions(List<QuizUserCard> userCards) {
        userQuestions.addAll(userCards);
        notifyDataSetChanged();
    }

    /**
     * Only the last row, the submit row at index userQuestions.size(), is rebound, so its label
     * switches between submit and result.
     */
    public void setQuizCompletedFlag(boolean quizCompleted) {
        isQuizCompleted =quizCompleted;
        if (getItemCount() > 0)
            notifyItemChanged(getItemCount()-1);
    }

    public class QuestionNumberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.question_no_txt)
        TextView question_no_txt;

        @Bind(R.id.question_selected_indicator)
        View question_selected_indicator;

        public QuestionNumberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the already selected row does nothing. Otherwise the stored selection and
            // the tapped position go to ClickManager without changing current_selected_position
            // here.
            if (current_selected_position != getAdapterPosition()) {
                clickManager.setCurrentPosition(current_selected_position, getAdapterPosition());
            }
        }
    }

    public class SubmitQuizHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.submit_quiz)
        TextView submit_quiz;

        @Bind(R.id.question_selected_indicator)
        View question_selected_indicator;

        public SubmitQuizHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Same rule as for question rows: the submit position is reported only when it is not
            // already selected.
            if (current_selected_position != getAdapterPosition()){
                clickManager.setCurrentPosition(current_selected_position,getAdapterPosition());
            }
        }
    }

    /**
     * Receives the previously selected position and the tapped position from a click on either
     * kind of holder.
     */
    public interface ClickManager {
        void setCurrentPosition(int previous_selected_position, int adapter_position);
    }

}
