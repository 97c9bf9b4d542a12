/*
 * Shows a strip of numbered question buttons followed by one extra submit button, built from a
 * list of QuizUserCard objects indexed by question position. Each number row's background and text
 * color come from its card's answered, marked-for-review and visited flags, and from whether the
 * row is current_selected_position. A different order of checks applies when showingSolution is
 * set. The submit row shows either the result string or the submit string, depending on
 * isQuizCompleted, and highlights itself when selected. Tapping a different row only reports the
 * old and new positions to the ClickManager. The selection itself moves when the owner calls
 * setQuestionState, switchToSubmitTab or switchFromSubmitTab.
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

public class NewMockQuestionNumberAdapter extends RecyclerView.Adapter {

    /**
     * One card per question row. The shown code only appends or replaces cards with set, so
     * existing row positions stay stable.
     */
    private List<QuizUserCard> userQuestions;
    private static final int QUESTION_NO_ROW_LAYOUT = 1;
    private static final int SUBMIT_QUIZ_ROW_LAYOUT = 2;
    private Context context;
    private ClickManager clickManager;
    private LayoutInflater layoutInflater;
    /**
     * The row drawn as active. It starts at 0, the first question, and equals userQuestions.size()
     * when the submit row is selected.
     */
    private int current_selected_position;
    /**
     * When true, number rows use the solution-view order of checks in onBindViewHolder.
     */
    boolean showingSolution = false;
    private boolean isQuizCompleted;

    public NewMockQuestionNumberAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        this.clickManager = clickManager;
        userQuestions = new ArrayList<>();
        // Created once from the context and reused for every holder.
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Called on a tap with the currently selected position and the tapped position.
     */
    public interface ClickManager {
        void setCurrentPosition(int old_position, int new_position);
    }

    public void setQuestionState(int current_position, int previous_position, QuizUserCard current_user_question, QuizUserCard previous_user_question) {
        // Both rows are redrawn because one loses the active style and the other gains it. The row
        // passed as previous_position becomes current_selected_position.
        userQuestions.set(current_position, current_user_question);
        notifyItemChanged(current_position);

        userQuestions.set(previous_position, previous_user_question);
        notifyItemChanged(previous_position);
        this.current_selected_position = previous_position;
    }

    public void switchToSubmitTab(int current_position, int previous_position, QuizUserCard userQuestion) {
        // Only the card at current_position is replaced. The row at previous_position is just
        // redrawn and becomes the selected row.
        userQuestions.set(current_position, userQuestion);
        notifyItemChanged(current_position);
        notifyItemChanged(previous_position);
        this.current_selected_position =  previous_position;
    }

    public void switchFromSubmitTab(int current_position, int previous_position, QuizUserCard userQuestion) {
        // Here the card is stored at previous_position, which also becomes the selection, while
        // current_position is only redrawn.
        userQuestions.set(previous_position, userQuestion);
        notifyItemChanged(previous_position);
        notifyItemChanged(current_position);
        this.current_selected_position =  previous_position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case QUESTION_NO_ROW_LAYOUT:
                return new QuestionNumberHolder(layoutInflater.inflate(R.layout.quiz_ques_no_item, parent,false));
            case SUBMIT_QUIZ_ROW_LAYOUT:
                return new SubmitQuizHolder(layoutInflater.inflate(R.layout.quiz_ques_no_submit_quiz_item, parent,false));
        }
        // getItemViewType returns only the two types above, so any other value ends here.
        throw new IllegalArgumentException("viewType not supported");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof QuestionNumberHolder) {
            QuestionNumberHolder questionNumberHolder = (QuestionNumberHolder) holder;
            // Numbers are one-based: row 0 shows "1".
            questionNumberHolder.question_no_txt.setText(String.valueOf(position + 1));
            QuizUserCard userQuestion = userQuestions.get(position);

            if (showingSolution) {

                // Solution view checks the active states first, and answered before flagged. So an
                // active row that is both answered and flagged gets the answered active drawable.
                if (position == current_selected_position && userQuestions.get(position).realmGet$answered()) {
                    // answered and active
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context,R.drawable.question_answered_active_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else if (position == current_selected_position && userQuestions.get(position).realmGet$is_marked_review()) {
                    // flagged and active
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_review_active_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (position == current_selected_position && !userQuestions.get(position).realmGet$is_visited()) {
                    // not visited and active
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_active_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (userQuestions.get(position).realmGet$answered()) {
                    // answered
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_answered_default_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                }  else if (userQuestions.get(position).realmGet$is_marked_review()) {
                    // flagged
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_review_default_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else if (!userQuestions.get(position).realmGet$is_visited()) {
                    // not visited
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_default_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (position == current_selected_position) {
                    // not answered and active
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_not_answered_active_state));
                    // Reached only for a selected row that is visited, unanswered and unflagged,
                    // so this is the only place the not-answered active style applies in solution
                    // view.
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    // not answered
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_not_answered_default_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

            }

            // not showing solution, user filling quiz
            else {

                // While the quiz is being filled in, the order is: not visited and unanswered,
                // then flagged, then answered. So a row both answered and flagged shows the review
                // drawable here but the answered drawable in solution view.
                if (position == current_selected_position && userQuestion != null && !userQuestion.realmGet$is_visited() && !userQuestion.realmGet$answered()) {
                    // not visited and active state
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_active_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (position == current_selected_position && userQuestion != null && userQuestion.realmGet$is_marked_review()) {
                    // flagged and active state
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_review_active_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if(position == current_selected_position && userQuestion != null && userQuestion.realmGet$answered()) {
                    // answered and active state
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_answered_active_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (position == current_selected_position && userQuestion != null && !userQuestion.realmGet$answered()) {
                    // not answered and active
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_not_answered_active_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (userQuestion != null && !userQuestion.realmGet$is_visited() && !userQuestion.realmGet$answered()) {
                    // not visited
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_default_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (userQuestion != null && userQuestion.realmGet$is_marked_review()) {
                    // flagged
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_review_default_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else if (userQuestion != null && userQuestion.realmGet$answered()) {
                    // answered
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_answered_default_state));
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else if (userQuestion != null && !userQuestion.realmGet$answered()) {
                    // not answered
                    questionNumberHolder.question_no_txt.setBackground(ContextCompat.getDrawable(context, R.drawable.question_not_answered_default_state));
                    // This is the last branch. A null card matches none of them, so the row keeps
                    // whatever background and color its view already had.
                    questionNumberHolder.question_no_txt.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }

        } else if(holder instanceof SubmitQuizHolder) {
            SubmitQuizHolder submitQuizHolder = (SubmitQuizHolder) holder;

            // The same row doubles as the way back to results once the quiz is completed, so only
            // its label changes.
            if(isQuizCompleted) {
                submitQuizHolder.submit_quiz.setText(context.getString(R.string.result_txt));
            }else {
                submitQuizHolder.submit_quiz.setText(context.getString(R.string.submit_txt));
            }

            // The submit row is highlighted only when current_selected_position equals
            // userQuestions.size().
            if(current_selected_position == position) {
                submitQuizHolder.submit_quiz.setTextColor(ContextCompat.getColor(context, R.color.bunker));
                submitQuizHolder.question_selected_indicator.setVisibility(View.VISIBLE);
            } else {
                submitQuizHolder.submit_quiz.setTextColor(ContextCompat.getColor(context, R.color.transparent_bunker));
                submitQuizHolder.question_selected_indicator.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Rows 0 to size-1 are questions and row size is the submit row: with 10 cards, row 10 is
        // the submit row.
        if(position < userQuestions.size()) {
            return QUESTION_NO_ROW_LAYOUT;
        } else {
            return SUBMIT_QUIZ_ROW_LAYOUT;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the submit row, so an empty card list still shows one row.
        return userQuestions.size() + 1;
    }

    public void addUserQuestions(List<QuizUserCard> userQuestions) {
        // Appends without clearing, so a second call adds further rows before the submit row. The
        // full refresh also recomputes view types.
        this.userQuestions.addAll(userQuestions);
        notifyDataSetChanged();
    }

    public void setQuizCompletedFlag(boolean isQuizCompleted) {
        this.isQuizCompleted = isQuizCompleted;

        // getItemCount is always at least 1, so this always refreshes the last row, the submit
        // button, to swap its label.
        if(getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }

    }

    /**
     * Holder for the trailing submit row. Its layout also has a question_selected_indicator view,
     * like the number rows.
     */
    public class SubmitQuizHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.question_selected_indicator)
        View question_selected_indicator;
        @Bind(R.id.submit_quiz)
        TextView submit_quiz;

        public SubmitQuizHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView. It must run before onBindViewHolder touches
            // those fields.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A tap on the row that is already selected sends nothing. Otherwise the callback
            // receives the old and new positions and does not move the highlight itself.
            if(current_selected_position != getAdapterPosition()) {
                clickManager.setCurrentPosition(current_selected_position, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for one numbered question row. Its fields are filled by ButterKnife from the row
     * view.
     */
    public class QuestionNumberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.question_no_txt)
        TextView question_no_txt;
        @Bind(R.id.question_selected_indicator)
        View question_selected_indicator;

        public QuestionNumberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Same rule as the submit row: only a tap on a different row reaches the ClickManager,
            // and the selection changes only through the setters above.
            if(current_selected_position != getAdapterPosition()) {
                clickManager.setCurrentPosition(current_selected_position, getAdapterPosition());
            }
        }
    }
}
