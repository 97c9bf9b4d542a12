/*
 * Describes a schedule attached to a channel, with text, a file URL and id/key pairs, and makes it
 * Parcelable. Fields are written and read as strings and longs in one fixed order.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Schedule implements Parcelable {
    public String text;
    public String file_url;
    public long id;
    public String key;
    public long channel_id;
    public String channel_key;

    /**
     * Read order must mirror writeToParcel exactly: text, file_url, id, key, channel_id,
     * channel_key. Reading a long where a string was written would misalign every later field.
     */
    protected Schedule(Parcel in) {
        text = in.readString();
        file_url = in.readString();
        id = in.readLong();
        key = in.readString();
        channel_id = in.readLong();
        channel_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(file_url);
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
     * Required by Android to rebuild Schedule instances and arrays from a parcel.
     */
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
