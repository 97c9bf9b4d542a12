/*
 * Holds a single channel key fixed at construction, which callers can read only through the
 * getter.
 */
package com.cynevio.prepathon.domainV3.model.eventbusmodel;

public class ExplicitChannelJoinedEvent {

    private String channel_key;

    public ExplicitChannelJoinedEvent(String channel_key) {
        this.channel_key = channel_key;
    }

    public String getChannel_key() {
        return channel_key;
    }
}
