/*
 * Carries an edited post payload together with its post and course ids.
 */
package com.cynevio.prepathon.domainV1.events;

import com.cynevio.prepathon.data.model.ResponsePosts;

public class PostEditEvent {

    public long postId;
    public long courseId;
    public ResponsePosts responsePosts;

    /**
     * Course id comes before post id here, unlike the field order.
     */
    public PostEditEvent(long _courseId, long _postId, ResponsePosts _responsePosts) {
        postId = _postId;
        courseId = _courseId;
        responsePosts = _responsePosts;
    }
}
