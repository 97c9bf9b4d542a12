/*
 * Holds one answer item with the channels, tags, user cards and users listed beside it; there is
 * no success flag or message here.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseAnswer {

    public Item video_answer;
    public List<Channel> items_channels;
    public List<Tag> tags;
    public List<UserChannel> usercards;
    public List<User> users;

}
