/*
 * Wraps one quiz id in a public long field that the constructor sets.
 */
package com.cynevio.prepathon.domainV3.model.eventbusmodel;

public class QuizLeftEvent {
    public long quiz_id;

    public QuizLeftEvent(long quiz_id) {
        this.quiz_id = quiz_id;
    }
}
