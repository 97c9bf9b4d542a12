/*
 * Feeds a RecyclerView with answer rows, each showing the answer's author, time and video
 * thumbnail, plus its question and the asker's name. addAnswers merges a ResponseAnswersList into
 * the ordered answers list and into three LongSparseArray lookups keyed by answer id, question id
 * and user id. onBindViewHolder then joins them per row through question_key, asked_by_key and
 * author_key. The loading footer and the error row are empty Answer placeholders appended to the
 * same list, and flags make getItemViewType report the last position as one of those types, so a
 * placeholder counts in getItemCount. Taps open the player or, when logged out, the registration
 * screen.
 */
package com.cynevio.prepathon.domainV2.feed.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV1.login.RegistrationDialog;
import com.cynevio.prepathon.domainV2.exoplayer.QAPlayerActivity;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.cynevio.prepathon.vqa.ExpertProfileActivity;
import com.cynevio.prepathon.vqa.model.Answer;
import com.cynevio.prepathon.vqa.model.Question;
import com.cynevio.prepathon.vqa.responsemodel.ResponseAnswersList;

import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

public class AnswersAdapter extends RecyclerView.Adapter {

    /**
     * Row order for the list. It also holds the placeholder Answer objects for the footer and the
     * error row, so its size is what getItemCount returns.
     */
    private ArrayList<Answer> answers;
    private LongSparseArray<User> usersMap;
    private LongSparseArray<Question> questionsMap;
    /**
     * Answer ids already shown; addAnswer and the appending branch of addAnswers check it to skip
     * duplicates.
     */
    private LongSparseArray<Answer> answersMap;
    private Context context;
    private LayoutInflater layoutInflater;
    private CenterCrop centerCrop;
    private RoundedCornersTransformation rounderCornerTransform;
    private ClickManager clickManager;
    private String error_msg;
    /**
     * When set, the last position renders as the error row with error_msg; addErrorItem sets it
     * and removeErrorItem clears it.
     */
    private boolean showError;
    /**
     * Set by addLoading and cleared by removeLoading or by a full reload in addAnswers; it marks
     * the last position as the loading footer.
     */
    private boolean isLoadingFooterAdded;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    static final int ANSWER_TXT = 0, LOAD_MORE = 1, SHOW_ERROR = 2;

    private Answer getItem(int position) {
        return answers.get(position);
    }

    /**
     * Puts a single answer at the top. It inserts when the id is new to a non-empty answersMap, or
     * without any check when answersMap is empty; an id already present leaves the list unchanged.
     * Example: with ids 3 and 7 in the map, adding id 7 does nothing, while adding id 9 puts it at
     * position 0 and notifies one insertion there.
     */
    public void addAnswer(Answer answer){
        Timber.d("Add Answer called ");
        if(answersMap != null && answersMap.size() > 0 && answersMap.indexOfKey(answer.id) < 0){
            answers.add(0, answer);
            answersMap.put(answer.id, answer);
            notifyItemInserted(0);
        }else if(answersMap != null && answersMap.size() == 0){
            answers.add(0, answer);
            answersMap.put(answer.id, answer);
            notifyItemInserted(0);
        }
    }

    /**
     * With clearAll, the lists and maps are emptied, the footer flag is reset, the new answers are
     * sorted by Answer's own ordering and the whole list is redrawn. Otherwise only answers whose
     * ids are not yet in answersMap are appended, in response order. Questions and users go into
     * their maps in both modes, replacing entries with the same key. A null response is ignored.
     */
    public void addAnswers(ResponseAnswersList responseAnswersList, boolean clearAll){
        Timber.d("Add answers inside adapter called ");
        if(responseAnswersList != null){
           if(clearAll){
               isLoadingFooterAdded = false;
               answers.clear();
               answersMap.clear();
               questionsMap.clear();
               usersMap.clear();
           }
           // Size before appending, used as the start of the inserted range. Example: 10 rows and
           // 5 answers received, 2 of them already known, gives 3 appended rows and
           // notifyItemRangeInserted(10, 3).
           int answers_size = answers.size();
            if (clearAll) {
                answers.addAll(responseAnswersList.answers);
                Collections.sort(answers);
            } else {
                for (int i = 0; i < responseAnswersList.answers.size(); i++) {
                    if (answersMap.indexOfKey(responseAnswersList.answers.get(i).id) < 0) {
                        answers.add(responseAnswersList.answers.get(i));
                    }
                }
            }

            // Re-puts every row, not only the new ones, so after either mode the map covers each
            // answer in the list.
            for(int i = 0; i < answers.size(); i++){
                answersMap.put(answers.get(i).id, answers.get(i));
            }
            for(int i = 0; i < responseAnswersList.questions.size(); i++){
                questionsMap.put(responseAnswersList.questions.get(i).id, responseAnswersList.questions.get(i));
            }
            for(int i = 0; i < responseAnswersList.users.size(); i++){
                usersMap.put(responseAnswersList.users.get(i).user_id, responseAnswersList.users.get(i));
            }
            if(clearAll) {
                notifyDataSetChanged();
            }else{
                notifyItemRangeInserted(answers_size, getItemCount() - answers_size);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than SHOW_ERROR and ANSWER_TXT, which here means LOAD_MORE, gets the
        // footer layout.
        if(viewType == SHOW_ERROR)
            return new ShowErrorHolder(layoutInflater.inflate(R.layout.error_state_vqa_item,parent,false));
            else  if(viewType == ANSWER_TXT){
                return new AnswerHolder(layoutInflater.inflate(R.layout.frag_answers_row_item, parent, false));
            }else{
                return new LoadMoreHolder(layoutInflater.inflate(R.layout.load_more,parent,false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof AnswerHolder){
            AnswerHolder answerHolder = (AnswerHolder)holder;
            Answer ansObj = answers.get(position);
            if(ansObj != null){
                // When the answer's question is not in questionsMap, nothing is set, and a
                // recycled holder keeps whatever it showed before.
                Question question = questionsMap.get(ansObj.question_key);
                if(question != null){
                    User op = usersMap.get(question.asked_by_key);
                    User user = usersMap.get(ansObj.author_key);
                    answerHolder.video_state.setText("Q&A");
                    // Holders are recycled, so the author click listener, name, bio and time are
                    // reset first; otherwise a row whose author is missing would show, and link
                    // to, the previous row's author.
                    answerHolder.answered_by_fullname.setOnClickListener(null);
                    answerHolder.answered_by_fullname.setText(context.getString(R.string.anonymous_user_txt));
                    answerHolder.answered_by_username.setText("");
                    answerHolder.answered_at.setText("");
                    if(user != null){
                        if(user.full_name != null)
                        {answerHolder.answered_by_fullname.setText(user.full_name);
                            // The listener captures this row's user and opens that user's profile.
                            answerHolder.answered_by_fullname.setOnClickListener(v -> {
                                context.startActivity(ExpertProfileActivity.getCallingIntent(context, user.user_id, user));
                            });}
                        else
                            answerHolder.answered_by_fullname.setText(context.getString(R.string.anonymous_user_txt));
                        if(user.metadata.short_bio !=  null)
                            answerHolder.answered_by_username.setText(user.metadata.short_bio);
                        // A zero or negative update time leaves the time text empty.
                        if(ansObj.updated > 0)
                            answerHolder.answered_at.setText(DateHelper.getRelativeTime(ansObj.updated));
                    }
                    // Glide loads the thumbnail cropped to the view and then given rounded
                    // corners; a null or blank URL skips the load.
                    if(ansObj.video_thumbnail_url!= null && !ansObj.video_thumbnail_url.trim().isEmpty())
                        Glide.with(context)
                                .load(ansObj.video_thumbnail_url)
                                .bitmapTransform(centerCrop, rounderCornerTransform)
                                .into(answerHolder.video_thumbnail);
                    answerHolder.question_txt.setText(question.text);
                    // The asker is shown as @username, falling back to the anonymous text when the
                    // user or its username is absent.
                    if(op != null){
                        if(op.username != null)
                            answerHolder.op_name.setText( "@" + op.username);
                        else
                            answerHolder.op_name.setText(context.getString(R.string.anonymous_user_txt));
                    }else{
                        answerHolder.op_name.setText(context.getString(R.string.anonymous_user_txt));
                    }
                }
            }
        }else if( holder instanceof ShowErrorHolder){
            ShowErrorHolder errorHolder = (ShowErrorHolder)holder;
            // A null or empty message falls back to the fixed text.
            if(error_msg != null && !error_msg.isEmpty())
            errorHolder.error_txt.setText(error_msg);
            else
                errorHolder.error_txt.setText("Sorry something went wrong");
        }

    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The error flag takes the last position. The footer type applies only to the last position, and
        // only while isLoadingFooterAdded is set.
        return (position == answers.size() -1 && showError) ? SHOW_ERROR : (position == answers.size() -1 && isLoadingFooterAdded) ? LOAD_MORE : ANSWER_TXT;
    }
    /**
     * Appends at the end and notifies just that position; addLoading uses it for the footer
     * placeholder.
     */
    private void add(Answer answer) {
        answers.add(answer);
        notifyItemInserted(answers.size() - 1);
    }

    /**
     * The flag makes getItemViewType treat the appended empty Answer, now at the last position, as
     * the LOAD_MORE row.
     */
    public void addLoading() {
        isLoadingFooterAdded = true;
        add(new Answer());
    }

    /**
     * Does nothing unless the footer is added; then treats the last row as the footer. getItem
     * throws on an empty list, and remove(Object) drops the first entry equal to it.
     */
    public void removeLoading() {
        if (!isLoadingFooterAdded) return;
        isLoadingFooterAdded = false;
        int position = answers.size() - 1;
        Answer result = getItem(position);
        if (result != null) {
            answers.remove(result);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears showError and treats the last row as the error placeholder without checking the flag.
     * An empty list makes getItem throw, and remove(Object) drops the first entry equal to that
     * row.
     */
    public void removeErrorItem(){
        showError = false;
        int position = answers.size() - 1;
        Answer result = getItem(position);
        if (result != null) {
            answers.remove(result);
            notifyItemRemoved(position);
        }
    }

    /**
     * Appends an empty placeholder; with showError set, the last position reports SHOW_ERROR and shows
     * error_msg.
     */
    public void addErrorItem(String error_msg){
        showError = true;
        this.error_msg = error_msg;
        answers.add(new Answer());
        notifyItemInserted(answers.size() - 1);
    }

    public interface ClickManager{
        void retryAnswersApiCall();
    }

    /**
     * Creates the empty list and maps that the other methods read, and builds the two Glide
     * transformations once so each bind reuses them; the corner radius comes from the
     * rounded_corners_size dimension.
     */
    public AnswersAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.clickManager = clickManager;
        answers = new ArrayList<>();
        answersMap = new LongSparseArray<>();
        questionsMap = new LongSparseArray<>();
        usersMap = new LongSparseArray<>();
        centerCrop = new CenterCrop(context);
        rounderCornerTransform = new RoundedCornersTransformation( context, context.getResources().getDimensionPixelSize(R.dimen.rounded_corners_size), 0);

    }



    /**
     * Error row; its retry button forwards the tap to the ClickManager given to the adapter.
     */
    class ShowErrorHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.error_txt) TextView error_txt;
        @Bind(R.id.retry_answers_api) TextView retry_answers_api;

        public ShowErrorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            retry_answers_api.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickManager.retryAnswersApiCall();
        }
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.load_more_progress_bar) ProgressBar load_more;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Answer row; the thumbnail and the video container share onClick, while the question area has
     * its own listener.
     */
    class AnswerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.answered_by_fullname)
        TextView answered_by_fullname;
        @Bind(R.id.answered_by_username)
        TextView answered_by_username;
        @Bind(R.id.answered_at)
        TextView answered_at;
        @Bind(R.id.video_detail_container)
        LinearLayout video_detail_container;
        @Bind(R.id.video_container)
            //frameLayout
        FrameLayout video_container;
        @Bind(R.id.video_thumbnail)
        ImageView video_thumbnail;
        @Bind(R.id.video_state)
        TextView video_state;
        @Bind(R.id.question_detail_container)
        LinearLayout question_detail_container;
        @Bind(R.id.question_txt)
        TextView question_txt;
        @Bind(R.id.op_id)
        TextView op_name;

        AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            video_thumbnail.setOnClickListener(this);
            video_container.setOnClickListener(this);
            // When logged in, this listener does nothing; when logged out, it opens registration
            // and remembers the answer id.
            question_detail_container.setOnClickListener(v -> {
                if (!SharedPreferenceHelper.isLoggedIn()) {
                    context.startActivity(RegistrationDialog.getCallingIntent(context,"Video Answer"));
                    // getAdapterPosition returns NO_POSITION, which is -1, while the row is not
                    // placed, and answers.get would throw on it.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        SharedPreferenceHelper.setAnswerId(answers.get(getAdapterPosition()).id);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // ExpertName reads full_name from usersMap when the author is present there. The
            // question is passed as a Parcelable extra.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // A logged-in tap opens QAPlayerActivity with the video URL and snippet list when
            // present, the answer id and its question; a logged-out tap stores the answer id and
            // opens registration instead.
            if (SharedPreferenceHelper.isLoggedIn()) {
                Intent intent = new Intent(context, QAPlayerActivity.class);
                if(answers.get(getAdapterPosition()).default_video_url != null)
                    intent.putExtra("video_url", answers.get(getAdapterPosition()).default_video_url);
                if(answers.get(getAdapterPosition()).video_part_urls != null )
                    intent.putExtra("video_snippets",answers.get(getAdapterPosition()).video_part_urls);
                User author = usersMap.get(answers.get(getAdapterPosition()).author_key);
                if(author != null)
                    intent.putExtra("ExpertName",author.full_name);
                intent.putExtra("answerId", answers.get(getAdapterPosition()).id);
                // LongSparseArray.get returns null for a missing key, so without a stored question
                // the Question extra is null.
                intent.putExtra("Question", (Parcelable) questionsMap.get(answers.get(getAdapterPosition()).question_key));
                context.startActivity(intent);
            } else {
                SharedPreferenceHelper.setAnswerId(answers.get(getAdapterPosition()).id);
                context.startActivity(RegistrationDialog.getCallingIntent(context,"Video Answer"));
            }
        }
    }
}
