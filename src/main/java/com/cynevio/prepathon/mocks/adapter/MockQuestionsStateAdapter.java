/*
 * Drives a grid of numbered question cells as a plain RecyclerView.Adapter. Each cell is styled
 * from its UserQuestion's answered, marked_review and visited flags and from whether it is the
 * current question. addUserQuestions loads the list and the mode, setQuestionState swaps in
 * updated UserQuestion objects and redraws the affected cells, and setCurrentPosition moves the
 * highlight without redrawing. A tap on a different cell is reported to the ClickManager with the
 * old and new positions. The highlight itself changes only through setQuestionState or
 * setCurrentPosition.
 */
package com.cynevio.prepathon.mocks.adapter;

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
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.List;

public class MockQuestionsStateAdapter extends RecyclerView.Adapter {
    private Context _context;
    private List<UserQuestion> userQuestions;
    private LayoutInflater layoutInflater;
    /**
     * Index of the highlighted cell. As an int field it starts at 0, so the first cell counts as
     * current until another index is set.
     */
    private int current_selected_position;
    /**
     * Chooses which of the two style priority orders onBindViewHolder uses.
     */
    private boolean showingSolution;
    private ClickManager clickManager;

    public MockQuestionsStateAdapter(Context context, ClickManager _clickManager) {
        _context = context;
        layoutInflater = LayoutInflater.from(_context);
        userQuestions = new ArrayList<>();
        clickManager = _clickManager;
    }

    /**
     * Sends no notify, so the old and new cells keep their look until they are next bound.
     */
    public void setCurrentPosition(int current) {
        current_selected_position = current;
    }

    /**
     * Both positions must already be inside the list, or List.set throws. The two notifies only
     * schedule rebinds, and the highlight moves before those rebinds run, so both cells draw with
     * the new current index.
     */
    public void setQuestionState(int previous_position, int new_selected_position, UserQuestion previous_state, UserQuestion new_state) {
        userQuestions.set(previous_position, previous_state);
        notifyItemChanged(previous_position);
        userQuestions.set(new_selected_position, new_state);
        notifyItemChanged(new_selected_position);
        current_selected_position = new_selected_position;
    }

    /**
     * Redraws one cell without moving the highlight.
     */
    public void setQuestionState(int _current_selected_position, UserQuestion current_user_question) {
        userQuestions.set(_current_selected_position, current_user_question);
        notifyItemChanged(_current_selected_position);
    }


    /**
     * Keeps the caller's list itself rather than a copy. The set calls above therefore write into
     * that same list, and changes the caller makes show at the next redraw.
     */
    public void addUserQuestions(List<UserQuestion> _userQuestions, boolean _showingSolution) {
        showingSolution = _showingSolution;
        userQuestions = _userQuestions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionNumberHolder(layoutInflater.inflate(R.layout.mock_question_state_indicator_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cell label is 1-based, so position 0 shows "1".
        QuestionNumberHolder question_holder = ((QuestionNumberHolder) holder);
        question_holder.question_no_txt.setText(String.valueOf(position + 1));
        // In solution mode, answered outranks marked_review for the current cell. For example, a
        // current cell that is visited, answered and marked gets question_answered_active_state
        // here, but question_review_active_state in the branch below.
        if(showingSolution) {
            if(position == current_selected_position && userQuestions.get(position).answered) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_answered_active_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(position == current_selected_position && userQuestions.get(position).marked_review) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_review_active_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(position == current_selected_position && !userQuestions.get(position).visited) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_active_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.black));
            } else if(userQuestions.get(position).answered) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_answered_default_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(userQuestions.get(position).marked_review) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_review_default_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(!userQuestions.get(position).visited) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_default_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.black));
            } else if(position == current_selected_position) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_not_answered_active_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_not_answered_default_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            }
        } else {
            if(position == current_selected_position && !userQuestions.get(position).visited) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_active_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.black));
            } else if(position == current_selected_position && userQuestions.get(position).marked_review) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_review_active_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(position == current_selected_position && userQuestions.get(position).answered) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_answered_active_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(position == current_selected_position && !userQuestions.get(position).answered) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_not_answered_active_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(!userQuestions.get(position).visited) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_default_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.black));
            } else if(userQuestions.get(position).marked_review) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_review_default_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(userQuestions.get(position).answered) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_answered_default_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            } else if(!userQuestions.get(position).answered) {
                question_holder.question_no_txt.setBackground(ContextCompat.getDrawable(_context, R.drawable.question_not_answered_default_state));
                question_holder.question_no_txt.setTextColor(ContextCompat.getColor(_context, R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return userQuestions.size();
    }

    class QuestionNumberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.question_no_txt) TextView question_no_txt;

        public QuestionNumberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Taps on the already current cell are ignored. The adapter position is read at click
         * time, so it reflects where the holder sits now.
         */
        @Override
        public void onClick(View view) {
            if(current_selected_position != getAdapterPosition()) {
                clickManager.setCurrentPosition(current_selected_position, getAdapterPosition());
            }
        }

    }


    /**
     * Receives the highlighted index and the tapped one; the adapter calls it only when the two
     * differ.
     */
    public interface ClickManager {
        void setCurrentPosition(int current_position, int to_be_position);
    }

}
