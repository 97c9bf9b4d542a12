/*
 * Holds a single short URL and makes it Parcelable so it can be passed in an Intent or Bundle.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrefillFields implements Parcelable {
    public String short_url;

    /**
     * This is the only declared constructor and it reads from a parcel, so the class has no
     * no-argument constructor.
     */
    protected PrefillFields(Parcel in) {
        short_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(short_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrefillFields> CREATOR = new Creator<PrefillFields>() {
        @Override
        public PrefillFields createFromParcel(Parcel in) {
            return new PrefillFields(in);
        }

        @Override
        public PrefillFields[] newArray(int size) {
            return new PrefillFields[size];
        }
    };
}
