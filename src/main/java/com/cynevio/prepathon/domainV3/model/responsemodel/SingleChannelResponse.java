/*
 * Holds the result of a single-channel request: the channel with its info, settings, plans and
 * topics, a page of items with their tags, users, usercards and parent channels, and flags about
 * the viewer's relation to the channel. It has no logic, so booleans start false and lists and
 * objects stay null until set.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.ChannelInfo;
import com.cynevio.prepathon.domainV3.model.ChannelPlan;
import com.cynevio.prepathon.domainV3.model.ChannelSetting;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.ArrayList;
import java.util.List;

public class SingleChannelResponse {
    public Channel channel;
    public List<Channel> items_channels;
    public List<Tag> tags;
    public String category_ids;
    public String category_names;
    public List<Item> items;
    public List<UserChannel> usercards;
    public List<User> users;
    public Pagination pagination;
    public boolean isOwnerOrExpert;
    public boolean hasUserPurchased;
    public ArrayList<ChannelPlan> plans;
    public ChannelInfo channel_info;
    public ChannelSetting channel_settings;
    public boolean isPaidChannel;
    public boolean isPrivateChannel;
    public ResponseTopics topics_in_channel;
    public boolean hasJoinedChannel;
}
