/*
 * Collects everything a single channel's feed page returns: the channel, its regular and pinned
 * items, lists of users and user cards, tags, related channels and pagination. The constructor
 * takes channels before tags, although the fields are declared the other way round, so callers
 * must pass arguments in parameter order. Getters return the stored lists directly; pinned_items
 * and tags have no getter and are read through their public fields.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.List;

public class SingleChannelFeedListModel {

    public Pagination pagination;
    public List<Item> items;
    public List<Item> pinned_items;
    public List<User> users;
    public List<UserChannel> usercards;
    public Channel channel;
    public List<Tag> tags;
    public List<Channel> channels;

    public SingleChannelFeedListModel(Pagination pagination, List<Item> items, List<Item> pinned_items, List<User> users, List<UserChannel> usercards, Channel channel, List<Channel> channels, List<Tag> tags) {
        this.pagination = pagination;
        this.items = items;
        this.pinned_items = pinned_items;
        this.users = users;
        this.usercards = usercards;
        this.channel = channel;
        this.channels = channels;
        this.tags = tags;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<Item> getItemsList() {
        return items;
    }

    public List<User> getUsers() {
        return users;
    }

    public List<UserChannel> getUsercards() {
        return usercards;
    }

    public Channel getChannel() {
        return channel;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
