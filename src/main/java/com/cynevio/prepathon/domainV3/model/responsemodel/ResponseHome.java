/*
 * Holds the home feed: a page of items with Pagination and the channels, user cards, users and
 * tags sent with them, plus followed entities as Channel objects and the user's own profile.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseHome {

    public List<Item> items;
    public List<Channel> items_channels;
    public List<UserChannel> usercards;
    public List<User> users;
    public Pagination pagination;
    public List<Tag> tags;
    public List<Channel> following_entities;
    public User user_profile;

}
