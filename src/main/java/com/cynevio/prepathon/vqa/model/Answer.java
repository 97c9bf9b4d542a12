/*
 * Holds one answer's keys, score, timestamps, video URLs and counts as public fields, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * It also sorts by score through Comparable.
 */
package com.cynevio.prepathon.vqa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Answer implements Parcelable, Comparable<Answer> {
    public long
            question_key,
            id,
            author_key,
            score,
            updated,
            created;
    public String video_thumbnail_url;
    public ArrayList<String> streams;
    public String default_video_url;
    public ArrayList<String> video_part_urls;
    public Counts counts;

    public Answer() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * only one side shifts every later read onto the wrong value.
     */
    protected Answer(Parcel in) {
        video_thumbnail_url = in.readString();
        default_video_url = in.readString();
        video_part_urls = in.createStringArrayList();
        question_key = in.readLong();
        id = in.readLong();
        author_key = in.readLong();
        score = in.readLong();
        updated = in.readLong();
        created = in.readLong();
        streams = in.createStringArrayList();
        counts = in.readParcelable(Counts.class.getClassLoader());
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(video_thumbnail_url);
        parcel.writeString(default_video_url);
        parcel.writeStringList(video_part_urls);
        parcel.writeLong(question_key);
        parcel.writeLong(id);
        parcel.writeLong(author_key);
        parcel.writeLong(score);
        parcel.writeLong(updated);
        parcel.writeLong(created);
        parcel.writeStringList(streams);
        parcel.writeParcelable(counts, i);
    }

    // Orders answers by descending score.
    @Override
    public int compareTo(Answer another) {
        // Compares rather than subtracts, so extreme long scores cannot overflow; scores 5 and 3
        // give -1, putting 5 first, and equal scores give 0 whatever the ids.
        return this.score < another.score ? 1 : this.score > another.score ? -1 : 0;
    }
}
