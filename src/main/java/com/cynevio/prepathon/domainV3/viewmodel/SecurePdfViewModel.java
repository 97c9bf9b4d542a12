/*
 * Fetches PDF content for one attachment through SecurePdfRepository and reports loading and error
 * state to subscribers. getSecurePdf wraps the repository call, setting progress on subscribe and
 * clearing it at the first content or on error, which also sends the error text.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.SecurePdfRepository;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponsePdfContent;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class SecurePdfViewModel {
    private SecurePdfRepository securePdfRepository = new SecurePdfRepository();

    private BehaviorSubject<Boolean> progressIndicator = BehaviorSubject.create(false);
    private PublishSubject<String> error_txt = PublishSubject.create();

    private PublishSubject<Boolean> hide_retry_button = PublishSubject.create();

    public SecurePdfViewModel() {
        hide_retry_button = PublishSubject.create();
    }

    /**
     * Progress is cleared on each emitted value rather than on completion. The map step passes the
     * content through unchanged.
     */
    public Observable<ResponsePdfContent> getSecurePdf(String postKey, String attachmentUid, long totalPages, boolean fromCache) {
        return getPdf(postKey, attachmentUid, totalPages, fromCache)
                .doOnSubscribe(() -> progressIndicator.onNext(true))
                .doOnNext(responsePdfContent -> progressIndicator.onNext(false))
                .doOnError(throwable -> {
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    progressIndicator.onNext(false);
                })
                .map(responsePdfContent -> {
                    return responsePdfContent;
                });
    }

    private Observable<ResponsePdfContent> getPdf(String postKey, String attachmentUid, long totalPages, boolean fromCache) {
        return securePdfRepository.getPdf(postKey, attachmentUid, totalPages, fromCache);
    }

    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }
    public Observable<String> getErrorMessage() {
        return error_txt.asObservable();
    }
    public Observable<Boolean> getHideRetryButtonObservable() {
        return hide_retry_button.asObservable();
    }
}
