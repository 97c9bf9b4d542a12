/*
 * Discussion feed: regular and pinned posts, or a single post, with users, comments, usercards and
 * pagination.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.DiscussUsercard;
import com.cynevio.prepathon.models.Pagination;
import com.cynevio.prepathon.models.Post;
import com.cynevio.prepathon.models.User;

import java.util.List;

public class ResponsePosts {

    public List<Post> posts;
    public List<Post> pinned_posts;
    public Post post;

    public List<User> users;
    public List<Comment> comments;
    public List<DiscussUsercard> usercards;

    public Pagination pagination;

    public ResponsePosts() {
    }

    /**
     * Builds a feed page; pinned_posts, post and pagination stay null.
     */
    public ResponsePosts(List<Post> _posts, List<User> _users, List<Comment> _comments, List<DiscussUsercard> _usercards) {
        posts = _posts;
        users = _users;
        comments = _comments;
        usercards = _usercards;
    }

    /**
     * Wraps a single post; all the list fields stay null.
     */
    public ResponsePosts(Post post) {
        this.post = post;
    }

}
