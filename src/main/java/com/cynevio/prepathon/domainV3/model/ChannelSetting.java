/*
 * Holds a channel's flags and texts for plans and questions, plus its revenue share.
 */
package com.cynevio.prepathon.domainV3.model;

public class ChannelSetting {

	public boolean plans_enabled, questions_enabled;

	public float revenue_share;

	public String plans_text, plans_title, channel_key;

	public long channnel_id;
}
