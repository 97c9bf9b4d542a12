/*
 * Carries one question id in a public long field, assigned at construction.
 */
package com.cynevio.prepathon.domainV3.model.eventbusmodel;

public class TextPostCreatedEvent {
    public long question_id;

    public TextPostCreatedEvent(long question_id) {
        this.question_id = question_id;
    }
}
