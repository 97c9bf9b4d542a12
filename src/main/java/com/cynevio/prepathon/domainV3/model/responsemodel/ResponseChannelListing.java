/*
 * Holds channels and user cards; channels is declared as ArrayList rather than List, unlike the
 * other list fields.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.ArrayList;
import java.util.List;

public class ResponseChannelListing {

    public ArrayList<Channel> channels;
    public List<UserChannel> usercards;

}
