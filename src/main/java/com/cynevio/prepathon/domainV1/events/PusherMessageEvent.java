/*
 * Wraps one raw string payload in a public field.
 */
package com.cynevio.prepathon.domainV1.events;

public class PusherMessageEvent {
    
    public String data;

    public PusherMessageEvent(String data) {
        this.data = data;
    }
}
