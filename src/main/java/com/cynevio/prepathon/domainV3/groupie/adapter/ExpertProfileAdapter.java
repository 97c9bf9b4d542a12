package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.cynevio.prepathon.domainV3.groupie.item.ExpertProfileItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseHome;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.ImageHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an expert's profile header followed by their video answers. items and itemsMap keep the
 * VideoAnswer models so that like and save updates can find them by answer id.
 */
public class ExpertProfileAdapter extends GroupAdapter implements LoadMoreItem.ClickManager {
	private Context context;

	//circle transform
	private ImageHelper.CircleTransform circleTransform;

	//different lists for the rendering and management of data
	private ArrayList<VideoAnswer> items = new ArrayList<>();
	private LongSparseArray<VideoAnswer> itemsMap = new LongSparseArray<>();
	private LongSparseArray<User> usersMap = new LongSparseArray<>();
	private ArrayMap<String, Tag> tagsMap = new ArrayMap<>();
	private ArrayMap<String, UserChannel> userChannelsMap = new ArrayMap<>();
	private ArrayMap<String, Channel> channelsMap = new ArrayMap<>();

	//loadmore item for pagination
	private LoadMoreItem loadMoreItem;

	//number of header rows shown above the answers
	private int headerCount;

	//view holder click interface
	private HomeFeedAdapter.ClickManager clickManager;

	public ExpertProfileAdapter(Context context, HomeFeedAdapter.ClickManager clickManager) {
		this.context = context;
		circleTransform = new ImageHelper.CircleTransform(context);

		//init click interface
		this.clickManager = clickManager;

		//init loadmore item
		loadMoreItem = new LoadMoreItem(this);
	}

	public void addProfileHeader(User user) {
		add(new ExpertProfileItem(user, context));
		headerCount++;
	}

	//this will be called from the activity calls and will set the first page of data to the adapter
	public void addFirstPageOfAnswers(ResponseHome model) {
		// Only the lookup data is cleared; groups already in the adapter, including the profile
		// header, stay.
		clearAllData();
		addItemsToTheList(model);
	}

	//this will be called on every pagination call
	public void addNextPageOfAnswers(ResponseHome model) {
		// The loader is removed first so that, if it is re-added, it ends up after the new page.
		removeLoader();
		addItemsToTheList(model);
	}

	public void updateLoader() {
		notifyItemChanged(getAdapterPosition(getGroup(loadMoreItem)), "api_failure");
	}

	private void removeLoader() {
		if (getGroup(loadMoreItem) != null) {
			remove(loadMoreItem);
		}
	}

	//method used to add items to the list
	private void addItemsToTheList(ResponseHome model) {
		//prepare the lookup maps
		for (User user : model.users) {
			usersMap.put(user.user_id, user);
		}
		for (UserChannel userChannel : model.usercards) {
			userChannelsMap.put(userChannel.card_key, userChannel);
		}
		for (Tag tag : model.tags) {
			tagsMap.put(tag.key, tag);
		}
		for (Channel channel : model.items_channels) {
			channelsMap.put(channel.key, channel);
		}

		// Only items returned by AclUtil are shown; the check uses channels and usercards gathered
		// over all pages so far.
		List<Item> finalItems = AclUtil.filterOutAccessItems(model.items, channelsMap, userChannelsMap, model.user_profile);
		if (finalItems.size() > 0) {
			for (int i = 0; i < finalItems.size(); i++) {
				Item item = finalItems.get(i);

				//get the author of the item
				User author = usersMap.get(item.author_id);

				//get the question author
				User quesAuthor = usersMap.get(item.ques_author_id);

				//get the usercard
				UserChannel userCard = userChannelsMap.get(item.key);
				// An empty UserChannel makes sure every VideoAnswer has a usercard, which
				// updateLikeCounts and updateSaveState write to.
				if (userCard == null) userCard = new UserChannel();

				// The question author's username is preferred, then full_name; a missing author or
				// missing names gives "".
				String quesAuthorName = "";
				if (quesAuthor != null) {
					if (quesAuthor.username != null) {
						quesAuthorName = quesAuthor.username;
					} else if (quesAuthor.full_name != null) {
						quesAuthorName = quesAuthor.full_name;
					} else {
						quesAuthorName = "";
					}
				}

				String itemChannelName = channelsMap.get(item.parent_channel_key).name;

				Channel itemChannel = channelsMap.get(item.parent_channel_key);

				//check for the content type and map the right model
				if (item.content_type.equalsIgnoreCase("learn_video_answer")) {

					List<Tag> topics = new ArrayList<>();
					if (item.topic_keys != null) {
						for (int j = 0; j < item.topic_keys.size(); j++) {
							// A topic key that is not in tagsMap adds null to topics.
							topics.add(tagsMap.get(item.topic_keys.get(j)));
						}
					}

					// Items are deduplicated by id across pages, so an answer repeated on a later
					// page is not added again.
					if (itemsMap.indexOfKey(item.id) < 0) {
						VideoAnswer videoAnswerModel = new VideoAnswer(item, itemChannel, author, quesAuthorName, itemChannelName, userCard);
						items.add(videoAnswerModel);
						itemsMap.put(item.id, videoAnswerModel);
						add(new VideoAnswerItem(videoAnswerModel, clickManager, circleTransform, true, true, false, topics));
					}
				}
			}
		}


		//check if pagination has more
		if (model.pagination != null && model.pagination.has_more) {
			add(loadMoreItem);
		}
	}

	//call to clear all the data
	private void clearAllData() {
		items.clear();
		itemsMap.clear();
		tagsMap.clear();
		usersMap.clear();
		userChannelsMap.clear();
		channelsMap.clear();
	}

	//retry the pagination call
	@Override
	public void retryPaginationCall() {
		clickManager.retryPaginationCall();
	}

	//update like count on items
	public void updateLikeCounts(long answerId, boolean isLikedOrDisLiked) {
		//get the item from the map
		VideoAnswer answer = itemsMap.get(answerId);
		// An unknown id gives a null answer, and indexOf returns -1 because items never holds
		// null.
		int position = items.indexOf(answer);

		//check if this item was present in the adapter items
		if (position > -1) {
			//update usercard
			answer.userCard.rated = isLikedOrDisLiked;

			//update likecount
			if (isLikedOrDisLiked) {
				// Each call moves the count by exactly one, so two calls with the same flag change
				// it by two.
				answer.item.counts.up_ratings++;
			} else {
				answer.item.counts.up_ratings--;
			}

			//update items array list and maps
			items.set(position, answer);
			itemsMap.put(answer.item.id, answer);

			//update item change
			notifyItemChanged(position + headerCount);
		}
	}

	//this method updates the state of the bookmark
	public void updateSaveState(long answerId, boolean isSaved) {
		//get the item from the map
		VideoAnswer answer = itemsMap.get(answerId);
		int position = items.indexOf(answer);

		//check if this item was present in the adapter items
		if (position > -1) {
			//update usercard
			answer.userCard.bookmarked = isSaved;

			//update items array list and maps
			items.set(position, answer);
			itemsMap.put(answer.item.id, answer);

			//update item change
			notifyItemChanged(position + headerCount);
		}
	}
}
