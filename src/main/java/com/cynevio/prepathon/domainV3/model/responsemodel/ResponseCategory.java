/*
 * Holds a category channel with channel and member lists, user cards, users and Pagination;
 * members is typed as a list of Channel, not User.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseCategory {
    public List<UserChannel> usercards;
    public List<User> users;
    public List<Channel> channels;
    public List<Channel> members;
    public Channel category;
    public Pagination pagination;

}
