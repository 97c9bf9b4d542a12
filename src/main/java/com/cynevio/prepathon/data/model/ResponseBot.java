/*
 * Response holding bot messages, bots and the users referred to by them.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.domainV2.model.Bot;
import com.cynevio.prepathon.domainV2.model.BotMessage;
import com.cynevio.prepathon.models.User;

import java.util.List;

public class ResponseBot {
    public List<BotMessage> bot_messages;
    public List<Bot> bots;
    public List<User> users;
}
