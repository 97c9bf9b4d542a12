/*
 * Builds the home feed, the expert feed, one answer's detail list and a profile list as Groupie
 * rows from server responses. Each fill first stores the response's users, tags, channels and
 * usercards in keyed lookup maps, then filters items by access and skips item ids already present.
 * It maps each remaining item's content type to a row class and records the adapter position of
 * each new row. The first-page and profile methods call clear() and clearCollections() together,
 * so rows and maps start empty. Next pages append and keep the shared LoadMoreItem as the last
 * row, and the update methods later find answers by id to change them and redraw one row.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieFollowingChannelItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieHeaderItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieMockTestItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostDocumentItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostImageItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostLinkItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostSecurePdfItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePostVideoItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieQuizItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem;
import com.cynevio.prepathon.domainV3.groupie.item.PostToAChannelItem;
import com.cynevio.prepathon.domainV3.groupie.item.ProfileCardItem;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.HomeListModel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinedChannelExpertListResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExploreV2;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseHome;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.camera2.PostToAChannelClickManager;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends GroupAdapter implements LoadMoreItem.ClickManager {
  /**
   * Every answer added through the fill methods, in insertion order; the update methods use it
   * only to test, through indexOf, that an answer is present.
   */
  private List<VideoAnswer> items;
  private LongSparseArray<User> usersMap;
  private ArrayMap<String, Tag> tagsMap;
  /**
   * Keyed by item id and holding the same VideoAnswer objects as items; a key present here marks
   * the id as already shown, so later copies are skipped.
   */
  private LongSparseArray<VideoAnswer> itemsMap;
  /**
   * Item id to the adapter position its row took when added, read by the update methods to redraw
   * a single row. Positions come from getItemCount() just before each add, so they hold only while
   * no row is inserted above.
   */
  private LongSparseArray<Integer> rowPositions = new LongSparseArray<>();
  private ArrayMap<String, Channel> channelsMap;
  private ArrayMap<String, UserChannel> userChannelsMap;
  private Context context;
  private ClickManager clickManager;
  /**
   * One instance is reused, so it can be found with getGroup, taken out before a page is appended
   * and added again at the end.
   */
  private LoadMoreItem loadMoreItem;
  private boolean has_shared_lead;
  private PostToAChannelClickManager postToAChannelClickManager;
  private User currentUser;
  private ImageHelper.CircleTransform circleTransform;

  public HomeFeedAdapter(Context context, ClickManager clickManager, PostToAChannelClickManager postToAChannelClickManager) {
    this.context = context;
    this.items = new ArrayList<>();
    this.usersMap = new LongSparseArray<>();
    this.tagsMap = new ArrayMap<>();
    this.channelsMap = new ArrayMap<>();
    this.userChannelsMap = new ArrayMap<>();
    this.itemsMap = new LongSparseArray<>();
    this.clickManager = clickManager;
    this.postToAChannelClickManager = postToAChannelClickManager;
    this.circleTransform = new ImageHelper.CircleTransform(context);
    // The current user is parsed from the stored profile JSON with Gson; addItems checks it and
    // its key for null before filtering by access.
    this.currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), new TypeToken<User>() {
    }.getType());
    // LoadMoreItem gets this adapter as its ClickManager, so its retry tap reaches
    // retryPaginationCall below.
    this.loadMoreItem = new LoadMoreItem(this);
  }

  /**
   * Fills the first page from scratch: items with recommended channels placed among them, or only
   * the recommendations when there are no items, then the load-more row if the pagination says
   * more exist.
   */
  public void addFirstPageOfAnswers(HomeListModel homeListModel, ResponseExploreV2 exploreV2Response) {
    clear();
    clearCollections();
    if (homeListModel != null && homeListModel.items.size() > 0) {
      addItems(homeListModel, exploreV2Response);
    } else {
      // With no items, exploreV2Response must not be null, because addReccoChannels reads its list
      // without a check.
      addReccoChannels(exploreV2Response);
    }
    // The load-more row is added last, so it sits below every item row.
    if (homeListModel != null && homeListModel.getPagination() != null && homeListModel.getPagination().has_more) {
      add(loadMoreItem);
    }
  }

  /**
   * Same flow as addFirstPageOfAnswers, except that a post-to-channel card built from the matching
   * channels, when there are any, comes first.
   */
  public void addFirstPageOfFeedForExpert(JoinedChannelExpertListResponse expertChannelResponse, HomeListModel homeListModel, ResponseExploreV2 exploreV2Response) {
    clear();
    clearCollections();
    if (expertChannelResponse != null) addChannelsUserIsExpertIn(expertChannelResponse.channels);
    if (homeListModel != null && homeListModel.items.size() > 0) {
      addItems(homeListModel, exploreV2Response);
    } else {
      addReccoChannels(exploreV2Response);
    }
    if (homeListModel != null && homeListModel.getPagination() != null && homeListModel.getPagination().has_more) {
      add(loadMoreItem);
    }
  }

  /**
   * Appends a page without clearing: the load-more row is taken out first so the new rows land
   * above it, then put back if the pagination reports more. The maps keep earlier pages' entries,
   * so ids from a previous page are skipped, and passing null for exploreV2 keeps recommendations
   * out of later pages.
   */
  public void addNextPageOfAnswers(HomeListModel homeListModel) {
    if (getGroup(loadMoreItem) != null) {
      remove(loadMoreItem);
    }
    addItems(homeListModel, null);
    if (homeListModel.getPagination() != null && homeListModel.getPagination().has_more) {
      add(loadMoreItem);
    }
  }

  /**
   * Adds a header and then one channel row per recommended channel, in list order; a null or empty
   * list adds nothing, not even the header.
   */
  public void addReccoChannels(ResponseExploreV2 exploreV2) {
    if (exploreV2.recco_channels != null && exploreV2.recco_channels.size() > 0) {
      add(new GroupieHeaderItem("Recommended for you"));
      for (int i = 0; i < exploreV2.recco_channels.size(); i++) {
        add(new GroupieFollowingChannelItem(exploreV2.recco_channels.get(i), null));
      }
    }
  }

  /**
   * The lookup maps are filled before any row is built, because every row below reads them; a key
   * repeated across pages is overwritten by the newest entry.
   */
  private void addItems(final HomeListModel homeListModel, ResponseExploreV2 exploreV2Response) {
    for (User u : homeListModel.getUsers()) {
      usersMap.put(u.user_id, u);
    }
    for (Tag t : homeListModel.getTags()) {
      tagsMap.put(t.key, t);
    }
    for (Channel c : homeListModel.getChannels()) {
      channelsMap.put(c.key, c);
    }
    for (UserChannel c : homeListModel.getUsercards()) {
      userChannelsMap.put(c.card_key, c);
    }

    List<Item> filteredItems;
    // Access filtering runs only when a current user with a key is known; otherwise every item of
    // the page is kept.
    if (currentUser != null && currentUser.key != null) {
      filteredItems = AclUtil.filterOutAccessItems(homeListModel.items, channelsMap, userChannelsMap, currentUser);
    } else {
      filteredItems = homeListModel.items;
    }

    for (int i = 0; i < filteredItems.size(); i++) {
      final Item item = filteredItems.get(i);
      User author = usersMap.get(item.author_id);
      User q_author = usersMap.get(item.ques_author_id);
      // Recommendations go in just before the third filtered item, once per call, and i also
      // counts items later skipped as duplicates. Example: items A, B, C give rows A, B, header,
      // channels, C. With fewer than three filtered items, no recommendations appear.
      if (i == 2 && exploreV2Response != null) {
        addReccoChannels(exploreV2Response);
      }
      // The per-item usercard is looked up by the item's key; when none came back, a new empty
      // UserChannel is used, so VideoAnswer and PostItem always receive a card.
      UserChannel userCard = userChannelsMap.get(item.key);
      if (userCard == null) {
        userCard = new UserChannel();
      }
      // The question author's name prefers username, then full_name, and stays empty when the
      // author is missing or has neither name.
      String q_author_name = "";
      if (q_author != null) {
        if (q_author.username != null) {
          q_author_name = q_author.username;
        } else if (q_author.full_name != null) q_author_name = q_author.full_name;
      }
      // The item's parent channel must be in channelsMap, since its name is read without a null
      // check.
      String parent_channel = channelsMap.get(item.parent_channel_key).name;
      Channel itemChannel = channelsMap.get(item.parent_channel_key);
      UserChannel channelUserCard = userChannelsMap.get(itemChannel.key);
      // This is a field, overwritten for each item from the parent channel's usercard. The detail
      // and profile paths set it the same way for their own items.
      has_shared_lead = channelUserCard != null && channelUserCard.has_shared_lead;
      // Rows are added only for ids not seen since the last clearCollections(); a repeated id
      // keeps its first VideoAnswer and row.
      if (itemsMap.indexOfKey(item.id) < 0) {
        final VideoAnswer videoAnswer = new VideoAnswer(item, itemChannel, author, q_author_name, parent_channel, userCard);
        items.add(videoAnswer);
        itemsMap.put(item.id, videoAnswer);
        // getItemCount() taken before add() is the index the new row will take, because add
        // appends at the end.
        rowPositions.put(item.id, getItemCount());
        // Content types are compared ignoring case; a type matching none of the four branches adds
        // no row, though its id is still recorded above.
        if (item.content_type.equalsIgnoreCase("learn_video_answer")) {
          List<Tag> tags = new ArrayList<>();
          if (item.topic_keys != null) {
            for (int j = 0; j < item.topic_keys.size(); j++) {
              // Tags are resolved by key in topic order; a key missing from tagsMap puts a null
              // entry into the list.
              tags.add(tagsMap.get(item.topic_keys.get(j)));
            }
          }
          add(new VideoAnswerItem(videoAnswer, has_shared_lead, clickManager, circleTransform, false, tags));
        } else if (item.content_type.equalsIgnoreCase("learn_quiz")) {
          List<Tag> tags = new ArrayList<>();
          if (item.topic_keys != null) {
            for (int j = 0; j < item.topic_keys.size(); j++) {
              tags.add(tagsMap.get(item.topic_keys.get(j)));
            }
          }
          add(new GroupieQuizItem(item, clickManager, tags));
        } else if (item.content_type.equalsIgnoreCase("learn_mock_test")) {
          List<Tag> tags = new ArrayList<>();
          if (item.topic_keys != null) {
            for (int j = 0; j < item.topic_keys.size(); j++) {
              tags.add(tagsMap.get(item.topic_keys.get(j)));
            }
          }
          add(new GroupieMockTestItem(item, context, itemChannel, clickManager, tags));
        } else if (item.content_type.equalsIgnoreCase("learn_post")) {
          // Posts are wrapped in a PostItem and then split by render_attach_type; a null or empty
          // attach type renders as a text post.
          PostItem feedPostItem = new PostItem(item, author, q_author_name, parent_channel, userCard);
          if (item.render_attach_type != null && !item.render_attach_type.isEmpty()) {
            List<Tag> tags = new ArrayList<>();
            if (item.topic_keys != null) {
              for (int j = 0; j < item.topic_keys.size(); j++) {
                tags.add(tagsMap.get(item.topic_keys.get(j)));
              }
            }
            // Attach types are compared ignoring case; an attach type matching no branch adds no
            // row.
            if (item.render_attach_type.equalsIgnoreCase("image")) {
              add(new GroupiePostImageItem(feedPostItem, itemChannel, clickManager, circleTransform, context, false, false, tags));
            } else if (item.render_attach_type.equalsIgnoreCase("video")) {
              add(new GroupiePostVideoItem(feedPostItem, has_shared_lead, itemChannel, clickManager, circleTransform, false, false, tags));
            } else if (item.render_attach_type.equalsIgnoreCase("link")) {
              add(new GroupiePostLinkItem(feedPostItem, clickManager, circleTransform, context, false, false, tags));
            } else if (item.render_attach_type.equalsIgnoreCase("audio")) {
              // audio posts are not shown in this feed
            } else if (item.render_attach_type.equalsIgnoreCase("secure_pdf")) {
              add(new GroupiePostSecurePdfItem(feedPostItem, itemChannel, clickManager, circleTransform, context, false, false, tags));
            } else if (item.render_attach_type.equalsIgnoreCase("poll")) {
              // poll posts are not shown in this feed
            } else if (item.render_attach_type.equalsIgnoreCase("document")) {
              add(new GroupiePostDocumentItem(feedPostItem, clickManager, circleTransform, context, false, false, tags));
            }
          } else {  //text
            List<Tag> tags = new ArrayList<>();
            if (item.topic_keys != null) {
              for (int j = 0; j < item.topic_keys.size(); j++) {
                tags.add(tagsMap.get(item.topic_keys.get(j)));
              }
            }
            add(new GroupiePostTextItem(feedPostItem, clickManager, circleTransform, context, false, false, tags));
          }
        }
      }
    }
  }

  /**
   * Builds the post-to-channel card only from channels whose key is in the fixed two-entry list
   * below; if none match, no card is added.
   */
  private void addChannelsUserIsExpertIn(List<Channel> allChannels) {
    List<String> channelsKeyList = new ArrayList<>();
    channelsKeyList.add("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM");
    channelsKeyList.add("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAwd2svwsM");

    List<Channel> filteredlist = new ArrayList<>();
    for (Channel channel : allChannels) {
      if (channelsKeyList.contains(channel.key)) filteredlist.add(channel);
    }
    if (!filteredlist.isEmpty()) {
      add(new PostToAChannelItem(context, filteredlist, postToAChannelClickManager));
    }
  }

  /**
   * Applies a like locally: the shared VideoAnswer's rated flag is set and its up-rating count
   * moves by one per call whatever the earlier rated value, e.g. 5 becomes 6 for a like or 4 for
   * an unlike. An id not in itemsMap gives null, indexOf returns -1 and nothing changes.
   */
  public void updateLikeCounts(long itemId, boolean like) {
    final VideoAnswer videoAnswer = itemsMap.get(itemId);
    int position = items.indexOf(videoAnswer);
    if (position > -1) {
      videoAnswer.userCard.rated = like;
      if (like) videoAnswer.item.counts.up_ratings++;
      else videoAnswer.item.counts.up_ratings--;
      items.set(position, videoAnswer);
      itemsMap.put(videoAnswer.item.id, videoAnswer);
      // Only the row at the position recorded when it was added is redrawn.
      notifyItemChanged(rowPositions.get(videoAnswer.item.id));
    }
  }

  /**
   * Same lookup and redraw path as updateLikeCounts, setting the bookmark flag with no count to
   * adjust.
   */
  public void updateSaveState(long item_id, boolean saveState) {
    final VideoAnswer videoAnswer = itemsMap.get(item_id);
    int position = items.indexOf(videoAnswer);
    if (position > -1) {
      videoAnswer.userCard.bookmarked = saveState;
      items.set(position, videoAnswer);
      itemsMap.put(videoAnswer.item.id, videoAnswer);
      notifyItemChanged(rowPositions.get(videoAnswer.item.id));
    }
  }

  /**
   * Forwards the load-more row's retry tap to the screen's ClickManager.
   */
  @Override
  public void retryPaginationCall() {
    clickManager.retryPaginationCall();
  }

  /**
   * Redraws only the load-more row, passing "api_failure" as a RecyclerView change payload that
   * its bind receives; nothing happens when the row is not in the adapter.
   */
  public void updateLoadMoreItem() {
    if (getGroup(loadMoreItem) != null) {
      notifyItemChanged(getAdapterPosition(getGroup(loadMoreItem)), "api_failure");
    }
  }

  /**
   * Adds one answer for the detail screen without clearing, merging the response's lookup data
   * into the maps first. The answer gets a row only if the user may access it, it is a
   * learn_video_answer and its id is not yet present; a denied answer shows a long toast instead.
   */
  public void addSingleVideoItemForDetailScreen(ResponseAnswer responseAnswer) {

    for (User u : responseAnswer.users) {
      usersMap.put(u.user_id, u);
    }
    for (Tag t : responseAnswer.tags) {
      tagsMap.put(t.key, t);
    }
    for (UserChannel c : responseAnswer.usercards) {
      userChannelsMap.put(c.card_key, c);
    }
    for (Channel c : responseAnswer.items_channels) {
      channelsMap.put(c.key, c);
    }

    UserChannel overallChannel = userChannelsMap.get(responseAnswer.video_answer.parent_channel_key);
    Channel overallChannelObject = channelsMap.get(responseAnswer.video_answer.parent_channel_key);
    // Access is checked against the answer's parent channel and the user's card for that channel,
    // both looked up by the parent channel key.
    if (AclUtil.canUserAccessItem(responseAnswer.video_answer, overallChannelObject, overallChannel, currentUser)) {
      final Item item = responseAnswer.video_answer;
      User author = usersMap.get(item.author_id);
      User q_author = usersMap.get(item.ques_author_id);
      UserChannel userCard = userChannelsMap.get(item.key);
      if (userCard == null) {
        userCard = new UserChannel();
      }
      String q_author_name = "";
      if (q_author != null) {
        if (q_author.username != null) {
          q_author_name = q_author.username;
        } else if (q_author.full_name != null) q_author_name = q_author.full_name;
      }
      String parent_channel = channelsMap.get(item.parent_channel_key).name;
      Channel itemChannel = channelsMap.get(item.parent_channel_key);
      List<Tag> tags = new ArrayList<>();
      // Any other content type, or an id already shown, adds nothing and raises no toast.
      if (item.content_type.equalsIgnoreCase("learn_video_answer") && itemsMap.indexOfKey(item.id) < 0) {
        final VideoAnswer videoAnswer = new VideoAnswer(item, itemChannel, author, q_author_name, parent_channel, userCard);
        items.add(videoAnswer);
        itemsMap.put(item.id, videoAnswer);
        rowPositions.put(item.id, getItemCount());

        if (item.topic_keys != null) {
          for (int i = 0; i < item.topic_keys.size(); i++) {
            tags.add(tagsMap.get(item.topic_keys.get(i)));
          }
        }
        has_shared_lead = overallChannel != null && overallChannel.has_shared_lead;
        add(new VideoAnswerItem(videoAnswer, has_shared_lead, clickManager, circleTransform, false, tags));
      }
    } else {
      Toast.makeText(context, "You don't have access to view this video answer", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Rebuilds the profile list: an optional profile card first, then only learn_video_answer items
   * that pass access filtering, then the load-more row when more exist.
   */
  public void addFirstPageOfProfileScreen(ResponseHome responseHome) {
    clear();
    clearCollections();
    if (responseHome != null) {
      if (responseHome.user_profile != null) {
        add(new ProfileCardItem(responseHome.user_profile));
      }
    }

    for (User u : responseHome.users) {
      usersMap.put(u.user_id, u);
    }
    for (Tag t : responseHome.tags) {
      tagsMap.put(t.key, t);
    }
    for (UserChannel c : responseHome.usercards) {
      userChannelsMap.put(c.card_key, c);
    }
    for (Channel c : responseHome.items_channels) {
      channelsMap.put(c.key, c);
    }

    // Unlike addItems, filtering here runs without first checking currentUser.
    final List<Item> filteredItems = AclUtil.filterOutAccessItems(responseHome.items, channelsMap, userChannelsMap, currentUser);

    for (int i = 0; i < filteredItems.size(); i++) {
      final Item item = filteredItems.get(i);
      User author = usersMap.get(item.author_id);
      User q_author = usersMap.get(item.ques_author_id);
      UserChannel userCard = userChannelsMap.get(item.key);
      if (userCard == null) {
        userCard = new UserChannel();
      }
      String q_author_name = "";
      if (q_author != null) {
        if (q_author.username != null) {
          q_author_name = q_author.username;
        } else if (q_author.full_name != null) q_author_name = q_author.full_name;
      }
      String parent_channel = channelsMap.get(item.parent_channel_key).name;
      Channel itemChannel = channelsMap.get(item.parent_channel_key);
      List<Tag> tags = new ArrayList<>();
      // Items of other content types are left out of this list, and ids already present are
      // skipped.
      if (item.content_type.equalsIgnoreCase("learn_video_answer") && itemsMap.indexOfKey(item.id) < 0) {
        final VideoAnswer videoAnswer = new VideoAnswer(item, itemChannel, author, q_author_name, parent_channel, userCard);
        items.add(videoAnswer);
        itemsMap.put(item.id, videoAnswer);
        rowPositions.put(item.id, getItemCount());

        if (item.topic_keys != null) {
          for (int j = 0; j < item.topic_keys.size(); j++) {
            tags.add(tagsMap.get(item.topic_keys.get(j)));
          }
        }
        UserChannel channelUserCard = userChannelsMap.get(item.parent_channel_key);
        has_shared_lead = channelUserCard != null && channelUserCard.has_shared_lead;
        // Profile rows pass true in the argument that the feed and detail rows set to false.
        add(new VideoAnswerItem(videoAnswer, has_shared_lead, clickManager, circleTransform, true, tags));
      }
    }

    if (responseHome.pagination != null && responseHome.pagination.has_more) {
      add(loadMoreItem);
    }
  }

  /**
   * Empties the answer list and every lookup map; it is paired with clear() so ids, rows and
   * recorded positions start over together. With clear() alone, old ids would stay marked as
   * present and their rows would not be added again.
   */
  private void clearCollections() {
    items.clear();
    tagsMap.clear();
    itemsMap.clear();
    rowPositions.clear();
    usersMap.clear();
    channelsMap.clear();
    userChannelsMap.clear();
  }

  /**
   * Callbacks the row items use to hand taps back to the screen; retryPaginationCall is also
   * reached from LoadMoreItem through this adapter.
   */
  public interface ClickManager {

    void onVideoShare(String shareUrl, String authorName);

    void onVideoLike(String answer_key, long id, boolean liked);

    void onVideoClick(VideoAnswer videoAnswer, int position);

    void onVideoComment(String answer_key, boolean showKeyboard);

    void onVideoSave(String answer_key, long id, boolean saved);

    void onTopicClick(Item item);

    void retryPaginationCall();
  }
}
