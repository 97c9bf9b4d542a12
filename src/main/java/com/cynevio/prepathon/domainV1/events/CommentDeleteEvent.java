/*
 * Identifies a deleted comment by its course, post and comment ids.
 */
package com.cynevio.prepathon.domainV1.events;

public class CommentDeleteEvent {

    public long postId;
    public long courseId;
    public long commentId;

    /**
     * Arguments run course, post, comment, which is not the field order.
     */
    public CommentDeleteEvent(long _courseId, long _postId, long _commentId) {
        postId = _postId;
        courseId = _courseId;
        commentId = _commentId;
    }
}
