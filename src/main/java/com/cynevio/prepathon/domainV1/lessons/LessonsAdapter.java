/*
 * Supplies a RecyclerView with one topic's lessons: an optional header row counting finished
 * lessons, one row per lesson, and an optional load-more row. setLessons replaces the list,
 * addLessons appends a page, and updateUserLessons merges progress cards, then removes finished
 * lessons after a delay. All three share usercardMap, completedEntities, showOnlyCompleted and
 * hasMore, which getItemCount, getItemViewType and onBindViewHolder read to place rows. The header
 * exists only when showOnlyCompleted is false and completedEntities is above zero, so a lesson's
 * index is its adapter position minus that header. Taps and load-more requests go out through
 * ClickManager.
 */
package com.cynevio.prepathon.domainV1.lessons;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.model.ResponseLessons;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LessonsAdapter extends RecyclerView.Adapter {
    Context context;
    private long topicId;
    LayoutInflater layoutInflater;
    List<Entity> lessons;
    ClickManager clickManager;
    EntityUsercard userTopic;
    private Entity topic;
    /**
     * Progress cards keyed by card_key and looked up by a lesson's entity_id. All three loading
     * methods add to it and none clears it, so cards from earlier calls persist.
     */
    LongSparseArray<EntityUsercard> usercardMap;

    private Entity currentCourse;

    Handler handler;

    private boolean hasMore;
    private boolean isLoading;
    private boolean showUnlocked;

    boolean showOnlyCompleted;

    static final int COMPLETED = 0;
    static final int LESSON = 1;
    final static int LOADER = 2;

    /**
     * Number of finished lessons. When it is above zero and showOnlyCompleted is false, the header
     * row sits at position 0.
     */
    int completedEntities = 0;

    public LessonsAdapter(Context _context, long _topicId) {
        this.context = _context;
        this.topicId = _topicId;
        this.lessons = new ArrayList<>();
        this.usercardMap = new LongSparseArray<>();
        // The Context must implement ClickManager, or this cast throws ClassCastException.
        this.clickManager = (ClickManager) _context;
        this.layoutInflater = LayoutInflater.from(context);
        handler = new Handler();
    }

    public void setLessons(ResponseLessons responseLessons, boolean _showOnlyCompleted) {

        // A response without learn_units leaves the list, flags and display untouched.
        if(responseLessons.learn_units == null)
            return;
        lessons.clear();
        lessons.addAll(responseLessons.learn_units);
        completedEntities = 0;
        this.showOnlyCompleted = _showOnlyCompleted;

        if (responseLessons.learn_unit_usercards != null) {
            for (int i = 0; i < responseLessons.learn_unit_usercards.size(); i++) {
                EntityUsercard usercard = responseLessons.learn_unit_usercards.get(i);
                //FORMAT: usercardMap [card_key:usercard]
                usercardMap.put(usercard.card_key, usercard);
            }
        }

        // A lesson counts as finished when its card reports 100 percent or completed. Lessons with
        // no card in the map count as not finished.
        for (int i = 0; i < lessons.size(); i++) {
            EntityUsercard usercard = usercardMap.get(lessons.get(i).entity_id);
            if(usercard != null && (usercard.percent_completed == 100 || usercard.completed))
                completedEntities++;
        }
        // When every lesson is finished, the adapter switches to completed-only mode, which also
        // hides the header and the loader. An empty learn_units list meets this test too, since 0
        // equals 0.
        if(completedEntities == responseLessons.learn_units.size()) {
            clickManager.setCompletedToolbar();
            showOnlyCompleted = true;
        }
        this.topic = responseLessons.entity;

        // Compares the topic's total lesson count with the page just received, before filtering. A
        // topic counting 30 with 10 received gives hasMore true, unless completed-only mode forces
        // it off.
        hasMore = topic != null && topic.counts != null && topic.counts.learn_units > lessons.size();
        if(showOnlyCompleted || !hasMore) hasMore = false;
        else hasMore = true;

        // The displayed list is replaced by the filtered result, and the sort relies on Entity's
        // natural order.
        lessons = EntityApi.filterEntities(responseLessons.learn_units, responseLessons.learn_unit_usercards, showOnlyCompleted);
        Collections.sort(this.lessons);
        notifyDataSetChanged();

    }

    public void updateUserLessons(List<EntityUsercard> userLessons) {
        if(userLessons == null || userLessons.isEmpty()) return;

        // Newer cards overwrite older ones with the same card_key.
        for(int i = 0, userLessonsSize = userLessons.size(); i < userLessonsSize; i++) {
            final EntityUsercard userLesson = userLessons.get(i);
            usercardMap.put(userLesson.card_key, userLesson);
        }

        completedEntities = 0;
        // Unlike setLessons, this recount walks every stored card rather than the lesson list, and
        // it counts only cards whose topic_id is this adapter's topic.
        for(int i = 0; i < usercardMap.size(); i++) {
            EntityUsercard userLesson = usercardMap.valueAt(i);
            if((userLesson.completed || userLesson.percent_completed == 100) && userLesson.topic_id == topicId)
                completedEntities++;
        }

        // Remove completed lessons from the list after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Walks backwards so that removing index j leaves the indices still to visit
                // unchanged. The position given to notifyItemRemoved adds one for the header when
                // it is shown; with a header, lesson 2 is row 3. completedEntities and
                // showOnlyCompleted are read when the task runs, 1500 ms later.
                for(int j = lessons.size() - 1; j >= 0; j--) {
                    EntityUsercard usercard = usercardMap.get(lessons.get(j).entity_id);
                    if(usercard != null && (usercard.completed || usercard.percent_completed == 100)) {
                        notifyItemRemoved((!showOnlyCompleted && completedEntities > 0) ? j + 1 : j);
                        lessons.remove(j);
                    }
                }
            }
        }, 1500);

        // Rebinds at once, so finished lessons show their completed icon before the delayed
        // removal takes them out.
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType; any value other than COMPLETED or LOADER gets a lesson
     * row.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == COMPLETED) return new CompletedLessonHolder(layoutInflater.inflate(R.layout.item_lesson_completed, parent, false));
        if(viewType == LOADER) return new LoadHolder(layoutInflater.inflate(R.layout.item_load_more_topic, parent, false));
        return new LessonHolder(layoutInflater.inflate(R.layout.item_lesson, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof LessonHolder) {

            LessonHolder lessonHolder = (LessonHolder) holder;
            // Shifts past the header so that position indexes lessons; with a header, adapter
            // position 1 is lessons[0].
            if(!showOnlyCompleted && completedEntities > 0) position--;
            Entity lesson = lessons.get(position);

            EntityUsercard usercard = usercardMap.get(lesson.entity_id);
            lessonHolder.lessonTitle.setText(lesson.name);

            if (!TextHelper.isEmpty(lesson.description)) {
                lessonHolder.lessonSubtitle.setVisibility(View.VISIBLE);
                lessonHolder.lessonSubtitle.setText(lesson.description);
            } else {
                lessonHolder.lessonSubtitle.setVisibility(View.GONE);
            }
            lessonHolder.chevronIv.setVisibility(View.VISIBLE);
            lessonHolder.lessonStatus.setAlpha(1f);
            lessonHolder.chevronIv.setVisibility(View.VISIBLE);
            lessonHolder.lessonStatus.setAlpha(1f);

            // Icon choice: a card with a nonzero started_at shows played or complete when
            // finished, and play or ongoing otherwise. No card, or a started_at of 0, shows play
            // or checkbox. content_type must be non-null here, since equalsIgnoreCase is called on
            // it.
            if (usercard != null && usercard.started_at != 0){
                if (usercard.completed || usercard.percent_completed == 100) {
                    if(lesson.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                        lessonHolder.lessonStatus.setImageResource(R.drawable.i_video_played);
                    else
                        lessonHolder.lessonStatus.setImageResource(R.drawable.i_snap_complete);
                }
                else {
                    if (lesson.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                        lessonHolder.lessonStatus.setImageResource(R.drawable.i_video_play);
                    else
                        lessonHolder.lessonStatus.setImageResource(R.drawable.i_snap_ongoing);
                }
            } else {
                if (lesson.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                    lessonHolder.lessonStatus.setImageResource(R.drawable.i_video_play);
                else
                    lessonHolder.lessonStatus.setImageResource(R.drawable.i_snap_checkbox);
            }

            // Each branch sets every view it touches, because recycled holders keep the state of
            // the previous lesson. infoLayout is hidden only further down, when there is neither a
            // read time nor question data.
            if (!TextHelper.isEmpty(lesson.read_time)) {
                lessonHolder.infoLayout.setVisibility(View.VISIBLE);
                lessonHolder.lessonTime.setVisibility(View.VISIBLE);
                lessonHolder.lessonTime.setText(lesson.read_time);
            } else {
                lessonHolder.lessonTime.setVisibility(View.GONE);
            }

            // Only EXERCISE and DC_Q lessons with counts show a progress percentage or a
            // completion date.
            if(lesson.counts != null && lesson.content_type != null && ("EXERCISE".equals(lesson.content_type) || "DC_Q".equals(lesson.content_type))) {
                lessonHolder.infoLayout.setVisibility(View.VISIBLE);
                double progress = UserCardHelper.getLessonProgress(lesson, usercard);
                if(usercard != null && usercard.completed) {
                    lessonHolder.lessonProgress.setVisibility(View.GONE);
                    lessonHolder.lessonProgressBar.setProgress(0);
                    lessonHolder.lessonQuestions.setText(String.format("Completed %s", DateHelper.getRelativeTime(usercard.completed_at)));

                } else {
                    lessonHolder.lessonProgress.setVisibility(View.VISIBLE);
                    // The text rounds while the bar truncates: progress 66.6 shows 67% but sets
                    // the bar to 66.
                    lessonHolder.lessonProgress.setText(String.format(Locale.ENGLISH, "%d%%", Math.round(progress)));
                    lessonHolder.lessonProgressBar.setProgress((int) progress);
                    // The format string is built at run time, so with 3 questions the text is "3 "
                    // followed by what TextHelper.plural returns for 3.
                    lessonHolder.lessonQuestions.setText(String.format("%d " + TextHelper.plural("question", lesson.counts.questions), lesson.counts.questions));

                }
            } else {
                lessonHolder.lessonProgressBar.setProgress(0);
                lessonHolder.lessonProgress.setVisibility(View.GONE);
                lessonHolder.lessonQuestions.setText("");
                if (TextHelper.isEmpty(lesson.read_time))
                    lessonHolder.infoLayout.setVisibility(View.GONE);
            }

        } else if(holder instanceof CompletedLessonHolder) {
            CompletedLessonHolder completedHolder = (CompletedLessonHolder) holder;
            // The header shows the finished count as it stands at bind time.
            completedHolder.completed.setText(String.valueOf(completedEntities));
        } else if(holder instanceof LoadHolder) {
            LoadHolder loadHolder = (LoadHolder) holder;
            // The loader row reads isLoading each time it is bound, so setLoading only needs to
            // rebind it.
            if(isLoading) {
                loadHolder.progressBar.setVisibility(View.VISIBLE);
                loadHolder.loadMoreTv.setText("Loading...");

            } else {
                loadHolder.progressBar.setVisibility(View.GONE);
                loadHolder.loadMoreTv.setText("Load More");
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        int lessonSize = lessons.size();
        // The loader sits right after the last lesson: with 5 lessons and a header, the header is
        // row 0, the lessons are rows 1 to 5, and the loader is row 6. This position is only
        // requested when hasMore makes getItemCount include it.
        if(position == (lessonSize + (showOnlyCompleted || completedEntities == 0 ? 0 : 1))) return LOADER;
        return (position == 0 && !showOnlyCompleted && completedEntities > 0) ? COMPLETED : LESSON;
    }

    public int getItemCount() {
        // Example: 5 lessons with the header shown and hasMore true gives 5 + 1 + 1 = 7 rows.
        int returnValue = showOnlyCompleted || completedEntities == 0 ? lessons.size() : lessons.size() + 1;
        return hasMore ? returnValue + 1 : returnValue;
    }
    public void setCourse(Entity course) {
        this.currentCourse = course;
    }

    class LessonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.lessonTitle) TextView lessonTitle;
        @Bind(R.id.lessonStatus) ImageView lessonStatus;
        @Bind(R.id.iv_chevron) ImageView chevronIv;
        @Bind(R.id.lessonMetadata) LinearLayout infoLayout;
        @Bind(R.id.lessonSubtitle) TextView lessonSubtitle;
        @Bind(R.id.lessonTime) TextView lessonTime;
        @Bind(R.id.lessonQuestion) TextView lessonQuestions;
        @Bind(R.id.lessonProgress) TextView lessonProgress;
        @Bind(R.id.lesson_progress_bar) ProgressBar lessonProgressBar;

        public LessonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            // getAdapterPosition is negative (NO_POSITION) while the row is being removed or is
            // not yet laid out, so such taps are ignored. Otherwise the header offset is removed
            // as in onBindViewHolder.
            if(getAdapterPosition() >= 0)
                clickManager.onLessonClick(lessons.get((!showOnlyCompleted && completedEntities > 0) ? getAdapterPosition() - 1 : getAdapterPosition()), userTopic);
        }
    }


    class CompletedLessonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.completed) TextView completed;

        public CompletedLessonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            clickManager.onCompletedLessons();
        }
    }

    public void addLessons(ResponseLessons responseLessons) {
        // Cleared first, so the loader returns to its idle text even when the response has no
        // lessons.
        isLoading = false;
        if(responseLessons.learn_units == null) {
            notifyDataSetChanged();
            return;
        }

        if(responseLessons.learn_unit_usercards != null) {
            for(int i = 0; i < responseLessons.learn_unit_usercards.size(); i++) {
                EntityUsercard usercard = responseLessons.learn_unit_usercards.get(i);
                //FORMAT: usercardMap [card_key:usercard]
                usercardMap.put(usercard.card_key, usercard);
            }
        }
        // Appended lessons are filtered with the current showOnlyCompleted mode and merged into
        // order by the sort below.
        this.lessons.addAll(EntityApi.filterEntities(responseLessons.learn_units, responseLessons.learn_unit_usercards, showOnlyCompleted));

        // Unlike setLessons, this compares the topic total with the size of the already filtered,
        // accumulated list.
        hasMore = topic != null && topic.counts != null && topic.counts.learn_units > lessons.size();
        if(showOnlyCompleted || !hasMore) hasMore = false;
        else hasMore = true;

        // Only the new page adds to completedEntities, and only cards with completed set count. A
        // 100 percent card without that flag is not counted here, as it would be in setLessons.
        for(int i = 0; i < responseLessons.learn_units.size(); i++) {
            EntityUsercard usercard = usercardMap.get(responseLessons.learn_units.get(i).entity_id);
            if(usercard != null && usercard.completed)
                completedEntities++;
        }

        Collections.sort(this.lessons);
        notifyDataSetChanged();
    }

    class LoadHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.loadmore) TextView loadMoreTv;
        @Bind(R.id.progress) ProgressBar progressBar;

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickManager != null) {
                        setLoading(true);
                        // Requests the page after the last lesson; a last order_no of 19 asks for
                        // 20. It reads the last element, so lessons must not be empty when the
                        // loader is tapped. The loader is marked busy before the request goes out.
                        clickManager.onLoadMore(lessons.get(lessons.size() - 1).order_no + 1);
                    }

                }
            });
        }
    }

    public void setLoading(boolean _isLoading) {
        // Only a real change rebinds, and only the loader row, which is the last row whenever
        // hasMore is true.
        if(isLoading != _isLoading) {
            isLoading = _isLoading;
            if(hasMore) notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Callbacks implemented by the Context given to the constructor; onLoadMore receives the
     * order_no to continue from.
     */
    interface ClickManager {
        void onLessonClick(Entity lesson, EntityUsercard usercard);
        void onCompletedLessons();
        void setCompletedToolbar();
        void onLoadMore(long orderNo);
    }
}
