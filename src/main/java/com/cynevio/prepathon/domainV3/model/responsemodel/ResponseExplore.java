/*
 * Holds explore lists: channels, categories, courses and following entities are all typed as
 * Channel, with experts as User and a list of user cards.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseExplore {
    public List<Channel> channels;
    public List<Channel> categories;
    public List<Channel> courses;
    public List<Channel> following_entities;
    public List<User> experts;
    public List<UserChannel> usercards;

}
