/*
 * Builds a paged Groupie list of topic content from server responses, turning each item into a
 * quiz, mock test or post row. Each response's user cards, tags, users and channels are first
 * merged into lookup maps, then each unseen item is resolved against them and added as a row. A
 * single load-more row is kept last while more pages exist, and is taken out before each next page
 * is appended. The items list mirrors the content rows in order, so the update methods can turn an
 * item id into an adapter position for notifyItemChanged. addFirstPageOfCourseItems has to run
 * first, since it resets the rows and the item state.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.LongSparseArray;

import com.cynevio.prepathon.domainV3.groupie.item.GroupieMockTestItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostDocumentItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostImageItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostLinkItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostSecurePdfItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostVideoItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuizItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseTopicItemsList;
import com.cynevio.prepathon.helper.ImageHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the load-more row's ClickManager, and passes the host's
 * HomeFeedAdapter.ClickManager on to every content row it builds.
 */
public class TopicsItemListAdapter extends GroupAdapter
implements LoadMoreItem.ClickManager{

    /**
     * Items that got a row, in row order; an item's index here equals its adapter position, which
     * the update methods rely on.
     */
    private List<Item> items = new ArrayList<>();
    private List<QuizUserCard> userCards = new ArrayList<>();
    private ArrayMap<String, Tag> tagsMap = new ArrayMap<>();
    /**
     * Every accepted item by id, including those that got no row; used to skip duplicate ids and
     * to find items for updates.
     */
    private LongSparseArray<Item> itemLongSparseArray = new LongSparseArray<>();
    private LongSparseArray<Item> userCardSparseArray = new LongSparseArray<>();
    private LongSparseArray<User> usersMap = new LongSparseArray<>();
    /**
     * User cards keyed by card key; looked up with an item's key to seed its rated and bookmarked
     * state.
     */
    private ArrayMap<String, QuizUserCard> userCardArrayMap = new ArrayMap<>();
    private ArrayMap<String, Channel> channelArrayMap = new ArrayMap<>();
    private Context context;
    private HomeFeedAdapter.ClickManager clickManager;
    /**
     * One instance for the adapter's whole life, so getGroup can find and remove the same row on
     * each page.
     */
    private LoadMoreItem loadMoreItem = new LoadMoreItem(this);
    /**
     * Built once from the context and shared by every post row.
     */
    private ImageHelper.CircleTransform circleTransform;

    public TopicsItemListAdapter(Context context, HomeFeedAdapter.ClickManager clickManager){
        this.context=context;
        this.clickManager = clickManager;
        circleTransform = new ImageHelper.CircleTransform(context);
    }
    /**
     * Replaces everything: clear() drops all rows and clearAll() the item state, so ids from an
     * earlier load do not block items of a reloaded first page.
     */
    public void addFirstPageOfCourseItems(ResponseTopicItemsList responseTopicItemsList, boolean hasMoreItems) {
        clear();
        clearAll();
        addItems(responseTopicItemsList);
        if(hasMoreItems) {
            add(loadMoreItem);
        }

    }



    public void addNextPageOfAnswers(ResponseTopicItemsList response, boolean hasMoreItems){
        // Taking the load-more row out first keeps it from ending up between two pages; it is
        // added back after the new items only while more pages remain.
        if(getGroup(loadMoreItem)!=null){
            remove(loadMoreItem);
        }
        addItems(response);
        if(hasMoreItems) {
            add(loadMoreItem);
        }
    }


    public void showPaginationError() {

        if (getGroup(loadMoreItem) != null) {
            // Rebinds only the load-more row, with the "api_failure" payload, so it can show the
            // error in place; if no load-more row is present nothing happens.
            notifyItemChanged(getAdapterPosition(getGroup(loadMoreItem)), "api_failure");
        }
    }
    /**
     * Lookups are merged before any item is handled, so every item in the same response can
     * resolve its author, asker, channel, card and tags; entries from later responses overwrite
     * those with equal keys.
     */
    private void addItems(ResponseTopicItemsList responseTopicItemsList) {
        for(QuizUserCard userCard:responseTopicItemsList.usercards){
            userCardArrayMap.put(userCard.realmGet$card_key(),userCard);
        }
        for(Tag tag:responseTopicItemsList.tags){
            tagsMap.put(tag.key,tag);
        }
        for(User user:responseTopicItemsList.users){
            usersMap.put(user.user_id,user);
        }
        for(Channel channel:responseTopicItemsList.items_channels){
            channelArrayMap.put(channel.key,channel);
        }
        for (int i = 0; i < responseTopicItemsList.items.size(); i++) {
            User user =  usersMap.get(responseTopicItemsList.items.get(i).author_id);
            User ques_user =  usersMap.get(responseTopicItemsList.items.get(i).ques_author_id);
            Channel channel = channelArrayMap.get(responseTopicItemsList.items.get(i).parent_channel_key);
            // Asker name prefers username, then full name; e.g. a null username with a full name
            // set gives the full name, and a missing asker gives an empty string.
            String name = "";
            if(ques_user!= null){
            if(ques_user.username!=null){
                name = ques_user.username;
            } else if(ques_user.full_name!=null){
                name = ques_user.full_name;
            }}
            // Ids already indexed are skipped, so an item repeated on a later page is shown only
            // once.
            if (itemLongSparseArray.indexOfKey(responseTopicItemsList.items.get(i).id) < 0) {
                // Row count before this item, compared afterwards to tell whether the item
                // produced a row.
                int rowsBefore = getItemCount();
                items.add(responseTopicItemsList.items.get(i));
                itemLongSparseArray.put(responseTopicItemsList.items.get(i).id, responseTopicItemsList.items.get(i));
                // Rated and bookmarked flags are copied from the matching user card; without a
                // card they keep the UserChannel defaults.
                UserChannel uc = new UserChannel();
                QuizUserCard userCard = userCardArrayMap.get(responseTopicItemsList.items.get(i).key);
                if(userCard!=null){
                    uc.rated = userCard.realmGet$rated();
                    uc.bookmarked = userCard.realmGet$bookmarked();
                }
                // Types are matched case-insensitively. Any other type is stored in the id index
                // but gets no row and no entry in items.
                if (responseTopicItemsList.items.get(i).content_type.equalsIgnoreCase("learn_quiz")) {
                    List<Tag> tags = new ArrayList<>();
                    if(responseTopicItemsList.items.get(i).topic_keys!=null){
                        for(int j=0; j<responseTopicItemsList.items.get(i).topic_keys.size(); j++){
                            // A topic key missing from tagsMap adds a null entry, so the tag list
                            // keeps one entry per key.
                            tags.add(tagsMap.get(responseTopicItemsList.items.get(i).topic_keys.get(j)));
                        }
                    }
                    add(new GroupieQuizItem(responseTopicItemsList.items.get(i),clickManager,tags));
                } else  if (responseTopicItemsList.items.get(i).content_type.equalsIgnoreCase("learn_mock_test")) {
                    List<Tag> tags = new ArrayList<>();
                    if(responseTopicItemsList.items.get(i).topic_keys!=null){
                        for(int j=0; j<responseTopicItemsList.items.get(i).topic_keys.size(); j++){
                            tags.add(tagsMap.get(responseTopicItemsList.items.get(i).topic_keys.get(j)));
                        }
                    }
                    add(new GroupieMockTestItem(responseTopicItemsList.items.get(i), context, channel, clickManager, tags));
                }else if (responseTopicItemsList.items.get(i).content_type.equalsIgnoreCase("learn_post")){
                    // Posts take the response's own channel name, while the quiz and mock test
                    // rows get the per-item channel resolved above.
                    PostItem postItem = new PostItem(responseTopicItemsList.items.get(i), user, name, responseTopicItemsList.channel.name, uc);
                    // A null or empty attach type makes a plain text post; otherwise the attach
                    // type picks the row class.
                    if(responseTopicItemsList.items.get(i).render_attach_type!=null && !responseTopicItemsList.items.get(i).render_attach_type.isEmpty()) {
                        List<Tag> tags = new ArrayList<>();
                        if(responseTopicItemsList.items.get(i).topic_keys!=null){
                            for(int j=0; j<responseTopicItemsList.items.get(i).topic_keys.size(); j++){
                                tags.add(tagsMap.get(responseTopicItemsList.items.get(i).topic_keys.get(j)));
                            }
                        }
                        if (responseTopicItemsList.items.get(i).render_attach_type.equalsIgnoreCase("image")) {
                            add(new GroupiePostImageItem(postItem, channel, clickManager, circleTransform, context, false, false, tags));
                        } else if (responseTopicItemsList.items.get(i).render_attach_type.equalsIgnoreCase("video")) {
                            add(new GroupiePostVideoItem( postItem,true, channel, clickManager, circleTransform, false, false, tags));
                        } else if (responseTopicItemsList.items.get(i).render_attach_type.equalsIgnoreCase("link")) {
                            add(new GroupiePostLinkItem(postItem, clickManager, circleTransform, context, false, false, tags));
                        } else if (responseTopicItemsList.items.get(i).render_attach_type.equalsIgnoreCase("audio")) {
                            // audio posts are not shown in this list
                        } else if (responseTopicItemsList.items.get(i).render_attach_type.equalsIgnoreCase("secure_pdf")) {
                            add(new GroupiePostSecurePdfItem(postItem, channel, clickManager, circleTransform, context, false, false, tags));
                        } else if (responseTopicItemsList.items.get(i).render_attach_type.equalsIgnoreCase("poll")) {
                            // poll posts are not shown in this list
                        } else if (responseTopicItemsList.items.get(i).render_attach_type.equalsIgnoreCase("document")) {
                            add(new GroupiePostDocumentItem(postItem, clickManager, circleTransform, context, false, false, tags));
                        }
                    }
                    else {
                        List<Tag> tags = new ArrayList<>();
                        if(responseTopicItemsList.items.get(i).topic_keys!=null){
                            for(int j=0; j<responseTopicItemsList.items.get(i).topic_keys.size(); j++){
                                tags.add(tagsMap.get(responseTopicItemsList.items.get(i).topic_keys.get(j)));
                            }
                        }
                        add(new GroupiePostTextItem(postItem, clickManager, circleTransform, context, false, false, tags));
                    }
                }
                // When this item produced no row (audio, poll, an unknown attach type or content
                // type), it is dropped from items again so list indices keep matching adapter
                // positions.
                if (getItemCount() == rowsBefore) {
                    items.remove(items.size() - 1);
                }
            }
        }
    }

    /**
     * Resets only the item list, the tag map and the id index; users, channels and user cards keep
     * entries from earlier loads until overwritten by key.
     */
    private void clearAll() {
        items.clear();
        tagsMap.clear();
        itemLongSparseArray.clear();
    }

    @Override
    public void retryPaginationCall() {

    }

    /**
     * An unknown id gives null, which indexOf does not find, so the call does nothing; otherwise
     * the item's user card takes the new flag and the row at the same index is rebound.
     */
    public void updateSaveState(long item_id, boolean bookmarked) {
        Item item = itemLongSparseArray.get(item_id);
        int position = items.indexOf(item);
        if (position > -1) {
            QuizUserCard userCard = userCardArrayMap.get(item.key);
            if (userCard != null) {
                userCard.realmSet$bookmarked(bookmarked);
            }
            items.set(position, item);
            itemLongSparseArray.put(item.id, item);
            notifyItemChanged(position);
        }
    }

    public void updateLikeCounts(long item_id, boolean liked) {
        Item item = itemLongSparseArray.get(item_id);
        int position = items.indexOf(item);
        if (position > -1) {
            QuizUserCard userCard = userCardArrayMap.get(item.key);
            if (userCard != null) {
                userCard.realmSet$rated(liked);
            }
            // up_ratings moves by one per call, e.g. 10 becomes 11 on like and goes back to 10 on
            // unlike; two calls with the same flag move it twice.
            if (liked)
                item.counts.up_ratings++;
            else
                item.counts.up_ratings--;
            items.set(position, item);
            itemLongSparseArray.put(item.id, item);
            notifyItemChanged(position);
        }
    }
    /**
     * Changes no state; the row at the item's position rebinds from the objects it already holds.
     */
    public void updateQuizItemState(long item_id) {
        Item item = itemLongSparseArray.get(item_id);
        int position = items.indexOf(item);
        if (position > -1) {
            notifyItemChanged(position);
        }
    }
}
