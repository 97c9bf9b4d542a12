package com.cynevio.prepathon.domainV1.events;

import com.cynevio.prepathon.models.Comment;

/**
 * Bundles a newly created comment with the ids of its post and course.
 */
public class CommentCreateEvent {
    
    public Comment comment;
    public long postId;
    public long courseId;

    public CommentCreateEvent(Comment _comment, long _postId, long _courseId) {
        comment = _comment;
        postId = _postId;
        courseId = _courseId;
    }
}
