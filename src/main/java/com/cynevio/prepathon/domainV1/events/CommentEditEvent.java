/*
 * Pairs an edited comment payload with the id of the course it belongs to.
 */
package com.cynevio.prepathon.domainV1.events;

import com.cynevio.prepathon.data.model.ResponseComments;

public class CommentEditEvent {

    public ResponseComments responseComments;
    public long courseId;

    /**
     * Course id comes first, then the payload.
     */
    public CommentEditEvent(long _courseId, ResponseComments _responseComments) {
        courseId = _courseId;
        responseComments = _responseComments;
    }
}
