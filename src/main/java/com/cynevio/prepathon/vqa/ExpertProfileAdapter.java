/*
 * Feeds a RecyclerView with one header row built from expertUser, then one row per entry in
 * answers, with an optional load-more footer. addAnswers merges each server response into the
 * answer list and into three id-keyed lookup maps; binding an answer row then resolves its
 * question, author and asker from those maps. Adapter position p maps to answers index p - 1
 * throughout, because position 0 is the header. addLoading appends a blank Answer as the footer
 * placeholder and sets isLoadingFooterAdded, and removeLoading reverses both. Clicks on a row
 * either open QAPlayerActivity or, when logged out, store the answer id and open the registration
 * screen.
 */
package com.cynevio.prepathon.vqa;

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
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.domainV1.login.RegistrationDialog;
import com.cynevio.prepathon.domainV2.exoplayer.QAPlayerActivity;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.cynevio.prepathon.vqa.model.Answer;
import com.cynevio.prepathon.vqa.model.Question;
import com.cynevio.prepathon.vqa.responsemodel.ResponseAnswersList;

import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

/**
 * Adapter showing an expert's profile header followed by the expert's answers.
 */
public class ExpertProfileAdapter extends RecyclerView.Adapter {


    /**
     * View type codes. ANSWER_TXT (1) also serves as the header offset in index arithmetic, and
     * EXPERT_PROFILE (0) as the start index of the merge loops.
     */
    static final int EXPERT_PROFILE = 0;
    static final int ANSWER_TXT = 1;
    static final int LOAD_MORE = 2;

    /**
     * True from addLoading until removeLoading or a clearAll reload. While true, the last list
     * entry is the placeholder and getItemViewType renders it as the footer.
     */
    private boolean isLoadingFooterAdded;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Ordered backing list for every row after the header. The footer placeholder is also stored
     * here.
     */
    private ArrayList<Answer> answers;
    /**
     * Answer id to answer. It is used only to skip answers already held when a page is appended.
     */
    private LongSparseArray<Answer> answersMap;
    /**
     * Question id to question, looked up through each answer's question_key.
     */
    private LongSparseArray<Question> questionsMap;
    /**
     * Keyed by user_id, and looked up through both the answer's author_key and the question's
     * asked_by_key.
     */
    private LongSparseArray<User> usersMap;
    User expertUser;
    private RoundedCornersTransformation rounderCornerTransform;
    private CenterCrop centerCrop;

    public ExpertProfileAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        answers = new ArrayList<>();
        answersMap = new LongSparseArray<>();
        questionsMap = new LongSparseArray<>();
        usersMap = new LongSparseArray<>();
        // A blank User stands in until addExpertProfile supplies the real one, so the header can
        // bind before the profile arrives.
        expertUser= new User();
        // rounded corners transformation for glide
        rounderCornerTransform = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.rounded_corners_size), 0);
        centerCrop = new CenterCrop(context);
    }

    public void addAnswers(ResponseAnswersList responseAnswersList, boolean clearAll) {
        Timber.d("Add answers inside adapter called ");
        // A null response is ignored entirely: no state changes and no notify call.
        if (responseAnswersList != null) {
            // A full reload also drops the footer flag, because the placeholder it referred to is
            // cleared with the list.
            if (clearAll) {
                isLoadingFooterAdded = false;
                answers.clear();
                answersMap.clear();
                questionsMap.clear();
                usersMap.clear();
            }

            int init_answers = answers.size();
            if (clearAll) {
                answers.addAll(responseAnswersList.answers);
                // Only a full reload is sorted, by Answer's own ordering; appended pages keep
                // their arrival order after the existing rows.
                Collections.sort(answers);
            } else {
                // Only answers whose id is absent from answersMap are appended. The map is rebuilt
                // after this loop, so it reflects the list as it stood before this call.
                for (int i = 0; i < responseAnswersList.answers.size(); i++) {
                    if (answersMap.indexOfKey(responseAnswersList.answers.get(i).id) < 0) {
                        answers.add(responseAnswersList.answers.get(i));
                    }
                }
            }


            // The map is rebuilt over the whole list, not just the new entries; put overwrites any
            // equal key.
            for (int i = 0; i < answers.size(); i++) {
                answersMap.put(answers.get(i).id, answers.get(i));
            }

            // Questions and users are merged, never cleared, on append. A later entry with the
            // same key replaces the earlier one.
            for (int i = EXPERT_PROFILE; i < responseAnswersList.questions.size(); i++) {
                questionsMap.put(responseAnswersList.questions.get(i).id, responseAnswersList.questions.get(i));
            }

            for (int i = EXPERT_PROFILE; i < responseAnswersList.users.size(); i++) {
                usersMap.put(responseAnswersList.users.get(i).user_id, responseAnswersList.users.get(i));
            }

            // Example for an append: 5 answers held and a batch of 4 with 1 already held leaves 8,
            // so rows 6 to 8 are reported as inserted.
            if (clearAll) {
                notifyDataSetChanged();
            } else {
                // adapter positions are shifted by one for the profile header
                notifyItemRangeInserted(init_answers + 1, answers.size() - init_answers);
            }
        }
    }

    public void addExpertProfile(User _expert){
        this.expertUser = _expert;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 produces the load-more footer holder.
        return (viewType == EXPERT_PROFILE ? new ExpertProfileHolder(layoutInflater.inflate(R.layout.item_expert_profile, parent, false)) :
                ((viewType == ANSWER_TXT) ? new AnswerHolder(layoutInflater.inflate(R.layout.frag_answers_row_item, parent, false)) :
                        new LoadMoreHolder(layoutInflater.inflate(R.layout.load_more, parent, false))));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AnswerHolder) {
            AnswerHolder answerHolder = (AnswerHolder) holder;
            // Position 0 is the header, so answer rows start at index 0 of answers.
            Answer _answer = answers.get(position - ANSWER_TXT);
            if (_answer != null) {
                answerHolder.answer_by_txt.setVisibility(View.GONE);
                // When the answer's question is not in the map, none of the row's views are
                // updated.
                Question _que = questionsMap.get(_answer.question_key);
                if (_que != null) {
                    User _questioner = usersMap.get(_que.asked_by_key);
                    User _user = usersMap.get(_answer.author_key);

                    answerHolder.video_state.setText("Q&A");
                    if (_user != null) {
                        if (_user.full_name != null)
                            answerHolder.answered_by_fullname.setText(_user.full_name);
                        else answerHolder.answered_by_fullname.setText(context.getString(R.string.anonymous_user_txt));
                        // The bio line is set only when a short bio exists, and the date line only
                        // when the author is found.
                        if (_user.metadata.short_bio != null) {
                            answerHolder.answered_by_username.setText(_user.metadata.short_bio);
                        }
                        // With a timestamp of 0 or less, the text view is emptied.
                        if (_answer.updated > 0) {
                            answerHolder.answered_at.setText(DateHelper.getRelativeTime(_answer.updated));
                        } else {
                            answerHolder.answered_at.setText("");
                        }
                    }

                    // The thumbnail is center-cropped first and then given rounded corners.
                    if (_answer.video_thumbnail_url != null && !_answer.video_thumbnail_url.trim().isEmpty())
                        Glide.with(context)
                                .load(_answer.video_thumbnail_url)
                                .bitmapTransform(centerCrop, rounderCornerTransform)
                                .into(answerHolder.video_thumbnail);
                    else {
                        // The pending Glide request and the drawable are cleared so a recycled
                        // view does not keep showing an earlier row's thumbnail.
                        Glide.clear(answerHolder.video_thumbnail);
                        answerHolder.video_thumbnail.setImageDrawable(null);
                    }
                    answerHolder.question_txt.setText(_que.text);
                    // A missing asker or a missing username both fall back to the anonymous label.
                    if (_questioner != null) {
                        if (_questioner.username != null) {
                            answerHolder.op_name.setText("@" + _questioner.username);
                        } else answerHolder.op_name.setText(context.getString(R.string.anonymous_user_txt));
                    } else answerHolder.op_name.setText(context.getString(R.string.anonymous_user_txt));
                }
            }
        } else if (holder instanceof ExpertProfileHolder) {
            ExpertProfileHolder expertProfileHolder = (ExpertProfileHolder) holder;
            expertProfileHolder.expertName.setText(expertUser.full_name);
            expertProfileHolder.longBio.setText(expertUser.metadata.bio);
            // The default user icon is shown while the avatar loads and also if loading fails.
            Glide.with(context)
                    .load(TextHelper.formatUrl(expertUser.avatar_url))
                    .bitmapTransform(new ImageHelper.CircleTransform(context))
                    .placeholder(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default)
                    .into(expertProfileHolder.profileImage);


        }
    }

    @Override
    public int getItemCount() {
        // The list size plus one header row; the placeholder, when present, is already counted in
        // the list.
        return answers.size() + ANSWER_TXT;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 answers plus the placeholder give 4 entries and 5 rows. Position 4 equals
        // answers.size(), so it is the footer, and positions 1 to 3 are answers.
        return position == 0 ? EXPERT_PROFILE : ((position == answers.size() && isLoadingFooterAdded) ? LOAD_MORE : ANSWER_TXT);
    }

    private Answer getItem(int position) {
        return answers.get(position);
    }

    private void add(Answer answer) {
        answers.add(answer);
        // After the add, the new entry sits at index size - 1, which is adapter position size once
        // the header is counted.
        notifyItemInserted(answers.size());
    }

    public void addLoading() {
        isLoadingFooterAdded = true;
        add(new Answer());
    }

    /**
     * Removes the last list entry, the placeholder from addLoading; does nothing when a full reload
     * already dropped it. The +1 below accounts for the header.
     */
    public void removeLoading() {
        if (!isLoadingFooterAdded) return;
        isLoadingFooterAdded = false;

        // Example: 4 entries put the placeholder at index 3, which is reported as removed at
        // adapter position 4.
        int position = answers.size() - ANSWER_TXT;
        Answer result = getItem(position);

        if (result != null) {
            answers.remove(result);
            notifyItemRemoved(position + 1);
        }
    }

    class AnswerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.video_container)
        FrameLayout video_container;
        @Bind(R.id.video_thumbnail)
        ImageView video_thumbnail;
        @Bind(R.id.video_state)
        TextView video_state;
        @Bind(R.id.video_detail_container)
        LinearLayout video_detail_container;
        @Bind(R.id.question_detail_container)
        LinearLayout question_detail_container;
        @Bind(R.id.answered_by_fullname)
        TextView answered_by_fullname;
        @Bind(R.id.answered_by_username)
        TextView answered_by_username;
        @Bind(R.id.answered_at)
        TextView answered_at;
        @Bind(R.id.question_txt)
        TextView question_txt;
        @Bind(R.id.op_id)
        TextView op_name;
        @Bind(R.id.answer_by_txt)
        TextView answer_by_txt;

        AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            video_thumbnail.setOnClickListener(this);
            video_container.setOnClickListener(this);
            // Logged-in taps on the question area do nothing. Logged out, it opens registration
            // and stores the tapped answer's id.
            question_detail_container.setOnClickListener(l -> {
                if(!SharedPreferenceHelper.isLoggedIn()){
                    context.startActivity(RegistrationDialog.getCallingIntent(context, "Video Answer"));
                    SharedPreferenceHelper.setAnswerId(answers.get(getAdapterPosition() - ANSWER_TXT).id);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Analytics fire on every click, logged in or not. This expects the question to be
            // present in the map.
            User _author = usersMap.get(answers.get(getAdapterPosition() - ANSWER_TXT).author_key);
            String _authorName = _author != null ? _author.full_name : null;
            AnalyticsApi.eventClickedVideoPlay(answers.get(getAdapterPosition() - ANSWER_TXT).id, answers.get(getAdapterPosition() - ANSWER_TXT).question_key,
                    _authorName,
                    questionsMap.get(answers.get(getAdapterPosition() - ANSWER_TXT).question_key).text);
            // The video URL and snippet extras are added only when non-null. The answer id, author
            // name and question are always attached.
            if(SharedPreferenceHelper.isLoggedIn()) {
                Intent intent = new Intent(context, QAPlayerActivity.class);
                if (answers.get(getAdapterPosition() - ANSWER_TXT).default_video_url != null)
                    intent.putExtra("video_url", answers.get(getAdapterPosition() - ANSWER_TXT).default_video_url);
                if (answers.get(getAdapterPosition() - ANSWER_TXT).video_part_urls != null)
                    intent.putExtra("video_snippets", answers.get(getAdapterPosition() - ANSWER_TXT).video_part_urls);
                intent.putExtra("answerKey", answers.get(getAdapterPosition() - ANSWER_TXT).id);
                intent.putExtra("ExpertName", _authorName);
                intent.putExtra("Question", (Parcelable) questionsMap.get(answers.get(getAdapterPosition() - ANSWER_TXT).question_key));
                context.startActivity(intent);
            } else {
                // Logged out, the answer id is stored before the registration screen opens, unlike
                // the question-area click, which stores it afterwards.
                SharedPreferenceHelper.setAnswerId(answers.get(getAdapterPosition() - ANSWER_TXT).id);
                context.startActivity(RegistrationDialog.getCallingIntent(context, "Video Answer"));
            }
        }
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.load_more_progress_bar)
        ProgressBar load_more;

        public LoadMoreHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemView);
        }
    }


    class ExpertProfileHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.expert_name)
        TextView expertName;
        @Bind(R.id.long_bio)
        TextView longBio;
        @Bind(R.id.profile_image)
        ImageView profileImage;

       public ExpertProfileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
