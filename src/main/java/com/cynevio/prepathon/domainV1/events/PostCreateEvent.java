/*
 * Couples a newly created Post with its course id, which the constructor takes first.
 */
package com.cynevio.prepathon.domainV1.events;

import com.cynevio.prepathon.models.Post;

public class PostCreateEvent {

    public long courseId;
    public Post post;

    public PostCreateEvent(long _courseId, Post _post) {
        courseId = _courseId;
        post = _post;
    }
}
