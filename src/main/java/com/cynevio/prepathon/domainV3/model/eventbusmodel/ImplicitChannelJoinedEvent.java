/*
 * Same shape as the explicit-join event: one channel key, set in the constructor and read-only
 * afterwards.
 */
package com.cynevio.prepathon.domainV3.model.eventbusmodel;

public class ImplicitChannelJoinedEvent {

    private String channel_key;

    public ImplicitChannelJoinedEvent (String channel_key) {
        this.channel_key = channel_key;
    }

    public String getChannel_key() {
        return channel_key;
    }
}
