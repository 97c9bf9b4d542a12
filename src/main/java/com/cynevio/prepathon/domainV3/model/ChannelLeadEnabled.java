/*
 * Stores, for each channel id, whether a lead has been given, as a Realm object.
 */
package com.cynevio.prepathon.domainV3.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChannelLeadEnabled extends RealmObject {

	/**
	 * Primary key, so Realm keeps at most one record per channel.
	 */
	@PrimaryKey
	public long channelId;

	public boolean isLeadGiven;

	public ChannelLeadEnabled() {
	}

	public boolean realmGet$isLeadGiven() {
		return isLeadGiven;
	}

	public void realmSet$isLeadGiven(boolean isLeadGiven) {
		this.isLeadGiven = isLeadGiven;
	}

	public void realmSet$channelId(long channelId) {
		this.channelId = channelId;
	}
}
