/*
 * Holds a success flag, a message, a question item, a channel and a list of users; it has no
 * logic, and its reference fields stay null unless set.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.List;

public class AskQuestionResponse {

    public boolean success;
    public List<User> users;
    public Item video_question;
    public Channel channel;
    public String message;

}
