/*
 * Coupon check result that can be passed between Android components as a Parcelable: a validity
 * flag, the coupon and the final amount as a string.
 */
package com.cynevio.prepathon.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynevio.prepathon.models.Coupon;

public class ResponseCoupons implements Parcelable {
    public boolean valid;
    public Coupon coupon;
    public String final_amount;

    public ResponseCoupons() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a byte, 1 for true and 0 for false, since it is stored that
        // way here.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.coupon, flags);
        dest.writeString(this.final_amount);
    }

    /**
     * The fields must be read in the same order writeToParcel writes them. Any nonzero byte reads
     * as true.
     */
    protected ResponseCoupons(Parcel in) {
        this.valid = in.readByte() != 0;
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.final_amount = in.readString();
    }

    /**
     * The creator lets Android rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ResponseCoupons> CREATOR = new Parcelable.Creator<ResponseCoupons>() {
        @Override
        public ResponseCoupons createFromParcel(Parcel source) {
            return new ResponseCoupons(source);
        }

        @Override
        public ResponseCoupons[] newArray(int size) {
            return new ResponseCoupons[size];
        }
    };
}
