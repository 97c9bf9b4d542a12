/*
 * Wraps a refund policy text so it can be passed between Android components as a Parcelable.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundPolicy implements Parcelable {

    public String text;

    /**
     * This is the only constructor; it restores text from the parcel, and a null written by
     * writeString comes back as null.
     */
    protected RefundPolicy(Parcel in) {
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefundPolicy> CREATOR = new Creator<RefundPolicy>() {
        @Override
        public RefundPolicy createFromParcel(Parcel in) {
            return new RefundPolicy(in);
        }

        @Override
        public RefundPolicy[] newArray(int size) {
            return new RefundPolicy[size];
        }
    };
}
