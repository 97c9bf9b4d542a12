/*
 * Wraps the repository's send call and reports its progress on two PublishSubjects. Loading turns
 * true on subscribe and false on the first result or on an error. An error also pushes a message:
 * the BaseException's own message, or one from DialogHelper.
 */
package com.cynevio.prepathon.feedback

import com.cynevio.prepathon.models.BaseException
import com.cynevio.prepathon.helper.DialogHelper
import rx.Observable
import rx.subjects.PublishSubject

class FeedbackViewModel {

    private val feedbackRepo = FeedbackRepository()
    /**
     * A PublishSubject keeps no last value, so events emitted while the activity is unbound are
     * lost.
     */
    private val loadingSubject : PublishSubject<Boolean> = PublishSubject.create()
    private val errorSubject : PublishSubject<String> = PublishSubject.create()

    fun getLoadingObservable() : Observable<Boolean> = loadingSubject.asObservable()

    fun getErrorObservable() : Observable<String> = errorSubject.asObservable()

    fun sendFeedback(feedback_text : String, email_id: String?) : Observable<Boolean> {
        return feedbackRepo.sendFeedback(feedback_text, email_id)
            .doOnSubscribe {
                loadingSubject.onNext(true)
            }
            .doOnError {
                loadingSubject.onNext(false)
                if (it is BaseException) {
                    errorSubject.onNext(it.errorMessage)
                } else { errorSubject.onNext(DialogHelper.getErrorMessage(it)) }
            }
            .doOnNext {
                loadingSubject.onNext(false)
            }

    }
}
