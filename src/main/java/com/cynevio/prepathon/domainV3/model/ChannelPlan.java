/*
 * Describes a plan of a channel, with its prices, validity timestamps and revenue share, and
 * passes it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must list the fields in the same order. That order interleaves keys and ids rather than
 * following declaration order.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelPlan implements Parcelable {

	public String key, channel_key, author_key, name, desc, status;

	public long id, channel_id, author_id, starts_at, expires_at, access_end_date, updated, created;

	public int score, price_paise;

	public boolean is_listed;

	public float revenue_share;

    /**
     * Boxed so it can be null, which a plain int cannot express; for that reason it is parceled
     * with writeValue and readValue.
     */
    public Integer disc_price_paise;

	protected ChannelPlan(Parcel in) {
		key = in.readString();
		id = in.readLong();
		channel_key = in.readString();
		channel_id = in.readLong();
		author_key = in.readString();
		author_id = in.readLong();
		name = in.readString();
		desc = in.readString();
		starts_at = in.readLong();
		expires_at = in.readLong();
		access_end_date = in.readLong();
		updated = in.readLong();
		created = in.readLong();
		score = in.readInt();
		status = in.readString();
		// Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
		// as true.
		is_listed = in.readByte() != 0;
		price_paise = in.readInt();
        // readValue returns null when writeValue was given null, so a missing discounted price
        // stays null instead of becoming 0.
        disc_price_paise = (Integer) in.readValue(Integer.class.getClassLoader());
		revenue_share = in.readFloat();
	}

	public static final Creator<ChannelPlan> CREATOR = new Creator<ChannelPlan>() {
		@Override
		public ChannelPlan createFromParcel(Parcel in) {
			return new ChannelPlan(in);
		}

		@Override
		public ChannelPlan[] newArray(int size) {
			return new ChannelPlan[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeLong(id);
		dest.writeString(channel_key);
		dest.writeLong(channel_id);
		dest.writeString(author_key);
		dest.writeLong(author_id);
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeLong(starts_at);
		dest.writeLong(expires_at);
		dest.writeLong(access_end_date);
		dest.writeLong(updated);
		dest.writeLong(created);
		dest.writeInt(score);
		dest.writeString(status);
		dest.writeByte((byte) (is_listed ? 1 : 0));
		dest.writeInt(price_paise);
        dest.writeValue(disc_price_paise);
		dest.writeFloat(revenue_share);
	}
}
