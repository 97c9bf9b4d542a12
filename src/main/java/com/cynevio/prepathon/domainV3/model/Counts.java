/*
 * Collects integer tallies for a channel or item, such as ratings, members and LMS content, and
 * passes them through a Parcel. The Parcel constructor and writeToParcel walk the fields in one
 * shared order that differs from declaration order. A field added to one side must be added at the
 * same position on the other.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Counts implements Parcelable {

	public int members, experts, topics, quizzes, channels, videos, posts, study_notes, questions, mock_tests, items;

	public int up_ratings, down_ratings, comments, bookmarks, video_questions, video_answers, video_views;

	public int lms_video_questions, lms_video_answers, lms_mock_tests, lms_quizzes, lms_posts, lms_items;

	public int following, followers;

	/**
	 * Every tally starts at 0, the Java default for int.
	 */
	public Counts() { }

	/**
	 * Reads each int back by position only; a Parcel carries no field names, so swapping two lines
	 * here would silently put, for example, the bookmarks value into comments.
	 */
	protected Counts(Parcel in) {
		up_ratings = in.readInt();
		bookmarks = in.readInt();
		comments = in.readInt();
		users = in.readInt();
		items = in.readInt();
		experts = in.readInt();
		members = in.readInt();
		video_answers = in.readInt();
		video_questions = in.readInt();
		channels = in.readInt();
		down_ratings = in.readInt();
		topics = in.readInt();
		questions = in.readInt();
		videos = in.readInt();
		quizzes = in.readInt();
		study_notes = in.readInt();
		posts = in.readInt();
		mock_tests = in.readInt();
		lms_video_answers = in.readInt();
		lms_video_questions = in.readInt();
		lms_posts = in.readInt();
		lms_quizzes = in.readInt();
		lms_mock_tests = in.readInt();
		following = in.readInt();
		followers = in.readInt();
		lms_items = in.readInt();
	}

	public static final Creator<Counts> CREATOR = new Creator<Counts>() {
		@Override
		public Counts createFromParcel(Parcel in) {
			return new Counts(in);
		}

		@Override
		public Counts[] newArray(int size) {
			return new Counts[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Declared apart from the other tallies but parceled fourth, between comments and items.
	 */
	public int users;


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(up_ratings);
		dest.writeInt(bookmarks);
		dest.writeInt(comments);
		dest.writeInt(users);
		dest.writeInt(items);
		dest.writeInt(experts);
		dest.writeInt(members);
		dest.writeInt(video_answers);
		dest.writeInt(video_questions);
		dest.writeInt(channels);
		dest.writeInt(down_ratings);
		dest.writeInt(topics);
		dest.writeInt(questions);
		dest.writeInt(videos);
		dest.writeInt(quizzes);
		dest.writeInt(study_notes);
		dest.writeInt(posts);
		dest.writeInt(mock_tests);
		dest.writeInt(lms_video_answers);
		dest.writeInt(lms_video_questions);
		dest.writeInt(lms_posts);
		dest.writeInt(lms_quizzes);
		dest.writeInt(lms_mock_tests);
		dest.writeInt(following);
		dest.writeInt(followers);
		dest.writeInt(lms_items);
	}
}
