/*
 * Holds a profile response: the profile user and a channel, a page of items with the tags, users,
 * parent channels and usercards they reference, and the pagination state. It has no logic;
 * isFollowing starts false and references start null until set.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class UserProfileResponse {

    public Channel channel;
    public User user_profile;
    public List<Channel> items_channels;
    public List<Tag> tags;
    public List<User> users;
    public List<Item> items;
    public List<UserChannel> usercards;
    public Pagination pagination;
    public boolean isFollowing;
}
