/*
 * Carries a channel's FAQ, testimonial, schedule and refund policy lists. It passes them between
 * Android components as a Parcelable, writing and reading each list through its element type's
 * CREATOR.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChannelInfo implements Parcelable {

	public ArrayList<Faq> faq;

	public ArrayList<Testimonial> testimonial;

	public ArrayList<Schedule> schedule;

	public ArrayList<RefundPolicy> refund_policy;

	/**
	 * Reads the four lists in the same order writeToParcel writes them; changing one side alone
	 * misaligns every list after it.
	 */
	protected ChannelInfo(Parcel in) {
		faq = in.createTypedArrayList(Faq.CREATOR);
		testimonial = in.createTypedArrayList(Testimonial.CREATOR);
		schedule = in.createTypedArrayList(Schedule.CREATOR);
		refund_policy = in.createTypedArrayList(RefundPolicy.CREATOR);
	}

	public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
		@Override
		public ChannelInfo createFromParcel(Parcel in) {
			return new ChannelInfo(in);
		}

		@Override
		public ChannelInfo[] newArray(int size) {
			return new ChannelInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a marker and comes back null rather than empty.
		dest.writeTypedList(faq);
		dest.writeTypedList(testimonial);
		dest.writeTypedList(schedule);
		dest.writeTypedList(refund_policy);
	}
}
