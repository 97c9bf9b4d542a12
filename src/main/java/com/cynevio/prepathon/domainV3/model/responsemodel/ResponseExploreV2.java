/*
 * Holds recommended channels, pages and user cards; pages are Channel objects, like
 * recco_channels.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseExploreV2 {
    public List<Channel> recco_channels;
    public List<UserChannel> usercards;
    public List<Channel> pages;

}
