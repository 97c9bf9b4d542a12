/*
 * Holds a page of comments with its Pagination, plus users and user cards.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Comment;
import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseComment {

    public List<Comment> comments;
    public List<User> users;
    public Pagination pagination;
    public List<UserChannel> usercards;

}
