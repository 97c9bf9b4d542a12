/*
 * Holds a success flag, a message, a post item, a channel and users; it has no logic, so any
 * reference field left unset stays null.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.List;

public class CreatePostResponse {

    public boolean success;
    public String message;
    public Item post;
    public Channel channel;
    public List<User> users;

}
