/*
 * Groups several channel lists with expert users and user cards into one result. The constructor
 * sets them once, and matching getters read them.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.List;

public class ExploreListModel {

	public List<Channel> following_entities, courses, channels, categories;

	public List<User> experts;

	public List<UserChannel> usercards;

	/**
	 * Four parameters share the type List<Channel>, so the compiler cannot catch them being passed
	 * in the wrong order; experts sits third, between courses and channels.
	 */
	public ExploreListModel( List<Channel> following_entities, List<Channel> courses, List<User> experts, List<Channel> channels, List<Channel> categories, List<UserChannel> usercards ) {
		this.following_entities = following_entities;
		this.courses = courses;
		this.experts = experts;
		this.channels = channels;
		this.categories = categories;
		this.usercards = usercards;
	}

	public List<Channel> getFollowing_entities() {
		return following_entities;
	}

	public List<Channel> getCourses() {
		return courses;
	}

	public List<User> getExperts() {
		return experts;
	}

	public List<Channel> getChannels() {
		return channels;
	}

	public List<Channel> getCategories() {
		return categories;
	}

	public List<UserChannel> getUsercards() {
		return usercards;
	}
}
