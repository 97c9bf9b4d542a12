/*
 * Adds a retry transformer that resubscribes to a failing Observable after delays that grow
 * exponentially. A BaseException is passed straight through as an error and is never retried.
 */
package com.cynevio.prepathon.utils

import com.cynevio.prepathon.models.BaseException
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.functions.Func1
import timber.log.Timber

fun <T> Observable<T>.composeForRetry(start: Int = 1, count: Int = 4): Observable<T> {
    return compose(object : Observable.Transformer<T, T> {
        override fun call(observable: Observable<T>): Observable<T> {
            return observable
                    .retryWhen(object : Func1<Observable<out Throwable>, Observable<*>> {
                        override fun call(errors: Observable<out Throwable>): Observable<*> {
                            // retryWhen calls this function once per subscription, so these
                            // counters carry across that subscription's retries and start fresh
                            // for a new subscriber.
                            var retryCount: Int = 0
                            var startValue = start

                            return errors.flatMap(object : Func1<Throwable, Observable<Long>> {
                                override fun call(e: Throwable): Observable<Long> {
                                    if (e is BaseException) {
                                        Timber.d("Error is an instance of BaseException ")
                                        return Observable.error(e)
                                    }

                                    // With the defaults start=1 and count=4, the waits are 2, 4, 8
                                    // and 16 seconds, and the fifth failure is emitted downstream.
                                    if (retryCount < count) {
                                        val value = Math.pow(2.0, startValue.toDouble()).toLong()
                                        // Exponentially Increasing wait time
                                        retryCount++
                                        startValue++
                                        return Observable.timer(value, TimeUnit.SECONDS)
                                    }

                                    return Observable.error(e)
                                }
                            })
                        }
                    })
        }
    })
}
