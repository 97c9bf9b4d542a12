/*
 * Supplies the error-notification handler used with RxJava's retryWhen. Each upstream error
 * becomes either a timer whose tick causes resubscription or, once the limit is reached, the final
 * error. The delay grows linearly with the attempt number.
 */
package com.cynevio.prepathon.data;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelayFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {

	/**
	 * Counts the errors this instance has seen and is never reset. One instance shared by several
	 * chains therefore counts their errors together.
	 */
	private int _retryCount;
    private final int _retryDelayMillis;
    private final int _maxRetries;

    public RetryWithDelayFunc(int maxRetries, int retryDelayMillis) {
        this._retryCount = 0;
    	_maxRetries = maxRetries;
        _retryDelayMillis = retryDelayMillis;
    }
	
	@Override
	public Observable<?> call(Observable<? extends Throwable> attempts) {
		return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
			@Override
			public Observable<?> call(Throwable throwable) {
				// The pre-increment makes maxRetries count all attempts. With maxRetries 3 and a
				// 500 ms delay, errors one and two wait 500 and 1000 ms, and the third error is
				// passed on, giving two retries.
				if (++_retryCount < _maxRetries) {
                    // When this Observable calls onNext, the original
                    // Observable will be retried (i.e. re-subscribed).
                    return Observable.timer(_retryCount * _retryDelayMillis,
                            TimeUnit.MILLISECONDS);
                }

                // Max retries hit. Just pass the error along.
                return Observable.error(throwable);
			}
		});
	}
  

}
