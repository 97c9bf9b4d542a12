/*
 * Holds a page of saved items with Pagination, channels, users, user cards and tags, and exposes
 * plain getters that return the field references directly.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseSavedItems {

    public List<Item> items;
    public List<UserChannel> usercards;
    public List<Channel> items_channels;
    public List<User> users;
    public Pagination pagination;
    /**
     * tags has no getter, unlike the other five fields, so it is read through the public field.
     */
    public List<Tag> tags;

    public List<Item> getItems() {
        return items;
    }

    public List<UserChannel> getUsercards() {
        return usercards;
    }

    public List<Channel> getItems_channels() {
        return items_channels;
    }

    public List<User> getUsers() {
        return users;
    }

    public Pagination getPagination() {
        return pagination;
    }

}
