/*
 * Bundles the data of one home result: the user, followed entities, a page of items with their
 * users and user cards, channels, tags and pagination, all set by the constructor.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.List;

public class HomeListModel
{
    public User user;
	public List<Channel> following_entities;
    public List<Item> items;
    public List<User> users;
    public Pagination pagination;
	public List<UserChannel> usercards;
	public List<Channel> channels;
    public List<Tag> tags;

    /**
     * The single user is the fifth argument, after pagination; following_entities comes first and
     * channels is the only other List<Channel>, so those two can be swapped without a compile
     * error.
     */
    public HomeListModel(List<Channel> following_entities, List<Item> items, List<User> users, Pagination pagination, User user, List<UserChannel> usercards, List<Channel> channels, List<Tag> tags){
	    this.following_entities = following_entities;
        this.items=items;
        this.users=users;
        this.pagination=pagination;
        this.user =user;
	    this.usercards= usercards;
	    this.channels = channels;
        this.tags = tags;
    }
	public List<Channel> getFollowing_entities(){return following_entities;}
    public List<Item> getItemsList() { return items;  }
    public List<User> getUsers() {
        return users;
    }
    public Pagination getPagination() { return pagination;  }
    public User getUser(){return user;}
	public List<UserChannel> getUsercards() { return usercards; }
	public List<Channel> getChannels() { return channels; }
    public List<Tag> getTags() { return tags; }

}
