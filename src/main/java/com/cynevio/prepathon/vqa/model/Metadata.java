/*
 * Carries two optional profile strings and flattens them into an Android Parcel and back, so the
 * object can be passed wherever a Parcelable is accepted.
 */
package com.cynevio.prepathon.vqa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's profile texts as the server sends them.
 */
public class Metadata implements Parcelable {

    public String bio, short_bio;

    public Metadata() { }

    /**
     * Must read in the same order writeToParcel writes, bio then short_bio; if the two orders
     * differ, the texts come back swapped.
     */
    protected Metadata(Parcel in) {
        bio = in.readString();
        short_bio = in.readString();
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
        dest.writeString(short_bio);
    }
}
