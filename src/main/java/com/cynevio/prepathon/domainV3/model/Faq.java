/*
 * One question and its answer text, tied to a channel by id and key, passed between Android
 * components as a Parcelable.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Faq implements Parcelable {

	public String text, question;

	public long id, channel_id;

	public String  key, channel_key;

	/**
	 * Reads fields in the order text, question, id, key, channel_id, channel_key, matching
	 * writeToParcel, so both must change together.
	 */
	protected Faq(Parcel in) {
		text = in.readString();
		question = in.readString();
		id = in.readLong();
		key = in.readString();
		channel_id = in.readLong();
		channel_key = in.readString();
	}

	public static final Creator<Faq> CREATOR = new Creator<Faq>() {
		@Override
		public Faq createFromParcel(Parcel in) {
			return new Faq(in);
		}

		@Override
		public Faq[] newArray(int size) {
			return new Faq[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeString(question);
		dest.writeLong(id);
		dest.writeString(key);
		dest.writeLong(channel_id);
		dest.writeString(channel_key);
	}
}
