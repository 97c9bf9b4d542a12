/*
 * A Parcelable holder of five int counters, written to and read from a Parcel in one fixed order.
 */
package com.cynevio.prepathon.vqa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Counts that the server sends with a user or an answer.
 */
public class Counts implements Parcelable {

    public int answers, questions, views, up_ratings, comments;

    public Counts() { }

    /**
     * Must read in exactly the order writeToParcel writes, so a new field has to be added at the
     * same place in both.
     */
    protected Counts(Parcel in) {
        answers = in.readInt();
        questions = in.readInt();
        views = in.readInt();
        up_ratings = in.readInt();
        comments = in.readInt();
    }

    /**
     * Android finds this by the field name CREATOR when unparcelling.
     */
    public static final Creator<Counts> CREATOR = new Creator<Counts>() {
        @Override
        public Counts createFromParcel(Parcel in) {
            return new Counts(in);
        }

        @Override
        public Counts[] newArray(int size) {
            return new Counts[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(answers);
        dest.writeInt(questions);
        dest.writeInt(views);
        dest.writeInt(up_ratings);
        dest.writeInt(comments);
    }
}
