/*
 * Loads the user's notifications from FeedRepository, both the first page and later pages, and
 * maps each response into a NotificationListModel of notifications plus pagination. The first-page
 * load drives a progress flag and error text, which screens observe through the two getters.
 * Next-page loads only report failures, with a fixed message.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.NotificationListModel;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseNotification;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class NotificationViewModel {
	private FeedRepository feedRepository;
	/**
	 * Starts false and replays its latest value to each new subscriber.
	 */
	private BehaviorSubject<Boolean> progressIndicator;
	/**
	 * Only subscribers present when an error occurs receive the text.
	 */
	private PublishSubject<String> error_txt;
	
	public NotificationViewModel() {
		feedRepository = new FeedRepository();
		progressIndicator = BehaviorSubject.create(false);
		error_txt = PublishSubject.create();
	}
	
	public Observable<NotificationListModel> getNotificationModel() {
		return getUserNotification().doOnSubscribe(() -> {
			// Progress turns on at subscription and off at the first response or on error.
			progressIndicator.onNext(true);
		}).doOnNext(responseItems -> {
			progressIndicator.onNext(false);
		}).doOnError(error -> {
			progressIndicator.onNext(false);
			// A BaseException's message is shown as is; other errors go through DialogHelper.
			if (error instanceof BaseException)
				error_txt.onNext(((BaseException) error).message);
			else
				error_txt.onNext(DialogHelper.getErrorMessage(error));
		}).map(new Func1<ResponseNotification, NotificationListModel>() {
			@Override
			public NotificationListModel call(ResponseNotification responseNotification) {
				// Notifications and pagination pass unchanged into the model.
				return new NotificationListModel(responseNotification.notifications, responseNotification.pagination);
			}
		});
	}
	
	/**
	 * Next-page loads show no indicator and report any failure with a fixed message.
	 */
	public Observable<NotificationListModel> getMoreNotificationModel(String paginationId) {
		return getMoreUserNotifcation(paginationId).doOnSubscribe(() -> {
		}).doOnNext(notification -> {
		}).doOnError(error -> {
			error_txt.onNext("Something went wrong");
		}).map(new Func1<ResponseNotification, NotificationListModel>() {
			@Override
			public NotificationListModel call(ResponseNotification responseNotification) {
				return new NotificationListModel(responseNotification.notifications, responseNotification.pagination);
			}
		});
	}
	
	private Observable<ResponseNotification> getUserNotification() {
		return feedRepository.getUserNotifications();
	}
	
	private Observable<ResponseNotification> getMoreUserNotifcation(String paginationId) {
		return feedRepository.getMoreUserNotifications(paginationId);
	}
	
	public Observable<Boolean> getProgressIndicator() {
		return progressIndicator.asObservable();
	}
	
	public Observable<String> getErrorMessage() {
		return error_txt.asObservable();
	}
}
