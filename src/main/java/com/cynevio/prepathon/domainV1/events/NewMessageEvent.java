/*
 * Holds one Message in a public field that the constructor sets.
 */
package com.cynevio.prepathon.domainV1.events;

import com.cynevio.prepathon.models.Message;

public class NewMessageEvent {

    public Message message;

    public NewMessageEvent(Message message) {
        this.message = message;
    }
}
