/*
 * Holds one testimonial for a channel, giving the quote text and the person's avatar URL, short
 * bio and full name, and makes it Parcelable for passing between Android components.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Testimonial implements Parcelable {
    public String text;
    public String avatar_url;
    public String short_bio;
    public String full_name;
    public long id;
    public String key;
    public long channel_id;
    public String channel_key;

    /**
     * Fields must be read in the same order writeToParcel writes them: four strings, then id, key,
     * channel_id, channel_key. Any change to one method has to be made in the other.
     */
    protected Testimonial(Parcel in) {
        text = in.readString();
        avatar_url = in.readString();
        short_bio = in.readString();
        full_name = in.readString();
        id = in.readLong();
        key = in.readString();
        channel_id = in.readLong();
        channel_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(avatar_url);
        dest.writeString(short_bio);
        dest.writeString(full_name);
        dest.writeLong(id);
        dest.writeString(key);
        dest.writeLong(channel_id);
        dest.writeString(channel_key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild Testimonial objects and arrays when reading a parcel.
     */
    public static final Creator<Testimonial> CREATOR = new Creator<Testimonial>() {
        @Override
        public Testimonial createFromParcel(Parcel in) {
            return new Testimonial(in);
        }

        @Override
        public Testimonial[] newArray(int size) {
            return new Testimonial[size];
        }
    };
}
