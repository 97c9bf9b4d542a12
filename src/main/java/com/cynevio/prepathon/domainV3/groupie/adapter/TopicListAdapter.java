/*
 * Shows topics as Groupie rows in pages. The first page resets all rows, and each next page is
 * appended ahead of a trailing load-more row that stays only while more pages exist. Duplicate
 * topic ids are skipped through topicsMap. A locked state replaces every row with one message row.
 * Each topic row and each load-more retry goes to the one ClickManager.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.util.LongSparseArray;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieTopicItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem;
import com.cynevio.prepathon.domainV3.groupie.item.SingleChannelLockedItem;
import com.cynevio.prepathon.domainV3.model.Topic;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends GroupAdapter implements LoadMoreItem.ClickManager {

    private List<Topic> topics;
    private ClickManager clickManager;
    private LongSparseArray<Topic> topicsMap;
    private LoadMoreItem loadMoreItem;
    private Context context;

    public TopicListAdapter(Context context, ClickManager clickManager) {
        topics = new ArrayList<>();
        topicsMap = new LongSparseArray<>();
        loadMoreItem = new LoadMoreItem(this);
        this.clickManager = clickManager;
        this.context = context;
    }

    public void addFirstPageOfTopics(List<Topic> topics, boolean morePagesAvailable) {
        // clear drops the rows and clearAll the id records. Without clearAll, topics from an
        // earlier load would be skipped as duplicates.
        clear();
        clearAll();
        addItems(topics);
        if (morePagesAvailable) {
            add(loadMoreItem);
        }
    }

    public void addNextPageOfAnswers(List<Topic> topics, boolean morePagesAvailable) {
        // Removing the load-more row first keeps it last once the new topics are added.
        if (getGroup(loadMoreItem) != null) {
            remove(loadMoreItem);
        }
        addItems(topics);
        if (morePagesAvailable) {
            add(loadMoreItem);
        }
    }

    public void showPaginationError() {
        // Sends the api_failure payload to the load-more row's rebind; nothing happens when that
        // row is absent.
        if (getGroup(loadMoreItem) != null)
            notifyItemChanged(getAdapterPosition(getGroup(loadMoreItem)), "api_failure");
    }

    private void addItems(List<Topic> topics) {
        for (int i = 0; i < topics.size(); i++) {
            // A topic whose id is already recorded is skipped: page 2 repeating id 7 from page 1
            // adds no second row.
            if (topicsMap.indexOfKey(topics.get(i).id) < 0) {
                this.topics.add(topics.get(i));
                topicsMap.put(topics.get(i).id, topics.get(i));
                add(new GroupieTopicItem(topics.get(i), clickManager));
            }
        }
    }

    public void showLockedItem() {
        clear();
        add(new SingleChannelLockedItem(context.getString(R.string.locked_message_for_topics)));
    }

    private void clearAll() {
        topics.clear();
        topicsMap.clear();
    }

    @Override
    public void retryPaginationCall() {
        // LoadMoreItem calls this on retry, and the call is passed on to ClickManager.
        clickManager.retryPaginationCall();
    }

    public interface ClickManager {

        void onTopicClick(String channelKey, Topic topic);

        void retryPaginationCall();
    }
}
