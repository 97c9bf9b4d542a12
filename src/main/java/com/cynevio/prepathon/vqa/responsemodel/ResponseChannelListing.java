/*
 * Pairs a success flag with a list of Channel objects, as public fields.
 */
package com.cynevio.prepathon.vqa.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.ArrayList;

public class ResponseChannelListing {
    public boolean success;
    public ArrayList<Channel> channels;
}
