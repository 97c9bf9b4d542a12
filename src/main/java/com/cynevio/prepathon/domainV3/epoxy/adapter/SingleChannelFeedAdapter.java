/*
 * Builds the rows of one channel's feed from paged responses. Each item becomes a row chosen by
 * its content type and, for posts, by its attachment type. Every response is first indexed into
 * lookup maps for users, tags, user cards and channels; later pages add to these maps and the
 * first page resets them. addFirstPageOfAnswers must run before addNextPageOfAnswers, and a
 * trailing load-more row, moved to the end on each page, marks that more pages exist. Per-id maps
 * stop a repeated video answer, quiz or post from being added twice, and they let bookmark and
 * like updates find the right row.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieMockTestItem;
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
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.SingleChannelFeedListModel;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands itself to the load-more row as its click manager, so a retry tapped on that row reaches
 * the host through retryPaginationCall.
 */
public class SingleChannelFeedAdapter extends GroupAdapter implements LoadMoreItem.ClickManager{

    // store a associative map of users
    private LongSparseArray<User> usersMap = new LongSparseArray<>();

    // items = array of items
    private List<VideoAnswer> items = new ArrayList<>();
    // store tags of items
    private ArrayMap<String, Tag> tagsMap = new ArrayMap<>();
    // post items
    private List<PostItem> postItems = new ArrayList<>();
    /**
     * Keyed by item id and holds the same VideoAnswer objects as items, so an update can find an
     * answer by id and then its index in the list.
     */
    private LongSparseArray<VideoAnswer> itemsMap = new LongSparseArray<>();
    /**
     * Keyed by item id. Holds every learn_post item seen since the last first page, including
     * audio, poll and unknown attachment types that get no row.
     */
    private LongSparseArray<PostItem> postItemsMap = new LongSparseArray<>();
    /**
     * Keyed by item id. Records every quiz already shown, so a quiz repeated later is not added twice.
     */
    private LongSparseArray<Item> quizItemsMap = new LongSparseArray<>();
    /**
     * Keyed by item id. The row shown for each video answer, used to find its adapter position.
     */
    private LongSparseArray<VideoAnswerItem> videoAnswerItemsMap = new LongSparseArray<>();
    /**
     * Keyed by card key. A card keyed by an item key holds that item's bookmark and rating state;
     * one keyed by a channel key supplies the channel's shared-lead flag.
     */
    private ArrayMap<String, UserChannel> userChannelsMap = new ArrayMap<>();
    /**
     * Keyed by channel key and used both for each item's parent channel and for the access filter.
     */
    private ArrayMap<String, Channel> channelsMap = new ArrayMap<>();



    /**
     * Parsed once from the saved profile JSON; when it is null or has no key, items are not passed
     * through the access filter.
     */
    private User currentUser;
    private ImageHelper.CircleTransform circleTransform;
    /**
     * Overwritten for every item from the card of that item's parent channel, and false when the
     * channel has no card.
     */
    private boolean has_shared_lead;
    private HomeFeedAdapter.ClickManager clickManager;
    private Context context;
    /**
     * A single footer instance, so getGroup and remove can find it again by identity on each page.
     */
    private LoadMoreItem loadMoreItem = new LoadMoreItem(this);


    public SingleChannelFeedAdapter(Context context, HomeFeedAdapter.ClickManager clickManager) {
        super();
        this.circleTransform = new ImageHelper.CircleTransform(context);
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), new TypeToken<User>(){}.getType());
        this.clickManager = clickManager;
        this.context = context;
    }

    /**
     * clear() drops every row and clearAll() empties the maps, so ids seen on earlier pages no
     * longer block those items from being added again.
     */
    public void addFirstPageOfAnswers(SingleChannelFeedListModel response) {
        clear();
        clearAll();
        addItems(response);

        if(response.getPagination() != null && response.getPagination().has_more) {
            add(loadMoreItem);
        }
    }

    public void addNextPageOfAnswers(SingleChannelFeedListModel response) {

        // The footer comes out first so that new rows are appended after the existing rows, not
        // after the footer; it is put back at the end only if pagination reports more.
        if(getGroup(loadMoreItem) != null){
            remove(loadMoreItem);
        }

        // An empty page adds no rows but can still restore the footer.
        if (response.items.size() > 0) addItems(response);

        if (response.getPagination() != null && response.getPagination().has_more)
            add(loadMoreItem);
    }

    /**
     * Maps are filled before any row is built, because each row looks up its author, question
     * author, card, channel and tags by key. Entries from earlier pages stay, so an item may refer
     * to a user sent with a previous page.
     */
    private void addItems(SingleChannelFeedListModel response) {
        // Hash Users
        for (User user: response.getUsers()) {
            usersMap.put(user.user_id, user);
        }

        // Hash TagS
        for (Tag tag : response.tags) {
            tagsMap.put(tag.key, tag);
        }

        // Hash UserChannels
        if(response.getUsercards() != null){
            for(UserChannel userChannel: response.getUsercards()){
                userChannelsMap.put(userChannel.card_key ,userChannel);
            }
        }

        // Hash Channels
        if(response.getChannels() != null){
            for(Channel channel: response.getChannels()){
                channelsMap.put(channel.key, channel);
            }
        }

        /**
         * Filter ACL
         */
        List<Item> items_filtered = new ArrayList<>();
        List<Item> itemsList = null;

        // The access filter runs only for a loaded profile with a key; otherwise every item in the
        // response is kept.
        if(currentUser != null && currentUser.key!=null) {
            itemsList = AclUtil.filterOutAccessItems(response.items, channelsMap, userChannelsMap, currentUser);
        }
        else{
            itemsList = response.items;
        }

        // put the first pinned item at the top of the list
        if(response.pinned_items!=null && response.pinned_items.size()>0 ){
            // Reversing, appending and reversing again puts the pinned item first. For [A, B] and
            // pinned P: reverse gives [B, A], append gives [B, A, P], and reverse gives [P, A, B].
            // Only the first pinned item is used.
            Collections.reverse(itemsList);
            itemsList.add(response.pinned_items.get(0));
            Collections.reverse(itemsList);
        }

        for (int j = 0; j < itemsList.size(); j++) {
            Item item = itemsList.get(j);
            User author = usersMap.get(item.author_id);
            User questionAuthor = usersMap.get(item.ques_author_id);
            // An item without its own card gets an empty UserChannel, so its row can read bookmark
            // and rating state without a null check.
            UserChannel userCard = userChannelsMap.get(item.key);
            if (userCard == null) userCard = new UserChannel();

            // Username is preferred over full name; with neither, or with no question author, the
            // name stays empty.
            String questionsAuthorName = "";
            if (questionAuthor != null) {
                if(questionAuthor.username != null) questionsAuthorName = questionAuthor.username;
                else if(questionAuthor.full_name != null) questionsAuthorName = questionAuthor.full_name;
            }

            String channelName = channelsMap.get(item.parent_channel_key).name;
            Channel parentChannel = channelsMap.get(item.parent_channel_key);
            UserChannel userChannel = userChannelsMap.get(parentChannel.key);
            has_shared_lead = userChannel == null ? false : userChannel.has_shared_lead;


            // Content types are matched case-insensitively; an item of any type not listed below
            // adds no row.
            if(item.content_type.equalsIgnoreCase("learn_video_answer")) {
                // indexOfKey is negative only when the id is absent, so a video answer already
                // shown on an earlier page is skipped.
                if (itemsMap.indexOfKey(item.id) < 0) {
                    VideoAnswer videoAnswer = new VideoAnswer(item, parentChannel, author, questionsAuthorName, channelName, userCard);
                    items.add(videoAnswer);
                    itemsMap.put(item.id, videoAnswer);
                    List<Tag> tags = new ArrayList<>();
                    if (item.topic_keys != null) {
                        for (int k = 0; k < item.topic_keys.size(); k++) {
                            // Each topic key becomes the matching tag from tagsMap; a key with no
                            // tag adds null to the list.
                            tags.add(tagsMap.get(item.topic_keys.get(k)));
                        }
                    }
                    VideoAnswerItem videoAnswerItem = new VideoAnswerItem(videoAnswer, has_shared_lead, clickManager, circleTransform, false, true, tags);
                    // Kept by id so updateSaveState and updateLikeCounts can find this row's
                    // adapter position later.
                    videoAnswerItemsMap.put(item.id, videoAnswerItem);
                    add(videoAnswerItem);
                }
            }


            else if(item.content_type.equalsIgnoreCase("learn_quiz")){
                if(quizItemsMap.indexOfKey(item.id) < 0) {
                    quizItemsMap.put(item.id, item);
                    List<Tag> tags = new ArrayList<>();
                    if (item.topic_keys != null) {
                        for (int k = 0; k < item.topic_keys.size(); k++) {
                            tags.add(tagsMap.get(item.topic_keys.get(k)));
                        }
                    }
                    add(new GroupieQuizItem(item, clickManager,tags));
                }
            }


            else if(item.content_type.equalsIgnoreCase("learn_mock_test")){
                // Mock tests are not tracked by id, so every occurrence in a page adds its own
                // row.
                List<Tag> tags = new ArrayList<>();
                if (item.topic_keys != null) {
                    for (int k = 0; k < item.topic_keys.size(); k++) {
                        tags.add(tagsMap.get(item.topic_keys.get(k)));
                    }
                }
                add(new GroupieMockTestItem(item, context, parentChannel, clickManager, tags));


            }

            else if(item.content_type.equalsIgnoreCase("learn_post")){
                // The PostItem is recorded before the attachment type is checked, so audio, poll
                // and unrecognised types are tracked but get no row.
                if (postItemsMap.indexOfKey(item.id) < 0) {
                    PostItem postItem = new PostItem(item, author, questionsAuthorName, channelName, userCard);
                    postItems.add(postItem);
                    postItemsMap.put(item.id, postItem);
                    // A null or empty attachment type is shown as a plain text post.
                    if (item.render_attach_type == null || item.render_attach_type.isEmpty()) {
                        List<Tag> tags = new ArrayList<>();

                        if (item.topic_keys != null) {
                            for (int k = 0; k < item.topic_keys.size(); k++) {
                                tags.add(tagsMap.get(item.topic_keys.get(k)));
                            }
                        }
                        add(new GroupiePostTextItem(postItem, clickManager, circleTransform, context, false, true, tags));
                    } else if (item.render_attach_type.equalsIgnoreCase("image")) {
                        List<Tag> tags = new ArrayList<>();
                        if (item.topic_keys != null) {
                            for (int k = 0; k < item.topic_keys.size(); k++) {
                                tags.add(tagsMap.get(item.topic_keys.get(k)));
                            }
                        }
                        add(new GroupiePostImageItem(postItem, parentChannel, clickManager, circleTransform, context, false, true, tags));
                    } else if (item.render_attach_type.equalsIgnoreCase("video")) {
                        List<Tag> tags = new ArrayList<>();
                        if (item.topic_keys != null) {
                            for (int k = 0; k < item.topic_keys.size(); k++) {
                                tags.add(tagsMap.get(item.topic_keys.get(k)));
                            }
                        }
                        add(new GroupiePostVideoItem(postItem, has_shared_lead, parentChannel, clickManager, circleTransform, false, true, tags));

                    } else if (item.render_attach_type.equalsIgnoreCase("link")) {
                        List<Tag> tags = new ArrayList<>();
                        if (item.topic_keys != null) {
                            for (int k = 0; k < item.topic_keys.size(); k++) {
                                tags.add(tagsMap.get(item.topic_keys.get(k)));
                            }
                        }
                        add(new GroupiePostLinkItem(postItem, clickManager, circleTransform, context, false, true, tags));
                    } else if (item.render_attach_type.equalsIgnoreCase("audio")) {
                        // audio posts are not shown

                    } else if (item.render_attach_type.equalsIgnoreCase("secure_pdf")) {
                        List<Tag> tags = new ArrayList<>();
                        if (item.topic_keys != null) {
                            for (int k = 0; k < item.topic_keys.size(); k++) {
                                tags.add(tagsMap.get(item.topic_keys.get(k)));
                            }
                        }
                        add(new GroupiePostSecurePdfItem(postItem, parentChannel, clickManager, circleTransform, context, false, true, tags));
                    } else if (item.render_attach_type.equalsIgnoreCase("poll")) {
                        // poll posts are not shown
                    } else if (item.render_attach_type.equalsIgnoreCase("document")) {
                        List<Tag> tags = new ArrayList<>();
                        if (item.topic_keys != null) {
                            for (int k = 0; k < item.topic_keys.size(); k++) {
                                tags.add(tagsMap.get(item.topic_keys.get(k)));
                            }
                        }
                        add(new GroupiePostDocumentItem(postItem,  clickManager, circleTransform, context, false, true, tags));

                    }
                }
            }
        }
    }

    /**
     * Replaces every row with a single locked row; the lookup maps are left as they are.
     */
    public void showSingleLockedItem() {
        clear();
        add(new SingleChannelLockedItem(context.getString(R.string.locked_message_for_answer_item)));
    }


    /**
     * Appends the locked row after whatever rows are already shown.
     */
    public void addSingleLockedItemBelowFreeAnswers(){
        add(new SingleChannelLockedItem(context.getString(R.string.locked_message_for_answer_item)));
    }

    /**
     * An unknown id gives a null answer that indexOf does not find (i is -1), so nothing changes.
     * Otherwise the answer is changed in place and its row is fully rebound, located through the
     * VideoAnswerItem stored under the same id.
     */
    public void updateSaveState(long answerId, boolean bookmarked) {
        VideoAnswer answer = itemsMap.get(answerId);
        int i = items.indexOf(answer);
        if(i > -1) {
            answer.userCard.bookmarked = bookmarked;
            items.set(i, answer);
            itemsMap.put(answer.item.id, answer);
            notifyItemChanged(getAdapterPosition(videoAnswerItemsMap.get(answerId)));
        }
    }

    /**
     * Moves the up-rating count by one in step with the new state: a count of 10 becomes 11 when
     * rated is true and 9 when it is false.
     */
    public void updateLikeCounts(long answerId, boolean rated) {
        VideoAnswer answer = itemsMap.get(answerId);
        int i = items.indexOf(answer);
        if(i > -1) {
            answer.userCard.rated = rated;
            if(rated) answer.item.counts.up_ratings += 1;
            else answer.item.counts.up_ratings -= 1;
            items.set(i, answer);
            itemsMap.put(answer.item.id, answer);
            notifyItemChanged(getAdapterPosition(videoAnswerItemsMap.get(answerId)));
        }
    }

    /**
     * Empties every lookup and tracking map but leaves the rows; addFirstPageOfAnswers calls it
     * right after clear().
     */
    private void clearAll() {
        items.clear();
        itemsMap.clear();
        postItems.clear();
        tagsMap.clear();
        postItemsMap.clear();
        quizItemsMap.clear();
        videoAnswerItemsMap.clear();
        userChannelsMap.clear();
        channelsMap.clear();
        usersMap.clear();
    }

    /**
     * Has no effect.
     */
    public void updateQuizItemState(long i) {
    }

    @Override
    public void retryPaginationCall() {
        // Forwards the load-more row's retry to the host click manager.
        clickManager.retryPaginationCall();
    }

    /**
     * Rebinds only the load-more row, with the payload "api_failure", and only while that row is
     * in the adapter.
     */
    public void showPaginationError() {
        if(getGroup(loadMoreItem)!=null)
            notifyItemChanged(getAdapterPosition(getGroup(loadMoreItem)), "api_failure");
    }

}
