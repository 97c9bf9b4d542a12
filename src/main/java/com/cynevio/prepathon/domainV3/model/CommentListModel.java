/*
 * Bundles a page of comments with the users and user cards returned alongside them and the
 * pagination state.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.List;

public class CommentListModel
{
	public Pagination pagination;
	public List<User> users;
	public List<UserChannel> usercards;
	public List<Comment> comments;

	/**
	 * Arguments come in pagination, users, comments, usercards order, which differs from the field
	 * order.
	 */
	public CommentListModel( Pagination pagination, List<User> users, List<Comment> comments, List<UserChannel> usercards )
	{
		this.pagination = pagination;
		this.users = users;
		this.comments = comments;
		this.usercards = usercards;
	}

	public Pagination getPagination(){ return pagination; }
	public List<User> getUsers(){ return users; }
	public List<UserChannel> getUsercards() { return usercards; }
	public List<Comment> getComments(){ return comments; }
}
