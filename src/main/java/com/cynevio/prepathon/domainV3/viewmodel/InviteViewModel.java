/*
 * Wraps the invite repository's member-invite, expert-invite and invite-detail requests so that
 * each drives a shared progress flag and error-text stream; screens observe these through the two
 * getters. All three requests follow one pattern: progress turns on at subscription and off on
 * completion or error, and a readable message is pushed on failure.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.InviteRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.responsemodel.GenerateLinkResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelInvite;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class InviteViewModel {
	private InviteRepository inviteRepository;
	/**
	 * Starts false and replays its latest value to each new subscriber.
	 */
	private BehaviorSubject<Boolean> progressIndicator;
	/**
	 * Delivers messages only to subscribers present when an error occurs.
	 */
	private PublishSubject<String> error_txt;
	
	public InviteViewModel() {
		inviteRepository = new InviteRepository();
		progressIndicator = BehaviorSubject.create(false);
		error_txt = PublishSubject.create();
	}
	
	public Observable<GenerateLinkResponse> inviteMember(String channelKey) {
		return inviteRepository.inviteMember(channelKey).doOnSubscribe(() -> {
			progressIndicator.onNext(true);
		}).doOnCompleted(() -> {
			progressIndicator.onNext(false);
		}).doOnError(error -> {
			progressIndicator.onNext(false);
			// A BaseException's own message is shown; any other error is turned into text by
			// DialogHelper.
			if (error instanceof BaseException)
				error_txt.onNext(((BaseException) error).message);
			else
				error_txt.onNext(DialogHelper.getErrorMessage(error));
		});
	}
	
	public Observable<GenerateLinkResponse> inviteExpert(String channelKey) {
		return inviteRepository.inviteExpert(channelKey).doOnSubscribe(() -> {
			progressIndicator.onNext(true);
		}).doOnCompleted(() -> {
			progressIndicator.onNext(false);
		}).doOnError(error -> {
			progressIndicator.onNext(false);
			if (error instanceof BaseException)
				error_txt.onNext(((BaseException) error).message);
			else
				error_txt.onNext(DialogHelper.getErrorMessage(error));
		});
	}
	
	public Observable<ResponseChannelInvite> getInviteDetails(String inviteCode) {
		return inviteRepository.getInviteDetails(inviteCode).doOnSubscribe(() -> {
			progressIndicator.onNext(true);
		}).doOnCompleted(() -> {
			progressIndicator.onNext(false);
		}).doOnError(error -> {
			progressIndicator.onNext(false);
			if (error instanceof BaseException)
				error_txt.onNext(((BaseException) error).message);
			else
				error_txt.onNext(DialogHelper.getErrorMessage(error));
		});
	}
	
	public Observable<Boolean> getProgressIndicatorObservable() {
		return progressIndicator.asObservable();
	}
	
	public Observable<String> getErrorTextObservable() {
		return error_txt.asObservable();
	}
	
}
