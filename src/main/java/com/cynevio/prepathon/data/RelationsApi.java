/*
 * Stores small per-course flags and timestamps as key/value Relation rows through ActiveAndroid
 * and reads them back through RxJava. Each key helper joins a fixed prefix and an id into a row
 * key. Every setter updates or creates the row for its key on the io scheduler and starts at once
 * through publish().connect(). Every getter is a cold Observable that queries only when subscribed
 * and emits one value; it falls back to false or 0 when no row or no value exists.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.query.Select;
import com.cynevio.prepathon.models.Relation;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RelationsApi {

	/**
	 * Keys combine a fixed prefix and the id: courseId 42 gives "last_course_download_ts_42". A
	 * setter and its getter must use the same helper and id to reach the same row.
	 */
	private static String getCourseLastRefreshKey (long courseId) {
		return String.format("last_course_download_ts_%d", courseId);
	}
	
	/**
	 * Callers pass a lesson id here despite the parameter name, so lesson rows are keyed per
	 * lesson, not per course.
	 */
	private static String getLessonLastRefreshKey (long courseId) {
		return String.format("last_lesson_download_ts_%d", courseId);
	}
	
	/**
	 * Callers pass a conversation id here, so read times are keyed per conversation.
	 */
	private static String getCoachLastReadKey (long courseId) {
		return String.format("last_coach_read_ts_%d", courseId);
	}
	
	private static String getTotdWelcomeMsgKey (long courseId) {
		return String.format("totd_welcome_shown_%d", courseId);
	}
	
	private static String getTotdDailyHeaderKey (long courseId) {
		return String.format("totd_daily_header_shown_%d", courseId);
	}

	private static String getCourseExpiryCardKey (long courseId) {
		return String.format("course_expiry_card_dismissed_%d", courseId);
	}
	
	/**
	 * Returns the first row whose Key column equals key, or null when none exists. Every reader
	 * and writer below treats that null as no stored value yet.
	 */
	private static Relation getRelationObject (String key) {
		return new Select().from(Relation.class).where("Key = ?", key).executeSingle();
	}
	
	/**
	 * The dismissed string is stored exactly as given. The getter converts it with
	 * Boolean.valueOf, so only text equal to "true", ignoring case, reads back as true.
	 */
	public static void setCourseExpiryCard (final long courseId, final String dismissed) {
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				String key = getCourseExpiryCardKey(courseId);
				Relation relation = getRelationObject(key);
				if (relation == null) {
					// courseId and key are filled only when the row is created; an existing row
					// keeps its original courseId.
					relation = new Relation();
					relation.courseId = courseId;
					relation.key = key;
				}
				relation.value = dismissed;
				// The save runs on the io scheduler because publish().connect() subscribes
				// immediately. Without connect nothing would run, since the caller never receives
				// an Observable to subscribe to.
				relation.saveAll();
			}
		})
		.subscribeOn(Schedulers.io())
		.publish()
		.connect();
	}
	
	/**
	 * Cold: nothing is queried until subscription, and with no subscribeOn the query runs on the
	 * subscribing thread. Emits one value and then completes; a missing row or a null value yields
	 * false.
	 */
	public static Observable<Boolean> getCoursExpiryCard (final long courseId) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {

			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				String key = getCourseExpiryCardKey(courseId);
				Relation relation = getRelationObject(key);
				if (relation != null && relation.value != null)
					subscriber.onNext(Boolean.valueOf(relation.value));
				else
					subscriber.onNext(false);
				subscriber.onCompleted();
			}
			
		});
	}
	
	public static void setLastLearnRefreshTime(final long courseId, final long time) {
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				String key = getCourseLastRefreshKey(courseId);
				Relation relation = getRelationObject(key);
				if (relation == null) {
					relation = new Relation();
					relation.courseId = courseId;
					relation.key = key;
				}
				// Times are stored as decimal strings, so 1700 becomes "1700". A read of 0 means
				// the value was never set.
				relation.value = String.valueOf(time);
				relation.saveAll();
			}
		})
		.subscribeOn(Schedulers.io())
		.publish()
		.connect();
	}
	
	/**
	 * A stored value that is not a decimal long makes parseLong throw NumberFormatException
	 * instead of emitting a value.
	 */
	public static Observable<Long> getLastLearnRefreshTime(final long courseId) {
		return Observable.create(new Observable.OnSubscribe<Long>() {
			@Override
			public void call(Subscriber<? super Long> subscriber) {
				String key = getCourseLastRefreshKey(courseId);
				Relation relation = getRelationObject(key);
				if (relation != null && relation.value != null)
					subscriber.onNext(Long.parseLong(relation.value));
				else
					subscriber.onNext(0l);
				subscriber.onCompleted();
			}
		});
	}
	
	/**
	 * The row key comes from lessonId, while courseId only fills the column of a new row. That is
	 * why the matching getter needs just the lesson id.
	 */
	public static void setLastLessonRefreshTime(final long courseId, final long lessonId, final long time) {
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				String key = getLessonLastRefreshKey(lessonId);
				Relation relation = getRelationObject(key);
				if (relation == null) {
					relation = new Relation();
					relation.courseId = courseId;
					relation.key = key;
				}
				relation.value = String.valueOf(time);
				relation.saveAll();
			}
		})
		.subscribeOn(Schedulers.io())
		.publish()
		.connect();
	}
	
	public static Observable<Long> getLastLessonRefreshTime(final long lessonId) {
		return Observable.create(new Observable.OnSubscribe<Long>() {
			@Override
			public void call(Subscriber<? super Long> subscriber) {
				String key = getLessonLastRefreshKey(lessonId);
				Relation relation = getRelationObject(key);
				if (relation != null && relation.value != null)
					subscriber.onNext(Long.parseLong(relation.value));
				else
					subscriber.onNext(0l);
				subscriber.onCompleted();
			}
		});
	}
	
	/**
	 * The key comes from conversationId and courseId only fills a new row, so reads use the
	 * conversation id alone.
	 */
	public static void setLastCoachReadTime(final long courseId, final long conversationId, final long time) {
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				String key = getCoachLastReadKey(conversationId);
				Relation relation = getRelationObject(key);
				if (relation == null) {
					relation = new Relation();
					relation.courseId = courseId;
					relation.key = key;
				}
				relation.value = String.valueOf(time);
				relation.saveAll();
			}
		})
		.subscribeOn(Schedulers.io())
		.publish()
		.connect();
	}
	
	public static Observable<Long> getLastCoachReadTime(final long conversationId) {
		return Observable.create(new Observable.OnSubscribe<Long>() {
			@Override
			public void call(Subscriber<? super Long> subscriber) {
				String key = getCoachLastReadKey(conversationId);
				Relation relation = getRelationObject(key);
				if (relation != null && relation.value != null)
					subscriber.onNext(Long.parseLong(relation.value));
				else
					subscriber.onNext(0l);
				subscriber.onCompleted();
			}
		});
	}
	
	/**
	 * shown is stored as "true" or "false", which Boolean.parseBoolean in
	 * isTotdWelcomeMessageShown turns back into the flag.
	 */
	public static void setTotdWelcomeMsgShown(final long courseId, final boolean shown) {
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				String key = getTotdWelcomeMsgKey(courseId);
				Relation relation = getRelationObject(key);
				if (relation == null) {
					relation = new Relation();
					relation.courseId = courseId;
					relation.key = key;
				}
				relation.value = String.valueOf(shown);
				relation.saveAll();
			}
		})
		.subscribeOn(Schedulers.io())
		.publish()
		.connect();
	}
	
	public static Observable<Boolean> isTotdWelcomeMessageShown(final long courseId) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				String key = getTotdWelcomeMsgKey(courseId);
				Relation relation = getRelationObject(key);
				if (relation != null && relation.value != null)
					subscriber.onNext(Boolean.parseBoolean(relation.value));
				else
					subscriber.onNext(false);
				subscriber.onCompleted();
			}
		});
	}
	
	/**
	 * Despite its flag-like name, this stores a time. getLastTotdDailyHeaderShownTime reads it
	 * back and returns 0 when it was never set.
	 */
	public static void setTotdDailyHeaderShown(final long courseId, final long time) {
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				String key = getTotdDailyHeaderKey(courseId);
				Relation relation = getRelationObject(key);
				if (relation == null) {
					relation = new Relation();
					relation.courseId = courseId;
					relation.key = key;
				}
				relation.value = String.valueOf(time);
				relation.saveAll();
			}
		})
		.subscribeOn(Schedulers.io())
		.publish()
		.connect();
	}
	
	public static Observable<Long> getLastTotdDailyHeaderShownTime(final long courseId) {
		return Observable.create(new Observable.OnSubscribe<Long>() {
			@Override
			public void call(Subscriber<? super Long> subscriber) {
				String key = getTotdDailyHeaderKey(courseId);
				Relation relation = getRelationObject(key);
				if (relation != null && relation.value != null)
					subscriber.onNext(Long.parseLong(relation.value));
				else
					subscriber.onNext(0l);
				subscriber.onCompleted();
			}
		});
	}

}
