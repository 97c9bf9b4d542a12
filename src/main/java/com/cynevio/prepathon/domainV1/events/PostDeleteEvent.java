/*
 * Names a deleted post by its id alone.
 */
package com.cynevio.prepathon.domainV1.events;

public class PostDeleteEvent {

    public long postId;

    public PostDeleteEvent(long postId) {
        this.postId = postId;
    }
}
