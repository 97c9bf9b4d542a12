/*
 * Reports how far a user watched a video by sending the intent's extras to VqaApi.viewedVideo.
 * IntentService runs onHandleIntent on a worker thread, and onDestroy drops the pending
 * subscription.
 */
package com.cynevio.prepathon.domainV3;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cynevio.prepathon.auth.model.response.SimpleApiResponse;
import com.cynevio.prepathon.domainV3.data.VqaApi;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class VideoAnalyticsService extends IntentService{
	private static final String TAG = "VideoAnalyticsService";
	VqaApi vqaApi;
	CompositeSubscription compositeSubscription;

	public VideoAnalyticsService() {
		super(TAG);
	}

	/**
	 * Reports how far the user watched a video, read from the intent extras
	 * item_key, viewed_till_ms, is_post and attachment_uid
	 */
	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		// Errors thrown while reading extras or subscribing are logged and swallowed, so a failed
		// report never crashes the service.
		try{
			compositeSubscription = new CompositeSubscription();
			vqaApi = new VqaApi();
			if(intent != null){
				String item_key = intent.getStringExtra("item_key");
				// Missing extras default to 0 and false, and missing string extras arrive as null.
				long viewed_till_time_ms = intent.getLongExtra("viewed_till_ms", 0);
				boolean is_post = intent.getBooleanExtra("is_post", false);
				String attachment_uid = intent.getStringExtra("attachment_uid");

				compositeSubscription.add(vqaApi.viewedVideo(item_key, viewed_till_time_ms, attachment_uid, is_post)
						.subscribe(new Action1<SimpleApiResponse>() {
							@Override
							public void call(SimpleApiResponse response) {
								Timber.d("Video viewed event logged ");
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// Network failures are only printed; the report is not retried.
								throwable.printStackTrace();
							}
						}));
			}
		}catch (Exception e){
			Timber.d("video analytics service error : "+e.getLocalizedMessage());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing unsubscribes a request still in flight when the service stops.
		if(compositeSubscription != null){
			compositeSubscription.clear();
		}
	}
}
