/*
 * Reports a like or unlike on a post along with a like count.
 */
package com.cynevio.prepathon.domainV1.events;

public class PostLikeEvent {

    public long postId;
    public boolean isLike;
    public int likeCount;

    /**
     * Arguments run post id, count, then the flag.
     */
    public PostLikeEvent(long _postId, int _likeCount, boolean _isLike) {
        isLike = _isLike;
        postId = _postId;
        likeCount = _likeCount;
    }
}
