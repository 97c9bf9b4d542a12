/*
 * Builds a one-item Groupie list from a single server response. The response's users, user cards,
 * tags and channels are indexed into lookup maps, and the item is checked for access against its
 * parent channel. One row is then added for the item's content type, or a locked-message row if
 * access is denied. populateQuiz and populatePost follow the same steps for two response types,
 * and populatePost also handles posts, picking the row from the attachment kind. The maps live as
 * long as the adapter, so a later populate call merges its entries into the earlier ones and adds
 * its rows after any rows already present.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieMockTestItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostDocumentItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostImageItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostLinkItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostSecurePdfItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostVideoItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuizItem;
import com.cynevio.prepathon.domainV3.groupie.item.SingleChannelLockedItem;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.domainV3.model.responsemodel.SinglePostResponse;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-item feed adapter that reuses the home feed's ClickManager, so rows built here report
 * clicks the same way feed rows do.
 */
public class PostItemAdapter extends GroupAdapter {

    /**
     * Authors and question authors from the response, keyed by user_id and read back through
     * item.author_id and item.ques_author_id.
     */
    private LongSparseArray<User> usersMap;
    private ArrayMap<String, Tag> tagsMap;
    /**
     * Holds the user's cards for channels and for items in one map, because both are keyed by
     * card_key; a lookup by a channel key finds the channel card, and a lookup by an item key
     * finds the item card.
     */
    private ArrayMap<String, UserChannel> userChannelsMap;
    private ArrayMap<String, Channel> channelsMap;
    /**
     * The item from the most recent populate call, replaced on each call; package-private, so
     * other classes in this package can read it.
     */
    Item item;
    private Context context;
    private HomeFeedAdapter.ClickManager clickManager;
    private User currentUser;
    private ImageHelper.CircleTransform circleTransform;
    /**
     * Written during each populate call just before rows are built; the value from an earlier call
     * is overwritten, not combined.
     */
    private boolean has_shared_lead;

    public PostItemAdapter(Context context, HomeFeedAdapter.ClickManager clickManager) {
        this.context = context;
        this.clickManager = clickManager;
        usersMap = new LongSparseArray<>();
        tagsMap = new ArrayMap<>();
        userChannelsMap = new ArrayMap<>();
        channelsMap = new ArrayMap<>();
        // One transform instance is shared by every row that takes it, rather than each row
        // creating its own.
        circleTransform = new ImageHelper.CircleTransform(context);
        // The current user is parsed once from the stored profile JSON, so a profile saved after
        // construction is not seen by the access checks here.
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
    }

    /**
     * Indexes the response, checks access, then adds a row only for learn_video_answer, learn_quiz
     * or learn_mock_test; any other content type adds no row even when access is granted.
     */
    public void populateQuiz(ResponseItem response_item) {

        item = response_item.item;
        for (User user : response_item.users)
            usersMap.put(user.user_id, user);
        for (UserChannel usercard : response_item.usercards)
            userChannelsMap.put(usercard.card_key, usercard);
        for (Tag tag : response_item.tags)
            tagsMap.put(tag.key, tag);
        for (Channel channel : response_item.items_channels)
            channelsMap.put(channel.key, channel);

        // Both lookups use the parent channel key: the user's card for that channel and the
        // channel itself are what the access check is judged on.
        UserChannel userChannel = userChannelsMap.get(response_item.item.parent_channel_key);
        Channel channel = channelsMap.get(response_item.item.parent_channel_key);

        if (AclUtil.canUserAccessItem(response_item.item,
                channel,
                userChannel,
                currentUser)) {

            Item item_ = response_item.item;
            User user = usersMap.get(item_.author_id);
            User user_ques_author = usersMap.get(item_.ques_author_id);
            // The per-item card is looked up by the item's own key; when the user has none, a new
            // empty UserChannel is used so the UI model is never built with null.
            UserChannel _userChannel = userChannelsMap.get(item_.key);
            if (_userChannel == null) {
                _userChannel = new UserChannel();
            }
            UserChannel userChannel_ = userChannelsMap.get(channel.key);
            // Reads the card by channel.key, the same key as parent_channel_key whenever the
            // channel was found; has_shared_lead is true only if that card exists and has the flag
            // set.
            has_shared_lead = userChannel_ != null && userChannel_.has_shared_lead;

            // Shows the question author, not the item author, using username first and full_name
            // second. If neither is set, or that user is missing from the response, the name stays
            // an empty string.
            String author_name = "";
            if (user_ques_author != null) {
                if (user_ques_author.username != null) {
                    author_name = user_ques_author.username;
                } else if (user_ques_author.full_name != null) {
                    author_name = user_ques_author.full_name;
                }
            }

            String channel_name = channelsMap.get(item_.parent_channel_key).name;


            // Content types are compared case-insensitively, so "Learn_Quiz" also matches, and
            // content_type must not be null here.
            if (item_.content_type.equalsIgnoreCase("learn_video_answer")) {

                // One entry per topic key, in key order. A key with no matching tag adds null,
                // because ArrayMap.get returns null: keys [a, b] with only tag a known gives
                // [tagA, null].
                List<Tag> topics = new ArrayList<>();
                if (item_.topic_keys != null) {
                    for (int i = 0; i < item_.topic_keys.size(); i++) {
                        topics.add(tagsMap.get(item_.topic_keys.get(i)));
                    }
                }

                VideoAnswer uiModel = new VideoAnswer(item_,
                        channel ,
                        user,
                        author_name,
                        channel_name,
                        _userChannel);

                add(new VideoAnswerItem(uiModel,
                        has_shared_lead,
                        clickManager,
                        circleTransform,
                        false,
                        false,
                        topics));

            } else if (item_.content_type.equalsIgnoreCase("learn_quiz")) {

                List<Tag> topics = new ArrayList<>();
                if (item_.topic_keys != null) {
                    for (int i = 0; i < item_.topic_keys.size(); i++) {
                        topics.add(tagsMap.get(item_.topic_keys.get(i)));
                    }
                }

                add(new GroupieQuizItem(item_, clickManager, topics));

            } else if (item_.content_type.equalsIgnoreCase("learn_mock_test")) {

                List<Tag> topics = new ArrayList<>();
                if (item_.topic_keys != null) {
                    for (int i = 0; i < item_.topic_keys.size(); i++) {
                        topics.add(tagsMap.get(item_.topic_keys.get(i)));
                    }
                }

                QuizUserCard quizUserCard = new QuizUserCard();
                if (userChannelsMap.get(item_.key) == null) {
                    _userChannel.rated = quizUserCard.realmGet$rated();
                    _userChannel.bookmarked = quizUserCard.realmGet$bookmarked();
                }

                add(new GroupieMockTestItem(item_, context, channel, clickManager, topics));

            }
        }
        else {
            showLockedItem();
        }

    }

    /**
     * Same indexing and access check as populateQuiz, but it matches the mock-test type as
     * "learn_mock" rather than "learn_mock_test". It also handles "learn_post", whose row is
     * chosen from render_attach_type.
     */
    public void populatePost(SinglePostResponse response) {
        item = response.item;
        for (User user : response.users)
            usersMap.put(user.user_id, user);
        for (UserChannel usercard : response.usercards)
            userChannelsMap.put(usercard.card_key, usercard);
        for (Tag tag : response.tags)
            tagsMap.put(tag.key, tag);
        for (Channel channel : response.items_channels)
            channelsMap.put(channel.key, channel);

        // The user's card for the parent channel serves both the access check and, below, the
        // has_shared_lead value.
        UserChannel userChannel = userChannelsMap.get(response.item.parent_channel_key);
        Channel channel = channelsMap.get(response.item.parent_channel_key);

        if (AclUtil.canUserAccessItem(response.item,
                channel,
                userChannel,
                currentUser)) {
            Item item_ = response.item;
            User user = usersMap.get(item_.author_id);
            User user_ques_author = usersMap.get(item_.ques_author_id);
            UserChannel _userChannel = userChannelsMap.get(item_.key);
            if (_userChannel == null) {
                _userChannel = new UserChannel();
            }
            has_shared_lead = userChannel != null && userChannel.has_shared_lead;

            String author_name = "";
            if (user_ques_author != null) {
                if (user_ques_author.username != null) {
                    author_name = user_ques_author.username;
                } else if (user_ques_author.full_name != null) {
                    author_name = user_ques_author.full_name;
                }
            }

            String channel_name = channelsMap.get(item_.parent_channel_key).name;

            if (item_.content_type.equalsIgnoreCase("learn_video_answer")) {

                List<Tag> topics = new ArrayList<>();
                if (item_.topic_keys != null) {
                    for (int i = 0; i < item_.topic_keys.size(); i++) {
                        topics.add(tagsMap.get(item_.topic_keys.get(i)));
                    }
                }

                VideoAnswer uiModel = new VideoAnswer(item_, channel, user, author_name, channel_name, _userChannel);

                // has_shared_lead is taken from the parent channel's card above; false when the
                // user has no card for that channel.
                add(new VideoAnswerItem(uiModel, has_shared_lead, clickManager, circleTransform, false, false, topics));

            } else if (item_.content_type.equalsIgnoreCase("learn_quiz")) {

                List<Tag> topics = new ArrayList<>();
                if (item_.topic_keys != null) {
                    for (int i = 0; i < item_.topic_keys.size(); i++) {
                        topics.add(tagsMap.get(item_.topic_keys.get(i)));
                    }
                }

                add(new GroupieQuizItem(item_, clickManager, topics));

            } else if (item_.content_type.equalsIgnoreCase("learn_mock")) {

                List<Tag> topics = new ArrayList<>();
                if (item_.topic_keys != null) {
                    for (int i = 0; i < item_.topic_keys.size(); i++) {
                        topics.add(tagsMap.get(item_.topic_keys.get(i)));
                    }
                }

                QuizUserCard quizUserCard = new QuizUserCard();
                if (userChannelsMap.get(item_.key) == null) {
                    _userChannel.rated = quizUserCard.realmGet$rated();
                    _userChannel.bookmarked = quizUserCard.realmGet$bookmarked();
                }

                add(new GroupieMockTestItem(item_, context, channel, clickManager, topics));

            } else if (item_.content_type.equalsIgnoreCase("learn_post")) {

                // One PostItem is built and handed to whichever attachment row is chosen, so every
                // post row type shows the same author, channel name and item card.
                PostItem uiModel = new PostItem(item_, user, author_name, channel_name, _userChannel);

                // A non-empty render_attach_type selects an attachment row, while null or an empty
                // string falls through to the plain text row. A type that matches none of the
                // branches below adds no row at all.
                if (item_.render_attach_type != null && !item_.render_attach_type.isEmpty()) {

                    List<Tag> topics = new ArrayList<>();
                    if (item_.topic_keys != null) {
                        for (int i = 0; i < item_.topic_keys.size(); i++) {
                            topics.add(tagsMap.get(item_.topic_keys.get(i)));
                        }
                    }

                    // Attachment types are matched case-insensitively. Only the image, video and
                    // secure_pdf rows receive the channel.
                    if (item_.render_attach_type.equalsIgnoreCase("image")) {

                        add(new GroupiePostImageItem(uiModel, channel, clickManager, circleTransform, context, false, false, topics));

                    } else if (item_.render_attach_type.equalsIgnoreCase("video")) {

                        // Among the post rows, only the video row is given has_shared_lead.
                        add(new GroupiePostVideoItem(uiModel, has_shared_lead, channel, clickManager, circleTransform, false, false,topics));

                    } else if (item_.render_attach_type.equalsIgnoreCase("link")) {

                        add(new GroupiePostLinkItem(uiModel, clickManager, circleTransform, context, false, false, topics));

                    } else if (item_.render_attach_type.equalsIgnoreCase("audio")) {

                        // Add Audio Item Here

                    } else if (item_.render_attach_type.equalsIgnoreCase("secure_pdf")) {

                        add(new GroupiePostSecurePdfItem(uiModel,channel, clickManager, circleTransform, context, false, false ,topics));

                    } else if (item_.render_attach_type.equalsIgnoreCase("poll")) {

                        // Add Poll Item Here

                    } else if (item_.render_attach_type.equalsIgnoreCase("document")) {

                        add(new GroupiePostDocumentItem(uiModel, clickManager, circleTransform, context, false, false, topics));

                    }



                } else {

                    // Topics are rebuilt here the same way as in the attachment branch, with null
                    // entries for any unknown tag keys.
                    List<Tag> topics = new ArrayList<>();
                    if (item_.topic_keys != null) {
                        for (int i = 0; i < item_.topic_keys.size(); i++) {
                            topics.add(tagsMap.get(item_.topic_keys.get(i)));
                        }
                    }
                    // No attachment add Text Item
                    add(new GroupiePostTextItem(uiModel, clickManager, circleTransform, context, false, false, topics));
                }
            }
        }

        else {
            showLockedItem();
        }
    }

    /**
     * Adds one row carrying the locked-topics string resource; it is used by both populate methods
     * whenever the access check fails.
     */
    private void showLockedItem() {
        add(new SingleChannelLockedItem(context.getString(R.string.locked_message_for_topics)));
    }

    public void updateLikeCounts(long itemId, boolean liked) {

    }

    public void updateSaveState(long itemId, boolean saved) {

    }



}
