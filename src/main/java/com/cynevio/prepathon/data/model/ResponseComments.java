/*
 * Holds a post with its comments, the users and discuss usercards that go with them, an optional
 * single comment and pagination.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.DiscussUsercard;
import com.cynevio.prepathon.models.Pagination;
import com.cynevio.prepathon.models.Post;
import com.cynevio.prepathon.models.User;

import java.util.List;

public class ResponseComments {
    public Post post;

    public Comment comment;

    public List<User> users;
    public List<Comment> comments;
    public List<DiscussUsercard> usercards;

    public Pagination pagination;

    /**
     * The arguments come in the order post, comments, users, usercards, which is not the order of
     * the fields. The single comment and pagination are left null.
     */
    public ResponseComments(Post _post, List<Comment> _comments, List<User> _users, List<DiscussUsercard> _usercards) {
        post = _post;
        users = _users;
        comments = _comments;
        usercards = _usercards;
    }
}
