package com.cynevio.prepathon.vqa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question asked in a stream, as the server sends it. The asker is found by asked_by_key in the
 * users list of the same response. Questions sort newest first by updated.
 */
public class Question implements Parcelable, Comparable<Question> {

    public long id, asked_by_key, updated, created;
    public String text;

    public Question() { }

    protected Question(Parcel in) {
        id = in.readLong();
        asked_by_key = in.readLong();
        updated = in.readLong();
        created = in.readLong();
        text = in.readString();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(asked_by_key);
        dest.writeLong(updated);
        dest.writeLong(created);
        dest.writeString(text);
    }

    @Override
    public int compareTo(Question another) {
        return this.updated > another.updated ? -1 : (this.updated < another.updated ? 1 : 0);
    }
}
