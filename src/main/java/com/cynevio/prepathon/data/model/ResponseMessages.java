/*
 * Holds a page of messages with their senders, or one message with its conversation.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Conversation;
import com.cynevio.prepathon.models.Message;
import com.cynevio.prepathon.models.Pagination;
import com.cynevio.prepathon.models.User;

import java.util.List;

public class ResponseMessages {
    public List<Message> messages;
    public List<User> users;

    public Message message;
    public Conversation conversation;

    public Pagination pagination;
}
