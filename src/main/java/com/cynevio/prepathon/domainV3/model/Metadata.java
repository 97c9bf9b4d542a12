/*
 * Carries bio texts and passes them between Android components as a Parcelable.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Metadata implements Parcelable {

	public String bio, short_bio;

	public Metadata() { }

	/**
	 * Reads the bio string at the position writeToParcel writes it; any field added to one side
	 * needs the same position on the other.
	 */
	protected Metadata(Parcel in) {
		bio = in.readString();
	}

	public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
		@Override
		public Metadata createFromParcel(Parcel in) {
			return new Metadata(in);
		}

		@Override
		public Metadata[] newArray(int size) {
			return new Metadata[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bio);
	}
}
