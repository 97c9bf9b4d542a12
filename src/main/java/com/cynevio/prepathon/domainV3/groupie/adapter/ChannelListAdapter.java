/*
 * Builds a paged Groupie list of channel or member rows, each paired with the user card stored
 * under the same key. addChannels and addFollowers reset everything on a first page and take the
 * trailing load-more row off. They then append the new rows and put the load-more row back only
 * when the response reports more pages. A click on that row reaches loadMore, which forwards to
 * the ClickManager given at construction, and showPaginationError redraws the row with an
 * "api_failure" payload.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.cynevio.prepathon.domainV3.groupie.item.GroupieFollowingChannelItem;
import com.cynevio.prepathon.domainV3.groupie.item.GroupieHeaderItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreTextItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategory;
import com.xwray.groupie.GroupAdapter;

public class ChannelListAdapter extends GroupAdapter implements LoadMoreTextItem
		.ClickManager {

	Context context;
	private ArrayMap<String, UserChannel> userCardMap;
	private ArrayMap<String, User> userArrayMap;
	private LoadMoreTextItem loadMoreTextItem;
	private ArrayMap<String, Channel> channelArrayMap;

	public interface ClickManager {
		void loadMoreItems ();
	}

	private ClickManager clickManager;

	public ChannelListAdapter(Context context, ClickManager clickManager) {
		this.context = context;
		userCardMap = new ArrayMap<>();
		userArrayMap = new ArrayMap<>();
		loadMoreTextItem = new LoadMoreTextItem(this);
		channelArrayMap = new ArrayMap<>();

		//click interface
		this.clickManager = clickManager;
	}

	//add items to adapter
	public void addChannels(ResponseCategory model, boolean isProfileCall, boolean isFirstPage) {
		if (isFirstPage) {
			clearAll();
		}
		// The load-more row is taken off before appending so that it ends up as the last row once
		// it is re-added after the new items.
		if (getGroup(loadMoreTextItem) != null) {
			remove(loadMoreTextItem);
		}
		if (isProfileCall) {
			addUserItems(model);

		} else {
			addItems(model);
		}

		if (model.pagination.has_more) {
			add(loadMoreTextItem);
		} else {
			removeLoader();
		}
	}

	public void addFollowers(ResponseCategory user_following, ResponseCategory category_tag_following, boolean isFirstPage) {
		if (isFirstPage) {
			clearAll();
		}
		if (getGroup(loadMoreTextItem) != null) {
			remove(loadMoreTextItem);
		}

		if (user_following != null && user_following.channels.size() > 0) {
			// A header is added only for a non-empty section, so a response with zero channels
			// yields neither header nor rows.
			add(new GroupieHeaderItem("Expert in"));
			addItems(user_following);
		}


		if (category_tag_following != null && category_tag_following.channels.size() > 0) {
			add(new GroupieHeaderItem("Following"));
			addItems(category_tag_following);
		}


		// Only the tag-following response decides pagination: if user_following has more pages but
		// category_tag_following is null, the list ends without a load-more row.
		if (category_tag_following != null && category_tag_following.pagination.has_more) {
			add(loadMoreTextItem);
		} else {
			removeLoader();
		}
	}

	private void addItems(ResponseCategory model) {
		//prepare maps
		for (UserChannel usercard : model.usercards) {
			// userCardMap keeps entries across pages until a first page clears it, so a card from
			// an earlier page can still match a channel key on a later page.
			userCardMap.put(usercard.card_key, usercard);
		}
		for (Channel channel : model.channels) {
			channelArrayMap.put(channel.key, channel);
		}

		for (int i = 0; i < model.channels.size(); i++) {
			// A channel with no card under its key is passed to the item with a null usercard.
			UserChannel usercard = userCardMap.get(model.channels.get(i).key);
			add(new GroupieFollowingChannelItem(model.channels.get(i), usercard));
		}

	}

	private void addUserItems(ResponseCategory model) {
		//prepare maps
		if (model.usercards != null) {
			for (UserChannel usercard : model.usercards) {
				userCardMap.put(usercard.card_key, usercard);
			}
		}
		for (int i = 0; i < model.members.size(); i++) {
			UserChannel usercard = userCardMap.get(model.members.get(i).key);
			add(new GroupieFollowingChannelItem(model.members.get(i), usercard));
		}

	}

	//clear all the datasets
	private void clearAll() {
		userCardMap.clear();
		channelArrayMap.clear();
		userArrayMap.clear();
		// GroupAdapter.clear() removes every group, the load-more row included.
		clear();
	}

	//remove loadmore view
	public void removeLoader() {
		if (getGroup(loadMoreTextItem) != null) {
			remove(loadMoreTextItem);
		}
	}

	//show pagination failed item
	public void showPaginationError() {
		if (getGroup(loadMoreTextItem) != null) {
			// The payload lets the row rebind in place, and its position comes from its own group,
			// so nothing is notified when the row is absent.
			notifyItemChanged(getAdapterPosition(getGroup(loadMoreTextItem)), "api_failure");
		}
	}

	//request the next page
	@Override
	public void loadMore() {
		// Clicks are forwarded only while the loader row is still in the adapter, so a late click
		// after it was removed requests nothing.
		if (getGroup(loadMoreTextItem) != null) clickManager.loadMoreItems();
	}

}
