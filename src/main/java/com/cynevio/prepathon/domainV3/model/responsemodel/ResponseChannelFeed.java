/*
 * Holds a channel feed: the channel, a page of items with Pagination, pinned items kept in a
 * separate list, and the channels, users, user cards and tags carried with them.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseChannelFeed {

    public List<Item> items;
    public Channel channel;
    public List<User> users;
    public List<Channel> items_channels;
    public List<UserChannel> usercards;
    public List<Tag> tags;
    public Pagination pagination;
    /**
     * Kept apart from items; nothing here merges the two lists.
     */
    public List<Item> pinned_items;
    /** Courses of a channel, read by the older course listing (domainV2/course). */
    public List<com.cynevio.prepathon.models.Entity> courses;

}
