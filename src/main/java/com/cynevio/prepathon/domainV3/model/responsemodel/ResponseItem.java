/*
 * Holds one item together with a page of further items and their Pagination, plus item channels,
 * channels, users, tags and user cards; item and items are separate fields.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseItem {

    public Item item;
    public Pagination pagination;
    public List<Channel> items_channels;
    public List<Item> items;
    public List<User> users;
    public List<Tag> tags;
    public List<UserChannel> usercards;
    public List<Channel> channels;

}
