package com.cynevio.prepathon.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon the server validated for a product: a percent off, capped at amount (both as the
 * server's text, either may be missing).
 */
public class Coupon implements Parcelable {

    public String code;
    public String name;
    public String percent;
    public String amount;

    public Coupon() {
    }

    protected Coupon(Parcel in) {
        code = in.readString();
        name = in.readString();
        percent = in.readString();
        amount = in.readString();
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(percent);
        dest.writeString(amount);
    }
}
