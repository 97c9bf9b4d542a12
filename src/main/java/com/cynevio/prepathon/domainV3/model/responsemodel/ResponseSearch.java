/*
 * Holds search results split into question items, answer items, channels and users, each in a
 * separate list.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.List;

public class ResponseSearch {
    public List<Item> questionItems;
    public List<Item> answerItems;
    public List<Channel> channels;
    public List<User> users;

}
