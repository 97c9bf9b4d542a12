/*
 * Holds a user's card for a channel, combining channel display details with per-user state such as
 * bookmark, rating, answer counts and access expiry, and makes it Parcelable. Only some of the
 * fields go through the parcel, so the rest come back as Java defaults after a round trip.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserChannel implements Parcelable {

    public String name;
    public String short_name;
    public String desc;
    public String channel_type;
    public String content_type;
    public String call_to_action;
    public String text_color_hex;
    public String bg_color_hex;

    public boolean has_shared_lead;
    public String key;
    public String card_key;
    public String user_key;
    public String member_status;

    public boolean bookmarked;
    public boolean rated;
    public int ans_count;
    public int total_ques_count;
    public long access_expires_at;
    public String payment_key;
    public int rating_score;

    public ArrayList<String> roles;


    public UserChannel() {

    }

    /**
     * Reads the same fields writeToParcel writes, in the same order, ending with channel_type.
     * has_shared_lead, user_key, ans_count, total_ques_count, payment_key and rating_score are not
     * read, so they stay false, null or 0.
     */
    protected UserChannel(Parcel in) {
        name = in.readString();
        short_name = in.readString();
        desc = in.readString();
        content_type = in.readString();
        call_to_action = in.readString();
        text_color_hex = in.readString();
        bg_color_hex = in.readString();
        key = in.readString();
        card_key = in.readString();
        member_status = in.readString();
        // Booleans are stored as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        bookmarked = in.readByte() != 0;
        rated = in.readByte() != 0;
        access_expires_at = in.readLong();
        roles = in.createStringArrayList();
        channel_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(short_name);
        dest.writeString(desc);
        dest.writeString(content_type);
        dest.writeString(call_to_action);
        dest.writeString(text_color_hex);
        dest.writeString(bg_color_hex);
        dest.writeString(key);
        dest.writeString(card_key);
        dest.writeString(member_status);
        dest.writeByte((byte) (bookmarked ? 1 : 0));
        dest.writeByte((byte) (rated ? 1 : 0));
        dest.writeLong(access_expires_at);
        // channel_type is written last, after roles, although it is declared near the top; the
        // constructor reads it last to match.
        dest.writeStringList(roles);
        dest.writeString(channel_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserChannel> CREATOR = new Creator<UserChannel>() {
        @Override
        public UserChannel createFromParcel(Parcel in) {
            return new UserChannel(in);
        }

        @Override
        public UserChannel[] newArray(int size) {
            return new UserChannel[size];
        }
    };
}
