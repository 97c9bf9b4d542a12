/*
 * Loads a quiz for a user card and pairs each question with a user answer card, using Realm as the
 * local store. downloadQuiz fetches from QuizRepository with spinner and error side effects, then
 * generateDownloadQuizResponse saves the learn_quiz card to Realm and builds user_questions in
 * question order. Locally answered but unsubmitted cards are preferred over server cards, and
 * empty cards are created for questions that have none. startQuiz marks the local card as started
 * before calling the repository. Each method opens and closes its own Realm instance.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.util.LongSparseArray;

import com.cynevio.prepathon.domainV3.data.QuizRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.DownloadQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.ResetQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.StartQuizResponse;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.helper.DialogHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class QuizViewModel {

    public QuizRepository quizRepository;
    private BehaviorSubject<Boolean> progressIndicator;
    private BehaviorSubject<Boolean> startQuizLayoutState;
    private PublishSubject<String> error_txt;

    public QuizViewModel() {
        this.quizRepository = new QuizRepository();
        this.progressIndicator = BehaviorSubject.create(false);
        this.startQuizLayoutState = BehaviorSubject.create(false);
        this.error_txt = PublishSubject.create();
    }

    /**
     * The spinner goes true on subscribe and false on completion or error. The map step rebuilds
     * each emitted response before subscribers see it.
     */
    public Observable<DownloadQuizResponse> downloadQuiz(long user_card_id) {
        return getQuestions(user_card_id)
                .doOnSubscribe(() -> this.progressIndicator.onNext(true))
                .doOnCompleted(() -> this.progressIndicator.onNext(false))
                .doOnError(throwable -> {
                    if (throwable instanceof BaseException) {
                        this.error_txt.onNext(((BaseException)throwable).message);
                    } else {
                        this.error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    }
                    this.progressIndicator.onNext(false);
                })
                .map(response -> {
                    return generateDownloadQuizResponse(response);
                });
    }

    public Observable<StartQuizResponse> startQuiz(long user_card_id) {
        // This runs when startQuiz is called, not on subscription, so the local card is marked
        // started even if the returned observable is never subscribed or the server call fails.
        // The lookup expects a card with this card_id to exist locally.
        Realm realm = Realm.getDefaultInstance();
        QuizUserCard userCard = realm.where(QuizUserCard.class).equalTo("card_id", user_card_id).findFirst();
        realm.executeTransaction(realm1 -> {
            userCard.realmSet$started(true);
            realm.insertOrUpdate(userCard);
        });
        // Closed before the repository call, so the returned observable does not depend on this
        // Realm instance.
        realm.close();
        return quizRepository.startQuiz(user_card_id);
    }

    public Observable<ResetQuizResponse> resetQuiz(QuizUserCard quizUserCard) {
        return quizRepository.resetQuiz(quizUserCard);
    }

    private DownloadQuizResponse generateDownloadQuizResponse(DownloadQuizResponse response) {
        // Only a response with at least one question is processed; otherwise it is returned
        // unchanged, possibly null.
        if (response != null && response.questions != null && response.questions.size() > 0) {
            if (response.usercards != null && response.usercards.size() > 0) {
                Realm realm = Realm.getDefaultInstance();
                /**
                 * We are saving the user quiz card in Realm if it is found over here
                 */
                int i = 0;
                // Takes the first card whose content_type is learn_quiz. The counter i is reused
                // by the later loops.
                for (i = 0; i < response.usercards.size(); i ++) {
                    if (response.usercards.get(i).realmGet$content_type() != null && response.usercards.get(i).realmGet$content_type().equals("learn_quiz")) {
                        response.user_quiz = response.usercards.get(i);
                        break;
                    }
                }
                // The quiz card is saved only if one was found; otherwise no local cards are
                // merged below.
                if (response.user_quiz != null) {
                    realm.executeTransaction(realm1 -> {
                        realm1.insertOrUpdate(response.user_quiz);
                    });
                }
                // Answered but unsubmitted cards from Realm take precedence over the server's cards
                response.user_questions = new ArrayList<>();
                // Maps card_id to card. Local cards go in first, and a server question card is
                // added only if its id is absent, which is how local cards win. Example: local has
                // answered card 7, and the server sends cards 7 and 8; the map keeps local 7 and
                // server 8.
                LongSparseArray<QuizUserCard> quizUserCardLongSparseArray = new LongSparseArray<>();
                if (response.user_quiz != null) {
                    // Local cards are those whose parent is this quiz, with answered true and
                    // submitted_answer false.
                    List<QuizUserCard> cards = realm.where(QuizUserCard.class).equalTo("parent_id", response.user_quiz.realmGet$card_id()).equalTo("answered", true).equalTo("submitted_answer", false).findAll();
                    // copyFromRealm detaches the cards so they stay usable after realm.close()
                    // below.
                    cards = realm.copyFromRealm(cards);
                    for (i = 0; i < cards.size(); i ++) {
                        quizUserCardLongSparseArray.put(cards.get(i).realmGet$card_id(), cards.get(i));
                    }
                }
                realm.close();
                for (i = 0; i < response.usercards.size(); i ++) {
                    if (response.usercards.get(i).realmGet$content_type() != null && response.usercards.get(i).realmGet$content_type().equals("question")) {
                        if (quizUserCardLongSparseArray.indexOfKey(response.usercards.get(i).realmGet$card_id()) < 0) {
                            quizUserCardLongSparseArray.put(response.usercards.get(i).realmGet$card_id(), response.usercards.get(i));
                        }
                    }
                }

                for (i = 0; i < response.questions.size(); i ++) {
                    // Questions are matched by id against card ids. indexOfKey returns a negative
                    // value when the id is absent, and that question gets an empty card from
                    // QuizUtil. user_questions therefore has one entry per question, in question
                    // order.
                    if (quizUserCardLongSparseArray.indexOfKey(response.questions.get(i).realmGet$id()) > -1) {
                        response.user_questions.add(quizUserCardLongSparseArray.get(response.questions.get(i).realmGet$id()));
                    } else {
                        response.user_questions.add(QuizUtil.createEmptyUserQuestion(response.questions.get(i)));
                    }
                }
            } else {
                // With no user cards, every question gets an empty card and Realm is not opened.
                response.user_questions = new ArrayList<>();
                for (int i = 0; i < response.questions.size(); i ++) {
                    response.user_questions.add(QuizUtil.createEmptyUserQuestion(response.questions.get(i)));
                }
            }
        }
        return response;
    }

    private Observable<DownloadQuizResponse> getQuestions(long quiz_card_id) {
        return quizRepository.downloadQuiz(quiz_card_id);
    }

    /**
     * Return observable to indicate whether to show spinner or not
     */
    public Observable<Boolean> getProgressIndicatorObservable() {
        return progressIndicator.asObservable();
    }



    /**
     * Return error text
     */
    public Observable<String> getErrorTextObservable() {
        return error_txt.asObservable();
    }

    public Observable<Boolean> getStartQuizLayoutStateObservable() {
        return startQuizLayoutState.asObservable();
    }
}
