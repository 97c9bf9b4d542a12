/*
 * Holds an invite's message, user cards, channels, the user who invited and PrefillFields; it has
 * no success flag.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.PrefillFields;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseChannelInvite {
    public String message;
    public List<UserChannel> usercards;
    public List<Channel> channels;
    public User invited_by_user;
    public PrefillFields prefill_fields;
}
