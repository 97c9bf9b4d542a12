/*
 * Event carrying the id of a question whose draft state changed.
 */
package com.cynevio.prepathon.recording.eventbusmodel;

public class DraftStateChangeEvent {
    public long questionId;

    public DraftStateChangeEvent(long questionId) {
        this.questionId = questionId;
    }
}
