/*
 * Wraps the repository's ask-question request so a screen can follow loading and error state
 * through two streams. Subscribing to the result of askQuestion turns the loader on, and
 * completion or failure turns it off. Both subjects are PublishSubjects, so an observer must
 * subscribe to the getters before subscribing to askQuestion, or it misses the loader's true
 * value.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.QuestionsRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.responsemodel.AskQuestionResponse;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AskQuestionViewModel {

    private QuestionsRepository questionsRepository;
    private PublishSubject<Boolean> askingQuestionLoader;
    private PublishSubject<String> apiErrorText;

    public AskQuestionViewModel() {
        questionsRepository = new QuestionsRepository();
        askingQuestionLoader = PublishSubject.create();
        apiErrorText = PublishSubject.create();
    }

    public Observable<AskQuestionResponse> askQuestion(String question, String channelKey, String imageKey) {
        return questionsRepository.askQuestion(question, channelKey, imageKey)
                .doOnSubscribe(() -> askingQuestionLoader.onNext(true))
                .doOnError(throwable -> {
                    // A BaseException carries its own message, which is shown as it is; any other
                    // throwable is turned into text by DialogHelper.
                    if (throwable instanceof BaseException) {
                        apiErrorText.onNext(((BaseException) throwable).message);
                    } else {
                        apiErrorText.onNext(DialogHelper.getErrorMessage(throwable));
                    }
                    askingQuestionLoader.onNext(false);
                })
                .doOnCompleted(() -> askingQuestionLoader.onNext(false));
    }

    public Observable<Boolean> getAskQuestionLoaderObservable() {
        return askingQuestionLoader.asObservable();
    }

    public Observable<String> getApiErrorTextObservable() {
        return apiErrorText.asObservable();
    }

}
