/*
 * Carries one channel key, set once in the constructor and exposed only through a getter.
 */
package com.cynevio.prepathon.domainV3.model.eventbusmodel;

public class ChannelLeftEvent {

    private String channel_key;

    public ChannelLeftEvent (String channel_key) {
        this.channel_key = channel_key;
    }

    public String getChannel_key() {
        return channel_key;
    }
}
