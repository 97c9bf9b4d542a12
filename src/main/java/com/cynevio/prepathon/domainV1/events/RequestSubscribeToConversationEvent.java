/*
 * Carries the id of a conversation to subscribe to, in one public field.
 */
package com.cynevio.prepathon.domainV1.events;

public class RequestSubscribeToConversationEvent {

    public long conversationId;

    public RequestSubscribeToConversationEvent(long conversationId) {
        this.conversationId = conversationId;
    }
}
