/*
 * Builds a paged list of saved items of three content types, choosing a Groupie item for each
 * type. Each answer object is kept so that later like, save and unsave events can change it in
 * place and rebind or remove its row. Pages arrive through addFirstPageOfAnswers, which resets
 * everything, then through addNextPageOfAnswers, which appends before the load-more row. The
 * update and remove methods use an answer's index in items as its row position. A load-more retry
 * is forwarded to HomeFeedAdapter.ClickManager, and an empty list is reported through this
 * adapter's own ClickManager.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostDocumentItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostImageItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostLinkItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostSecurePdfItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostVideoItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuizItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem;
import com.cynevio.prepathon.domainV3.groupie.item.SingleChannelLockedItem;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.helper.ImageHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows saved answers as Groupie rows, with a trailing load-more row while more pages exist.
 * itemsMap records every answer accepted so far, keyed by item id, to skip duplicates. items holds
 * those that got a row, in row order, to find rows to update.
 */
public class SavedAnswersAdapter extends GroupAdapter implements LoadMoreItem.ClickManager {

    private List<VideoAnswer> items;
    private Context context;
    private HomeFeedAdapter.ClickManager clickManager;
    private ClickManager savedAnsAdapterClickManager;
    private LongSparseArray<VideoAnswer> itemsMap;
    private LoadMoreItem loadMoreItem;
    private ImageHelper.CircleTransform circleTransform;
    private ArrayMap<String, Tag> tagsMap;

    public SavedAnswersAdapter(Context context, HomeFeedAdapter.ClickManager clickManager, ClickManager savedAnsAdapterClickManager) {
        this.context = context;
        items = new ArrayList<>();
        tagsMap = new ArrayMap<>();
        itemsMap = new LongSparseArray<>();
        loadMoreItem = new LoadMoreItem(this);
        circleTransform = new ImageHelper.CircleTransform(context);
        this.clickManager = clickManager;
        this.savedAnsAdapterClickManager = savedAnsAdapterClickManager;
    }

    public void addFirstPageOfAnswers(List<VideoAnswer> answers, boolean morePagesAvailable) {
        // clear removes all rows and clearAll removes the bookkeeping. Both must run before
        // addItems, or answers from an earlier load would be skipped as duplicates.
        clear();
        clearAll();
        addItems(answers);
        if (morePagesAvailable) {
            add(loadMoreItem);
        }
        // The message shows only when there are no rows at all: an empty first page with more
        // pages available still holds the load-more row, so no message appears.
        if (getItemCount() == 0) {
            savedAnsAdapterClickManager.showNoSavedAnswersText();
        }

    }

    public void addNextPageOfAnswers(List<VideoAnswer> answers, boolean morePagesAvailable) {
        // The load-more row is taken out first so new rows land before it, and it is re-added at
        // the end only while pages remain.
        if (getGroup(loadMoreItem) != null) {
            remove(loadMoreItem);
        }
        addItems(answers);
        if (morePagesAvailable) {
            add(loadMoreItem);
        }
    }

    public void showLockedItem() {
        clear();
        add(new SingleChannelLockedItem(context.getString(R.string.locked_message_for_saved_item)));
    }

    public void showPaginationError() {
        // Sends the api_failure payload to the load-more row's rebind; nothing happens when that
        // row is absent.
        if (getGroup(loadMoreItem) != null)
            notifyItemChanged(getAdapterPosition(getGroup(loadMoreItem)), "api_failure");
    }

    /**
     * An answer whose id is already recorded is skipped. Content types are matched ignoring case.
     * An answer of another type, or a post with an unrecognised attach type, is recorded in
     * itemsMap only and gets no row. A post whose render_attach_type is null or empty is shown as text.
     */
    private void addItems(List<VideoAnswer> answers) {
        for (int i = 0; i < answers.size(); i++) {
            if (itemsMap.indexOfKey(answers.get(i).item.id) < 0) {
                // Row count before this answer is handled, compared afterwards to tell whether it
                // got a row.
                int rows = getItemCount();
                // Recorded before the type check, so even an answer that gets no row is skipped if
                // it arrives again.
                itemsMap.put(answers.get(i).item.id, answers.get(i));

                // Add video answers to adapter
                if (answers.get(i).item.content_type.equalsIgnoreCase("learn_video_answer")) {
                    add(new VideoAnswerItem(answers.get(i),  true, clickManager, circleTransform,  false, null));

                    // Add quiz items to adapter
                } else if (answers.get(i).item.content_type.equalsIgnoreCase("learn_quiz")) {
                    add(new GroupieQuizItem(answers.get(i).item, clickManager, null));

                    // Add post items to adapter
                } else if (answers.get(i).item.content_type.equalsIgnoreCase("learn_post")) {
                    // PostItem gathers the answer's item, author, username, channel name and user
                    // card for every post row type.
                    PostItem postItem = new PostItem(answers.get(i).item, answers.get(i).author, answers.get(i).op_username,
                            answers.get(i).channel_name, answers.get(i).userCard);
                    if (answers.get(i).item.render_attach_type == null || answers.get(i).item.render_attach_type.isEmpty()) {
                        add(new GroupiePostTextItem(postItem, clickManager, circleTransform, context, false, true, null));

                    } else if (answers.get(i).item.render_attach_type.equalsIgnoreCase("image")) {
                        add(new GroupiePostImageItem(postItem, answers.get(i).channel, clickManager, circleTransform, context, false,  true, null));

                    } else if (answers.get(i).item.render_attach_type.equalsIgnoreCase("video")) {
                        add(new GroupiePostVideoItem(postItem, true, answers.get(i).channel, clickManager, circleTransform,  false, true, null));

                    } else if (answers.get(i).item.render_attach_type.equalsIgnoreCase("link")) {
                        add(new GroupiePostLinkItem(postItem, clickManager, circleTransform, context, false,  true, null));

                    } else if (answers.get(i).item.render_attach_type.equalsIgnoreCase("secure_pdf")) {
                        add(new GroupiePostSecurePdfItem(postItem, answers.get(i).channel, clickManager, circleTransform, context, false, true, null));

                    } else if (answers.get(i).item.render_attach_type.equalsIgnoreCase("document")) {
                        add(new GroupiePostDocumentItem(postItem, clickManager, circleTransform, context, false,  true, null));

                    }
                }
                // Only answers that produced a row join items, which keeps items aligned with row
                // positions. A post with attach type audio, for example, stays out of items, so
                // later updates for its id find no position.
                if (getItemCount() > rows) {
                    items.add(answers.get(i));
                }
            }
        }
    }

    private void clearAll() {
        items.clear();
        itemsMap.clear();
    }

    public void updateLikeCounts(long postId, boolean like) {
        // An unrecorded id gives null. items never holds null, because addItems reads each
        // answer's fields before storing it, so indexOf returns -1 and nothing changes.
        VideoAnswer answer = itemsMap.get(postId);
        int position = items.indexOf(answer);
        if (position > -1) {
            // The same object is changed in place: a like with up_ratings 4 makes it 5, and an
            // unlike makes it 3.
            answer.userCard.rated = like;
            if (like)
                answer.item.counts.up_ratings = answer.item.counts.up_ratings + 1;
            else
                answer.item.counts.up_ratings = answer.item.counts.up_ratings - 1;
            items.set(position, answer);
            itemsMap.put(answer.item.id, answer);
            // The index in items serves as the row position to rebind.
            notifyItemChanged(position);
        }
    }

    public void updateSaveState(long postId, boolean save) {
        VideoAnswer answer = itemsMap.get(postId);
        int position = items.indexOf(answer);
        if (position > -1) {
            answer.userCard.bookmarked = save;
            items.set(position, answer);
            itemsMap.put(answer.item.id, answer);
            notifyItemChanged(position);
        }
    }

    public void removeItemOnUnSave(long id) {
        VideoAnswer answer = itemsMap.get(id);
        // With items [A, B, C] and B unsaved, position is 1, so B leaves both collections and row
        // 1 is removed; later rows shift down by one.
        int position = items.indexOf(answer);
        if (position > -1) {
            items.remove(position);
            itemsMap.remove(answer.item.id);
            // getItem finds the row at that position and getGroup its containing group, which is
            // what remove takes.
            remove(getGroup(getItem(position)));
            if (getItemCount() == 0) {
                savedAnsAdapterClickManager.showNoSavedAnswersText();
            }
        }
    }

    @Override
    public void retryPaginationCall() {
        // LoadMoreItem calls this on retry, and the call is passed on to the feed's ClickManager.
        clickManager.retryPaginationCall();
    }

    public interface ClickManager {
        void showNoSavedAnswersText();
    }
}
