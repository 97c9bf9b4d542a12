/*
 * Backs a RecyclerView of questions with one ordered list, plus two lookup maps: question id to
 * question, and user id to user. addQuestions loads a response by either replacing everything (and
 * sorting) or appending only ids not yet held. removeQuestion and the three change methods find a
 * question's position by id and notify that single row, falling back to a reload or full refresh
 * when the id is not found. A load-more footer is an empty Question appended to the same list and
 * flagged by isLoadingFooterAdded, so addLoading and removeLoading are meant to be paired, with
 * the footer kept last.
 */
package com.cynevio.prepathon.domainV2.feed.adapters;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.vqa.model.Question;
import com.cynevio.prepathon.vqa.responsemodel.ResponseQuestionsList;

import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

public class QuestionsAdapter extends RecyclerView.Adapter{

    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder.
     */
    static final int QUESTION_TXT = 0;
    static final int LOAD_MORE = 1;
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<Question> questions;
    /**
     * Maps question id to the Question held in questions; used to skip ids already held when
     * appending and to find a question's position from its id.
     */
    private LongSparseArray<Question> questionsMap;
    /**
     * Maps user id to user so that onBindViewHolder can find the asker through asked_by_key;
     * entries are cleared only on a full replace.
     */
    private LongSparseArray<User> usersMap;
    /**
     * True while a placeholder Question sits at the end of questions as the footer; set by
     * addLoading, cleared by removeLoading and by a full replace.
     */
    private boolean isLoadingFooterAdded;
    /**
     * Screen callbacks used when a removal cannot be matched to a row or leaves the list empty.
     */
    private ClickManager clickManager;

    public QuestionsAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        questions = new ArrayList<>();
        questionsMap = new LongSparseArray<>();
        usersMap = new LongSparseArray<>();
        this.clickManager = clickManager;
    }

    //Adds questions
    public void addQuestions(ResponseQuestionsList responseQuestionsList, boolean replaceAll) {
        // A null response is ignored and nothing is notified.
        if (responseQuestionsList == null)
            return;
        // A full replace also clears the footer flag, because the cleared list no longer holds the
        // placeholder.
        if (replaceAll) {
            isLoadingFooterAdded = false;
            questions.clear();
            questionsMap.clear();
            usersMap.clear();
        }
        // Size before adding, where the appended range starts; for example 10 held plus 3 new ids
        // gives notifyItemRangeInserted(10, 3), since getItemCount is 13.
        int prevSize = questions.size();
        //Replace the complete data, otherwise append only questions not yet present
        if (replaceAll) {
            questions.addAll(responseQuestionsList.questions);
            // Only a full replace is sorted, by Question's natural order; appended questions keep
            // the response order after the existing ones.
            Collections.sort(questions);
        } else {
            for (int i = 0; i < responseQuestionsList.questions.size(); i++) {
                // indexOfKey is negative when the id is absent, so only ids not already in the map
                // are appended.
                if (questionsMap.indexOfKey(responseQuestionsList.questions.get(i).id) < 0) {
                    questions.add(responseQuestionsList.questions.get(i));
                }
            }
        }
        // Re-puts every held question rather than only the new ones, so afterwards the map covers
        // the whole list.
        for (int i = 0; i < questions.size(); i++) {
            questionsMap.put(questions.get(i).id, questions.get(i));
        }
        // Response users are added, overwriting any entry with the same user_id; in append mode
        // earlier users stay.
        for (int i = 0; i < responseQuestionsList.users.size(); i++) {
            usersMap.put(responseQuestionsList.users.get(i).user_id,
                    responseQuestionsList.users.get(i));
        }
        if (replaceAll) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(prevSize, getItemCount() - prevSize);
        }
    }

    //removeQuestion
    public void removeQuestion(long qId) {
        // Finds the position via the map, then indexOf with Question's equals; an unknown id
        // yields null and index -1, so the screen is asked to reload instead.
        Question question = questionsMap.get(qId);
        int index = questions.indexOf(question);
        Timber.d("RemoveQuestion index is :  " + index);
        if (index > -1) {
            questions.remove(index);
            questionsMap.remove(qId);
            notifyItemRemoved(index);
        } else {
            clickManager.refreshData();
        }
        // Checked after either branch, so the empty-state text appears whenever the list is left
        // empty.
        if (questions.size() == 0)
            clickManager.showNoQuestionsText();

    }

    //Change Alpha of Question
    public void changeAlphaOfQuestion(long qId) {
        // Rebinds only the matching row, or every row when the id is not found.
        Question question = questionsMap.get(qId);
        int index = questions.indexOf(question);
        Timber.d("ChangeAlphaOfQuestion index is " + index);
        if (index > -1) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    //Change Alpha To Original
    public void changeAlphaToOriginal(long qId) {
        // Same lookup as the method above: rebinds one row, or all rows if the id is unknown.
        Question question = questionsMap.get(qId);
        int index = questions.indexOf(question);
        Timber.d("ChangeAlphaToOriginal index is :  " + index);
        if (index > -1) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    //Changes Draft Status
    public void changeDraftStatus(long qId) {
        // Same id-to-position lookup; a row is rebound rather than changed here.
        Question question = questionsMap.get(qId);
        int index = questions.indexOf(question);
        Timber.d("ChangeDraftStatus index is :  " + index);
        if (index > -1) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Any view type other than QUESTION_TXT gets the load-more layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == QUESTION_TXT ? new QuestionHolder(layoutInflater.inflate(R.layout.activtiy_view_all__questions_row_item, parent,
                false)) : new LoadMoreHolder(layoutInflater.inflate(R.layout.load_more, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Timber.d("onBindViewHolder called " + position);
        // Only question rows are filled; the footer row stays as inflated.
        if (viewHolder instanceof QuestionHolder) {
            QuestionHolder questionHolder = (QuestionHolder) viewHolder;
            Question question = questions.get(position);
            if (question != null) {
                // A missing user or a null username both show the anonymous text; username "sam"
                // shows "@sam".
                User user = usersMap.get(question.asked_by_key);
                questionHolder.question_txt.setText((question.text));
                if (user != null) {
                    if (user.username != null) {
                        questionHolder.asked_by_username.setText("@" + user.username);
                    } else {
                        questionHolder.asked_by_username.setText(context.getString(R.string.anonymous_user_txt));
                    }
                } else {
                    questionHolder.asked_by_username.setText(context.getString(R.string.anonymous_user_txt));
                }
                // A non-positive timestamp clears the asked_at text.
                if (question.updated > 0L) {
                    questionHolder.asked_at.setText((DateHelper.getRelativeTime(question.updated)));
                } else {
                    questionHolder.asked_at.setText("");
                }
            }
        }
    }

    /**
     * Includes the footer placeholder, since it lives in questions.
     */
    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The footer type goes only to the last position and only while the flag is set; with 11
        // items and the footer added, position 10 is LOAD_MORE.
        return (position == questions.size() - 1 && isLoadingFooterAdded) ? LOAD_MORE : QUESTION_TXT;
    }

    private Question getItem(int position) {
        return questions.get(position);
    }

    private void add(Question mc) {
        questions.add(mc);
        notifyItemInserted(questions.size() - 1);
    }

    public void addLoading() {
        // The flag is set before the empty Question is appended, so the inserted last row is
        // treated as the footer.
        isLoadingFooterAdded = true;
        add(new Question());
    }

    public void removeLoading() {
        // Does nothing when no footer is present, so extra calls have no effect.
        if (!isLoadingFooterAdded) return;
        isLoadingFooterAdded = false;

        // Runs only while the footer is added, and assumes it is the last item. On an empty list
        // getItem(-1) throws.
        int position = questions.size() - 1;
        Question Question = getItem(position);

        if (Question != null) {
            // remove(Object) drops the first element equal to the placeholder, found with
            // Question's equals.
            questions.remove(Question);
            notifyItemRemoved(position);
        }
    }

    /**
     * Implemented by the owning screen: refreshData is called when removeQuestion cannot find the
     * id, and showNoQuestionsText when the list becomes empty.
     */
    public interface ClickManager {
        void refreshData();

        void showNoQuestionsText();
    }

    //QuestionHolder
    class QuestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These fields are filled by ButterKnife.bind in the constructor from the row view.
         */
        @Bind(R.id.question_txt)
        TextView question_txt;
        @Bind(R.id.asked_by_username)
        TextView asked_by_username;
        @Bind(R.id.asked_at)
        TextView asked_at;

        QuestionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for the footer row, which holds only a progress bar.
     */
    class LoadMoreHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.load_more_progress_bar)
        ProgressBar load_more;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
