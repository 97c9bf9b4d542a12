/*
 * Shows a course's topics as sections of a sectioned RecyclerView, with one header per topic and
 * up to four lesson rows under it. When the server reports more topics, a final loader section is
 * added. Server responses fill four structures: a sorted topic list, topic and lesson maps keyed
 * by entity id, and a user-card map that supplies progress state. setTopicsAndLessons replaces the
 * topic list, and addTopicsAndLessons appends the next page to it. The binders read that state.
 * The holders turn taps back into ClickManager callbacks, mapping adapter positions to topic
 * sections.
 */
package com.cynevio.prepathon.domainV1.topics;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.uicomponents.SectionedAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicsAdapter extends SectionedAdapter {

    /**
     * Caps the lesson rows under a topic. When a topic has more lessons than this, the last row
     * becomes a "more" row.
     */
    protected static final int VISIBLE = 4;

    protected static final int VIEW_TYPE_HEADER = -2;

    protected static final int VIEW_TYPE_ITEM = -1;

    protected static final int VIEW_TYPE_LOADER = -3;

    /**
     * Sorted topics; the list index is the section index, so topics.get(section) is how every
     * binder and click finds its topic.
     */
    List<Entity> topics;

    /**
     * Keyed by entity_id and used to skip topics already added when pages arrive.
     */
    LongSparseArray<Entity> topicsMap;

    LongSparseArray<List<Entity>> lessonsMap;

    /**
     * Keyed by card_key but looked up by topic or lesson entity_id, so a card's key is expected to
     * equal the id of the entity it tracks.
     */
    LongSparseArray<EntityUsercard> usercardMap;

    ClickManager clickManager;

    LayoutInflater layoutInflater;

    Context context;

    private List<Long> topicsToShowUnlocked;

    private Entity course;

    private boolean isLoading;

    /**
     * order_no of the last topic after sorting; it is handed to onLoadMore as the paging cursor.
     */
    private long lastScore = 0;

    /**
     * When true, an extra loader section is added after the last topic.
     */
    private boolean hasMore = false;

    public interface ClickManager {

        void onTopicClicked(Entity topic, EntityUsercard usercard);

        void onLessonClicked(Entity topicId, Entity lesson, EntityUsercard usercard);

        void onLoadMore(long last_id);

        void onResetMockTest(Entity topic);
    }

    public TopicsAdapter(Context _context, ClickManager _clickManager) {
        this.context = _context.getApplicationContext();
        this.topics = new ArrayList<>();
        this.topicsMap = new LongSparseArray<>();
        this.clickManager = _clickManager;
        this.lessonsMap = new LongSparseArray<>();
        this.usercardMap = new LongSparseArray<>();
        this.topicsToShowUnlocked = new ArrayList<>();
        layoutInflater = LayoutInflater.from(_context);
    }

    /**
     * Merges the cards into the map, replacing any with the same key, and rebinds every row even
     * when the list is null.
     */
    public void updateUserLessonsOfTopics(List<EntityUsercard> userLessons) {
        if (userLessons != null)
            for (int i = 0; i < userLessons.size(); i++) usercardMap.put(userLessons.get(i).card_key, userLessons.get(i));
        notifyDataSetChanged();
    }

    /**
     * Marks the test complete, or clears completion and its timestamp when reset is true. If the
     * topic has no card yet but is a known topic, a new empty card is created. An unknown id only
     * triggers a refresh.
     */
    public void updateTopic(long mockId, boolean reset) {
        EntityUsercard userTopic = usercardMap.get(mockId);
        if (userTopic != null) {
            if (reset) {
                userTopic.completed = false;
                userTopic.completed_at = 0;
            } else {
                userTopic.completed = true;
            }
            usercardMap.put(mockId, userTopic);
        } else {
            Entity topic = topicsMap.get(mockId);
            if (topic != null) {
                EntityUsercard newUserTopic = UserCardHelper.createEmptyUserCard(topic);
                if (reset) {
                    newUserTopic.completed = false;
                    newUserTopic.completed_at = 0;
                } else {
                    newUserTopic.completed = true;
                }
                usercardMap.put(mockId, newUserTopic);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Replaces the topic list with this response. lessonsMap and usercardMap are not cleared, so
     * their entries from earlier responses remain.
     */
    public void setTopicsAndLessons(ResponseEntity responseEntity) {
        if (responseEntity != null) {
            topicsMap.clear();
            topics.clear();

            if (responseEntity.children != null) {
                topics.clear();
                //add topics in array list

                if (responseEntity.children != null)
                    for (int i = 0; i < responseEntity.children.size(); i++) {
                        // Only these five content types become sections; other children are
                        // ignored.
                        if (responseEntity.children.get(i).content_type.equals("TOPIC") || responseEntity.children.get(i).content_type.equals("CD_DAY") || responseEntity.children.get(i).content_type.equals("JEE_SECTION") || responseEntity.children.get(i).content_type.equals("ESSAY_TEST") || responseEntity.children.get(i).content_type.equals("MOCK_TEST")) {

                            Entity topic = responseEntity.children.get(i);

                            // A duplicate entity_id keeps the first topic in the list. Its lessons
                            // and cards below still overwrite the stored ones.
                            if (topicsMap.indexOfKey(topic.entity_id) < 0) {
                                topicsMap.put(topic.entity_id, topic);
                                topics.add(topic);
                            }

                            List<Entity> learn_units = topic.learn_units;
                            if (learn_units != null) {
                                // Sorts the lessons in place on the topic itself. The same list
                                // backs the row count in getItemCount and the lessons in
                                // lessonsMap, so both see the same order.
                                Collections.sort(learn_units);
                                lessonsMap.put(topic.entity_id, learn_units);
                            }

                            List<EntityUsercard> entity_usercards = topic.entity_usercards;
                            if (entity_usercards != null) {
                                for (int j = 0; j < entity_usercards.size(); j++) {
                                    usercardMap.put(entity_usercards.get(j).card_key, entity_usercards.get(j));
                                }
                            }

                            List<EntityUsercard> learn_unit_usercards = topic.learn_unit_usercards;
                            if (learn_unit_usercards != null) {
                                for (int j = 0; j < learn_unit_usercards.size(); j++) {
                                    usercardMap.put(learn_unit_usercards.get(j).card_key, learn_unit_usercards.get(j));
                                }
                            }
                        }
                    }
            }
            // Sorting happens before lastScore is read, so lastScore is the order_no of the last
            // topic in sorted order.
            Collections.sort(topics);
            if (responseEntity.entity != null && responseEntity.entity.counts != null) {
                // Compares the server total with all topics loaded so far, e.g. a total of 50
                // against 20 loaded raises hasMore, and a total already reached lowers it.
                hasMore = responseEntity.entity.counts.topics > topics.size();
            }
            if (!topics.isEmpty())
                lastScore = topics.get(topics.size() - 1).order_no;

            if (responseEntity.entity_usercards != null) {
                int userTopicSize = responseEntity.entity_usercards.size();
                for (int i = 0; i < userTopicSize; i++) {
                    EntityUsercard userTopic = responseEntity.entity_usercards.get(i);
                    usercardMap.put(userTopic.card_key, userTopic);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page to the existing topics without clearing them. Duplicates are filtered the
     * same way as in setTopicsAndLessons, so an overlapping page adds no duplicate sections.
     */
    public void addTopicsAndLessons(ResponseEntity responseEntity) {
        if (responseEntity != null) {

            if (responseEntity.children != null) {
                //add topics in array list

                for (int i = 0; i < responseEntity.children.size(); i++) {
                    if (responseEntity.children.get(i).content_type.equals("TOPIC") || responseEntity.children.get(i).content_type.equals("CD_DAY") || responseEntity.children.get(i).content_type.equals("JEE_SECTION") || responseEntity.children.get(i).content_type.equals("ESSAY_TEST") || responseEntity.children.get(i).content_type.equals("MOCK_TEST")) {

                        Entity topic = responseEntity.children.get(i);

                        if (topicsMap.indexOfKey(topic.entity_id) < 0) {
                            topicsMap.put(topic.entity_id, topic);
                            topics.add(topic);
                        }

                        List<Entity> learn_units = topic.learn_units;
                        if (learn_units != null) {
                            Collections.sort(learn_units);
                            lessonsMap.put(topic.entity_id, learn_units);
                        }

                        List<EntityUsercard> entity_usercards = topic.entity_usercards;
                        if (entity_usercards != null) {
                            for (int j = 0; j < entity_usercards.size(); j++) {
                                usercardMap.put(entity_usercards.get(j).card_key, entity_usercards.get(j));
                            }
                        }

                        List<EntityUsercard> learn_unit_usercards = topic.learn_unit_usercards;
                        if (learn_unit_usercards != null) {
                            for (int j = 0; j < learn_unit_usercards.size(); j++) {
                                usercardMap.put(learn_unit_usercards.get(j).card_key, learn_unit_usercards.get(j));
                            }
                        }
                    }
                }
            }
            Collections.sort(topics);
            if (!topics.isEmpty())
                lastScore = topics.get(topics.size() - 1).order_no;
            // Recomputed from the total loaded so far. Once every reported topic is present, the
            // loader section disappears.
            if (responseEntity.entity != null && responseEntity.entity.counts != null) {
                hasMore = responseEntity.entity.counts.topics > topics.size();
            }

            if (responseEntity.entity_usercards != null) {
                int userTopicSize = responseEntity.entity_usercards.size();
                for (int i = 0; i < userTopicSize; i++) {
                    EntityUsercard userTopic = responseEntity.entity_usercards.get(i);
                    usercardMap.put(userTopic.card_key, userTopic);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getSectionCount() {
        // With 5 topics and hasMore, there are 6 sections, and section 5 is the loader.
        return hasMore ? topics.size() + 1 : topics.size();
    }

    @Override
    public int getItemCount(int section) {
        // The loader section has only its header and no rows.
        if (isHeaderALoader(section))
            return 0;
        Entity topic = topics.get(section);
        // Mock and essay tests show only their header row.
        if (topic.content_type.equals("MOCK_TEST") || topic.content_type.equals("ESSAY_TEST"))
            return 0;
        else {
            List<Entity> lessons = topic.learn_units;
            if (lessons != null)
                return lessons.size() > VISIBLE ? VISIBLE : lessons.size();
            else
                return 0;
        }
    }

    @Override
    public int getHeaderViewType(int section) {
        return isHeaderALoader(section) ? VIEW_TYPE_LOADER : VIEW_TYPE_HEADER;
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * The loader is the section whose index equals topics.size(), which exists only while hasMore
     * is true.
     */
    private boolean isHeaderALoader(int section) {
        return hasMore && section == topics.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int section) {
        if (isHeaderALoader(section)) {
            LoadHolder holder = (LoadHolder) viewHolder;
            // The text follows isLoading, which setLoading updates and then rebinds this row.
            if (isLoading) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.loadMoreTv.setText("Loading...");
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.loadMoreTv.setText("Load More");
            }
        } else {
            TopicHolder holder = (TopicHolder) viewHolder;
            Entity topic = topics.get(section);
            EntityUsercard userTopic = usercardMap.get(topic.entity_id);
            holder.title.setText(topic.name);

            // A placeholder topic shows its description, or an empty string when there is none,
            // with the next icon. It never shows the retake button.
            if (topic.isPlaceHolder()) {
                holder.subtitle.setText(topic.description != null ? topic.description : "");
                holder.ivChevron.setImageResource(R.drawable.ic_next);
                holder.retake_test.setVisibility(View.GONE);
            } else {
                // A description takes priority. Without one, a future start_at shows an "Available
                // after" date in red. Otherwise the subtitle is blank. The colour is set on every
                // branch because recycled holders keep the last one applied.
                if (topic.description != null) {
                    holder.subtitle.setText(topic.description);
                    holder.subtitle.setTextColor(ContextCompat.getColor(context, R.color.text));
                } else if (topic.start_at > System.currentTimeMillis()) {
                    holder.subtitle.setText("Available after " + DateHelper.getFutureDateForMock(topic.start_at));
                    holder.subtitle.setTextColor(ContextCompat.getColor(context, R.color.red));
                } else {
                    holder.subtitle.setText("");
                    holder.subtitle.setTextColor(ContextCompat.getColor(context, R.color.text));
                }
                holder.ivChevron.setImageResource(R.drawable.i_chevron_right);
                // Retake appears only on a completed mock or essay test. Tapping it is handled in
                // TopicHolder.onClick.
                if ((topic.content_type.equals("MOCK_TEST") || topic.content_type.equals("ESSAY_TEST")) && userTopic != null && userTopic.completed) {
                    holder.retake_test.setVisibility(View.VISIBLE);
                    holder.retake_test.setText("Retake");
                } else {
                    holder.retake_test.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int section, int relativePosition, int absolutePosition) {
        LessonHolder holder = (LessonHolder) viewHolder;

        Entity topic = topics.get(section);

        // A topic with rows always has learn_units, but this guard skips binding if no lesson list
        // was stored under its id.
        if (lessonsMap.get(topic.entity_id) == null)
            return;

        // The fourth row becomes a summary when the topic's count exceeds four. For 10 lessons it
        // reads "7 more lessons", since rows 0 to 2 show 3 lessons and 10 - 3 = 7.
        if (topic.counts != null && topic.counts.learn_units > VISIBLE && relativePosition == VISIBLE - 1) {
            String remainingText = topic.counts.learn_units - VISIBLE + 1 + " more " + TextHelper.plural("lesson", topic.counts.learn_units);
            holder.lessonTitle.setText(remainingText);
            holder.lessonTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.lessonSubtitle.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.ic_more).into(holder.lessonStatus);
        } else {
            // Rows before the summary index straight into the sorted lesson list.
            Entity lesson = lessonsMap.get(topic.entity_id).get(relativePosition);
            holder.lessonTitle.setText(lesson.name);
            holder.lessonTitle.setTextColor(ContextCompat.getColor(context, R.color.textDark));

            EntityUsercard usercard = usercardMap.get(lesson.entity_id);
            // No card, or started_at of 0, counts as not started. A completed flag or 100 percent
            // counts as done. Anything else is in progress. Videos use play icons, and other
            // lessons use checkbox icons.
            if (usercard == null || usercard.started_at == 0)
                if (lesson.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                    holder.lessonStatus.setImageResource(R.drawable.i_video_play);
                else
                    holder.lessonStatus.setImageResource(R.drawable.i_snap_checkbox);
            else if (usercard.completed || usercard.percent_completed == 100) {
                if (lesson.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                    holder.lessonStatus.setImageResource(R.drawable.i_video_played);
                else
                    holder.lessonStatus.setImageResource(R.drawable.i_snap_complete);
            } else {
                if (lesson.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                    holder.lessonStatus.setImageResource(R.drawable.i_video_play);
                else
                    holder.lessonStatus.setImageResource(R.drawable.i_snap_ongoing);
            }
            // Only placeholder lessons show a subtitle. Every other lesson hides it.
            if (lesson.isPlaceHolder()) {
                holder.lessonSubtitle.setVisibility(View.VISIBLE);
                holder.lessonSubtitle.setText(lesson.description != null ? lesson.description : "");
            } else
                holder.lessonSubtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers get TopicHolder, rows get LessonHolder, and every other type, in practice
        // VIEW_TYPE_LOADER, gets LoadHolder.
        return viewType == VIEW_TYPE_HEADER ? new TopicHolder(layoutInflater.inflate(R.layout.item_topic_header, parent, false)) : viewType == VIEW_TYPE_ITEM ? new LessonHolder(layoutInflater.inflate(R.layout.item_topic_lesson, parent, false)) : new LoadHolder(layoutInflater.inflate(R.layout.item_load_more_topic, parent, false));
    }

    public void setCourse(Entity course) {
        this.course = course;
        notifyDataSetChanged();
    }

    /**
     * Ignores repeated values. The loader header is the last adapter position, since its section
     * has no rows, so only that position is rebound.
     */
    public void setLoading(boolean isLoading) {
        if (this.isLoading != isLoading) {
            this.isLoading = isLoading;
            if (hasMore)
                notifyItemChanged(getItemCount() - 1);
        }
    }

    class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.topicTitle)
        TextView title;

        @Bind(R.id.iv_chevron)
        ImageView ivChevron;

        @Bind(R.id.topicSubtitle)
        TextView subtitle;

        @Bind(R.id.retake_test)
        TextView retake_test;

        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            retake_test.setOnClickListener(this);
        }

        /**
         * Negative positions are skipped because the holder has no adapter position. This happens,
         * for example, while it is being removed.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() < 0)
                return;

            if (v.getId() == R.id.retake_test) {
                // mHeaderLocationMap turns the header's adapter position into its section index,
                // which is also the topic's index in topics.
                int topicIndex = mHeaderLocationMap.get(getAdapterPosition());
                Entity topic = topics.get(topicIndex);
                // The label changes at once. Whatever restores it comes from a later rebind, such
                // as one triggered by updateTopic.
                retake_test.setText("Resetting..");
                clickManager.onResetMockTest(topic);
            } else {
                int topicIndex = mHeaderLocationMap.get(getAdapterPosition());
                Entity topic = topics.get(topicIndex);
                long topicId = topic.entity_id;
                clickManager.onTopicClicked(topic, usercardMap.get(topicId));
            }
        }
    }

    class LoadHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.progress)
        ProgressBar progressBar;

        @Bind(R.id.loadmore)
        TextView loadMoreTv;

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Passes lastScore, the order_no of the last loaded topic, so the next request
            // continues after it.
            itemView.setOnClickListener(v -> {
                if (clickManager != null)
                    clickManager.onLoadMore(lastScore);
            });
        }
    }

    class LessonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.lessonTitle)
        TextView lessonTitle;

        @Bind(R.id.lessonStatus)
        ImageView lessonStatus;

        @Bind(R.id.lessonSubtitle)
        TextView lessonSubtitle;

        public LessonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() < 0)
                return;

            // Element 0 of the result is the section index, and element 1 is the row's index
            // within that section.
            int[] lessonPosition = getSectionIndexAndRelativePosition(getAdapterPosition());
            int topicIndex = lessonPosition[0];
            int relativePosition = lessonPosition[1];
            Entity topic = topics.get(topicIndex);
            long topicId = topic.entity_id;

            // This matches the summary row drawn in onBindViewHolder. Tapping it opens the whole
            // topic instead of a lesson.
            if (relativePosition == VISIBLE - 1 && topic.counts != null && topic.counts.learn_units > VISIBLE) {
                clickManager.onTopicClicked(topics.get(topicIndex), usercardMap.get(topicId));
            } else
                clickManager.onLessonClicked(topic, lessonsMap.get(topic.entity_id).get(relativePosition), usercardMap.get(topicId));

        }
    }
}
