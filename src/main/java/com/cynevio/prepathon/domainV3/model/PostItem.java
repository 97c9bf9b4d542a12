/*
 * Bundles a feed item with its author, a user channel card and two display strings so the whole
 * post can be passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must handle the fields in the same order, because a Parcel is read back
 * positionally.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PostItem implements Parcelable {

    public Item item;
    public User author;
    public UserChannel userCard;
    public String op_username;
    public String channel_name;


    public PostItem() {

    }

    public PostItem(Item item, User author, String op_username, String channel_name, UserChannel userChannel) {
        this.item = item;
        this.author = author;
        this.op_username = op_username;
        this.channel_name = channel_name;
        this.userCard = userChannel;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: item, author, op_username,
     * channel_name, then userCard. A null nested object written by writeParcelable comes back as
     * null.
     */
    protected PostItem(Parcel in) {
        item = in.readParcelable(Item.class.getClassLoader());
        author = in.readParcelable(User.class.getClassLoader());
        op_username = in.readString();
        channel_name = in.readString();
        userCard = in.readParcelable(UserChannel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
        dest.writeParcelable(author, flags);
        dest.writeString(op_username);
        dest.writeString(channel_name);
        dest.writeParcelable(userCard, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild PostItem objects and arrays from a
     * parcel.
     */
    public static final Creator<PostItem> CREATOR = new Creator<PostItem>() {
        @Override
        public PostItem createFromParcel(Parcel in) {
            return new PostItem(in);
        }

        @Override
        public PostItem[] newArray(int size) {
            return new PostItem[size];
        }
    };
}
