/*
 * Holds a success flag, a message, an item, a channel, user cards and users; plain fields only,
 * with no validation.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class RatingResponse {
    public boolean success;
    public Item item;
    public Channel channel;
    public String message;
    public List<UserChannel> usercards;
    public List<User> users;
}
