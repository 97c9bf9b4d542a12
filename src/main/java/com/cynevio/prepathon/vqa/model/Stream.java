/*
 * Parcelable holder for a stream's name and visibility string, with equality and hashing keyed on
 * the name alone, so sets and maps keep one entry per name.
 */
package com.cynevio.prepathon.vqa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stream (exam) the feed is shown for. Two streams are the same when their names are.
 */
public class Stream implements Parcelable {

    public String name;
    public String visibility;

    public Stream() { }

    protected Stream(Parcel in) {
        name = in.readString();
        visibility = in.readString();
    }

    public static final Creator<Stream> CREATOR = new Creator<Stream>() {
        @Override
        public Stream createFromParcel(Parcel in) {
            return new Stream(in);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };

    /**
     * visibility is ignored, so a stream named "X" with visibility "a" equals one named "X" with
     * visibility "b"; a null name equals only another null name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Stream)) return false;
        Stream other = (Stream) o;
        return name == null ? other.name == null : name.equals(other.name);
    }

    /**
     * Kept in step with equals: the name alone decides the hash, and a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(visibility);
    }
}
