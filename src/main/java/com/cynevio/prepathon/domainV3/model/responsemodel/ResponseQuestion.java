/*
 * Holds one question item and its answer items, with the user cards, item channels, users and tags
 * sent alongside; answers are Item objects, like the question.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseQuestion {
    public Item video_question;
    public List<Item> video_answers;
    public List<UserChannel> usercards;
    public List<Channel> items_channels;
    public List<User> users;
    public List<Tag> tags;

}
