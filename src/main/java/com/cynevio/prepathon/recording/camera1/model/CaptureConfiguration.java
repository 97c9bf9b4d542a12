package com.cynevio.prepathon.recording.camera1.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of a camera1 capture session, handed to the capture screen as an intent extra. By
 * default only the back camera is used.
 */
public class CaptureConfiguration implements Parcelable {

    private boolean allowFrontFacingCamera;

    public CaptureConfiguration() {
    }

    protected CaptureConfiguration(Parcel in) {
        allowFrontFacingCamera = in.readByte() != 0;
    }

    /**
     * Lets the user switch to the front camera.
     */
    public void setAllowFrontFacingCamera() {
        allowFrontFacingCamera = true;
    }

    public boolean getAllowFrontFacingCamera() {
        return allowFrontFacingCamera;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (allowFrontFacingCamera ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptureConfiguration> CREATOR = new Creator<CaptureConfiguration>() {
        @Override
        public CaptureConfiguration createFromParcel(Parcel in) {
            return new CaptureConfiguration(in);
        }

        @Override
        public CaptureConfiguration[] newArray(int size) {
            return new CaptureConfiguration[size];
        }
    };
}
