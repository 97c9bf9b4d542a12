/*
 * Bundles a video answer item with its author, channel, a user channel card and two display
 * strings, and makes the bundle Parcelable. The fields travel through the parcel in an order that
 * differs from both the field order and the constructor-argument order.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoAnswer implements Parcelable {

    public Item item;
    public User author;
    public Channel channel;
    public String op_username;
    public String channel_name;
    public UserChannel userCard;

    public VideoAnswer() {

    }

    public VideoAnswer(Item item, Channel channel, User author, String op_username, String channel_name, UserChannel userChannel) {
        this.item = item;
        this.channel = channel;
        this.author = author;
        this.op_username = op_username;
        this.channel_name = channel_name;
        this.userCard = userChannel;
    }

    /**
     * Reads item, author, the two strings, userCard and finally channel, mirroring writeToParcel.
     * channel comes last in both methods, even though the public constructor takes it second.
     */
    protected VideoAnswer(Parcel in) {
        item = in.readParcelable(Item.class.getClassLoader());
        author = in.readParcelable(User.class.getClassLoader());
        op_username = in.readString();
        channel_name = in.readString();
        userCard = in.readParcelable(UserChannel.class.getClassLoader());
        channel = in.readParcelable(Channel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
        dest.writeParcelable(author, flags);
        dest.writeString(op_username);
        dest.writeString(channel_name);
        dest.writeParcelable(userCard, flags);
        dest.writeParcelable(channel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to recreate VideoAnswer objects and arrays from a
     * parcel.
     */
    public static final Creator<VideoAnswer> CREATOR = new Creator<VideoAnswer>() {
        @Override
        public VideoAnswer createFromParcel(Parcel in) {
            return new VideoAnswer(in);
        }

        @Override
        public VideoAnswer[] newArray(int size) {
            return new VideoAnswer[size];
        }
    };
}
