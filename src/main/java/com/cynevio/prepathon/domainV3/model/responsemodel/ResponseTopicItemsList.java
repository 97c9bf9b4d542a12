/*
 * Holds a topic's items with Pagination, the topic and channel, and related users, item channels
 * and tags; usercards here are QuizUserCard, not UserChannel as in most other responses.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.Topic;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;

import java.util.List;

public class ResponseTopicItemsList {

    public List<Item> items;
    public Topic topic;
    public List<User> users;
    public List<Channel> items_channels;
    public List<Tag>tags;
    public Channel channel;
    public List<QuizUserCard> usercards;
    public Pagination pagination;
}
