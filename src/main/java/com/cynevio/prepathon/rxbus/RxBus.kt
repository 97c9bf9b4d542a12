/*
 * App-wide event bus: any object passed to sendEvent goes to every current subscriber of
 * toObservable.
 */
package com.cynevio.prepathon.rxbus

import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

object RxBus {
    private val _bus = SerializedSubject<Any, Any>(PublishSubject.create())

    fun sendEvent(event: Any) {
        _bus.onNext(event)
    }

    fun toObservable(): Observable<Any> = _bus
}
