package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Channel implements Parcelable {

	/**
	 * Name of the channel.
	 */
	public String name, short_name, desc, logo_url, slug;

	/**
	 * The JSON key differs from the field name. The field can be renamed freely, but the
	 * annotation value must stay equal to the key.
	 */
	@SerializedName("text_color_hex")
	public String channel_text_color;

	@SerializedName("bg_color_hex")
	public String channel_bg_color;

	/**
	 * Content type of the entity
	 */
	public String content_type;

	/**
	 * Unique id of the channel.
	 */
	public long id;

	/**
	 * Unique key which is internally used to identify the channel
	 */
	public String key;

	/**
	 * Counts of the channel (members, videos, study_notes etc.)
	 */
	public Counts counts;


	/**
	 * Id / Key of the person who has created the channel
	 */
	public long author_id;
	public String author_key;

	/**
	 * Start date and end date time stamps.
	 */
	public long start_date;
	public long end_date;

	/**
	 * Visibility of the channel
	 */
	public String visibility;

	/**
	 * Decides the order the channels show in
	 */
	public long score;

	/**
	 * Updated and created date
	 */
	public long updated, created;

	/**
	 * Status of the channel
	 */
	public String status;

	/**
	 * Whether this is a user's profile channel
	 */
	public boolean is_profile_channel;

	/**
	 * Key of the user profile this channel belongs to
	 */
	public String user_profile_key;

    /**
     * A list of long ids of categories this channel belongs to
     */
    public List<Long> category_ids;

    /**
     * A string list of category_keys
     */
    public List<String> category_keys;

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no names, so
	 * reordering or adding a field means changing both methods together.
	 */
	protected Channel(Parcel in) {
		name = in.readString();
		short_name = in.readString();
		desc = in.readString();
		logo_url = in.readString();
		slug = in.readString();
		channel_text_color = in.readString();
		channel_bg_color = in.readString();
		content_type = in.readString();
		id = in.readLong();
		key = in.readString();
		author_id = in.readLong();
		author_key = in.readString();
		visibility = in.readString();
		status = in.readString();
		start_date = in.readLong();
		end_date = in.readLong();
		updated = in.readLong();
		score = in.readLong();
		created = in.readLong();
		counts = in.readParcelable(Counts.class.getClassLoader());
		is_profile_channel = in.readByte() != 0;
		user_profile_key = in.readString();
		category_ids = in.readArrayList(Long.class.getClassLoader());
		category_keys = in.createStringArrayList();
	}

	/**
	 * Android looks up this static field by name to rebuild a Channel from a Parcel.
	 */
	public static final Creator<Channel> CREATOR = new Creator<Channel>() {
		@Override
		public Channel createFromParcel(Parcel in) {
			return new Channel(in);
		}

		@Override
		public Channel[] newArray(int size) {
			return new Channel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * score is written between updated and created, not in declaration order. The Parcel
	 * constructor mirrors this and must keep doing so.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(short_name);
		dest.writeString(desc);
		dest.writeString(logo_url);
		dest.writeString(slug);
		dest.writeString(channel_text_color);
		dest.writeString(channel_bg_color);
		dest.writeString(content_type);
		dest.writeLong(id);
		dest.writeString(key);
		dest.writeLong(author_id);
		dest.writeString(author_key);
		dest.writeString(visibility);
		dest.writeString(status);
		dest.writeLong(start_date);
		dest.writeLong(end_date);
		dest.writeLong(updated);
		dest.writeLong(score);
		dest.writeLong(created);
		dest.writeParcelable(counts, flags);
		dest.writeByte((byte) (is_profile_channel ? 1 : 0));
		dest.writeString(user_profile_key);
		dest.writeList(category_ids);
		dest.writeStringList(category_keys);
	}
}
