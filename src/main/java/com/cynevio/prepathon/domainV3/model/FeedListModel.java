/*
 * Holds a page of feed items with their users, user cards, channels and pagination. Items, users
 * and pagination are reachable only through getters, while the other lists are public fields.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.List;

public class FeedListModel {

    private List<Item> items;

    private List<User> users;

    private Pagination pagination;

    public List<UserChannel> usercards;

    public List<Channel> item_channels;

    public List<Channel> channels;

    /**
     * item_channels and channels are adjacent List<Channel> parameters, so swapping them at a call
     * site compiles without error.
     */
    public FeedListModel(List<Item> items, List<User> users, Pagination pagination, List<UserChannel> usercards, List<Channel> item_channels, List<Channel> channels){
        this.items=items;
        this.users=users;
        this.pagination=pagination;
        this.usercards=usercards;
        this.item_channels = item_channels;
        this.channels = channels;
    }


    public List<Item> getItemsList() { return items;  }

    public List<User> getUsers() { return users;}

    public Pagination getPagination() { return pagination;  }

    public List<UserChannel> getUsercards() {
	    return usercards;
    }

	public List<Channel> getItem_channels() {
		return item_channels;
	}

	public List<Channel> getChannels() {
		return channels;
	}
}
