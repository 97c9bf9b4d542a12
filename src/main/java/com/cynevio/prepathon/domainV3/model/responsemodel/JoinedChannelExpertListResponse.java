/*
 * Holds one channel, a list of channels and the Pagination that goes with that list.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Pagination;

import java.util.List;

public class JoinedChannelExpertListResponse {

    public Channel channel;
    public Pagination pagination;
    public List<Channel> channels;
}
