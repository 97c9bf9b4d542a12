/*
 * Holds a success flag, a message and a list of channels.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.List;

public class JoinLeaveChannelResponse {

    public boolean success;
    public String message;
    public List<Channel> channels;
}
