/*
 * Event pairing a question id with its upload progress, kept as text.
 */
package com.cynevio.prepathon.recording.eventbusmodel;

public class UploadPercentageEvent {
    public String uploadPercentage;
    public long questionId;

    public UploadPercentageEvent(String uploadPercentage, long questionId) {
        this.uploadPercentage = uploadPercentage;
        this.questionId = questionId;
    }

    /**
     * Lets the same event object be reused with new progress.
     */
    public void setUploadPercentage(String uploadPercentage) {
        this.uploadPercentage = uploadPercentage;
    }
}
