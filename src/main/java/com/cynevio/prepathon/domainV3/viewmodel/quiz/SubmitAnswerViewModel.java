/*
 * Wraps the quiz repository's network calls for answering, clearing, skipping, reviewing and
 * completing questions, and mirrors their outcomes into the default Realm database through
 * doOnNext and doOnError side effects. The returned Observables still carry the server response or
 * error through to the caller, and the side effects run only once a caller subscribes. Each local
 * write opens the default Realm, runs one transaction and closes it again. When completing a quiz
 * or mock fails, the message is not thrown away but pushed as text into a PublishSubject that
 * callers read through getSubmitQuizErrorTextObservable.
 */
package com.cynevio.prepathon.domainV3.viewmodel.quiz;

import com.cynevio.prepathon.domainV3.data.QuizRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.MockSectionUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.CompleteQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.QuizSubmitSingleAnswerResponse;
import com.cynevio.prepathon.helper.DialogHelper;

import io.realm.Realm;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SubmitAnswerViewModel {

    /**
     * Each view model owns its own repository, and every network call below goes through it.
     */
    private QuizRepository quizRepository = new QuizRepository();
    /**
     * A PublishSubject does not replay, so a subscriber that attaches after a completion has
     * failed never sees that message.
     */
    private PublishSubject<String> submit_quiz_error_txt = PublishSubject.create();

    /**
     * The answer is stored locally whether or not the server accepts it, and submitted_answer
     * records which. quizCard is the card whose ans_count is incremented.
     */
    public Observable<QuizSubmitSingleAnswerResponse> submitAnswer(QuizUserCard quizUserCard, QuizUserCard quizCard) {
        return quizRepository.submitAnswer(quizUserCard).doOnNext(quizSubmitSingleAnswerResponse -> {
            // Only a non-null, non-empty usercards list counts as accepted; an emitted response
            // with a null or empty list is stored exactly like a failure.
            if (quizSubmitSingleAnswerResponse.usercards != null && quizSubmitSingleAnswerResponse.usercards.size() > 0) {
                saveAsSubmittedSuccessfullyInDb(quizUserCard);
            } else {
                saveAsFailedToSubmitInDb(quizUserCard);
            }
            // The answer_status of the first returned card decides whether the attempt count goes
            // up; without returned cards the local card's does, as on the error path.
            updateUserQuizCountsInDb(quizSubmitSingleAnswerResponse.usercards != null && quizSubmitSingleAnswerResponse.usercards.size() > 0 ? quizSubmitSingleAnswerResponse.usercards.get(0) : quizUserCard, quizCard);
        }).doOnError(throwable -> {
            // doOnError does not consume the throwable, so the error still reaches the subscriber
            // after the card is stored as unsubmitted and counted by its own answer_status.
            saveAsFailedToSubmitInDb(quizUserCard);
            updateUserQuizCountsInDb(quizUserCard, quizCard);
        });
    }

    /**
     * The given unanswered card replaces the local copy on both success and error, so the answer
     * leaves the device even when the server call fails.
     */
    public Observable<QuizSubmitSingleAnswerResponse> deleteAnswer(QuizUserCard quizUserCard, QuizUserCard quizCard) {
        // The server response itself is never stored; only the given card is written back, in both
        // branches.
        return quizRepository.deleteAnswer(quizUserCard).doOnNext(quizSubmitSingleAnswerResponse -> deleteAnswerFromDb(quizUserCard)).doOnError(throwable -> deleteAnswerFromDb(quizUserCard));
    }

    /**
     * No local write happens here, so the skip is recorded only by the repository call.
     */
    public Observable<QuizSubmitSingleAnswerResponse> skipQuestion(ChannelQuestion channelQuestion) {
        return quizRepository.markAsSkipped(channelQuestion).doOnNext(quizSubmitSingleAnswerResponse -> {

        }).doOnError(throwable -> {

        });
    }

    /**
     * As with skipping, the review mark is left entirely to the repository and nothing is stored
     * in Realm.
     */
    public Observable<QuizSubmitSingleAnswerResponse> markForReview(ChannelQuestion channelQuestion) {
        return quizRepository.markForReview(channelQuestion).doOnNext(quizSubmitSingleAnswerResponse -> {

        }).doOnError(throwable -> {

        });
    }

    /**
     * Stores the unanswered card under its card id, as the download stores one for a question
     * never answered, so the submit page counts it unanswered.
     */
    private void deleteAnswerFromDb(QuizUserCard quizUserCard) {
        // insertOrUpdate replaces the stored object that has the same primary key with every field
        // of the given card.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(quizUserCard);
            }
        });
        // Realm instances are reference-counted per thread, and executeTransaction runs
        // synchronously, so closing right after it releases this call's reference.
        realm.close();
    }

    private void saveAsFailedToSubmitInDb(QuizUserCard quizUserCard) {
        Realm realm = Realm.getDefaultInstance();
        // The flag is set on the caller's own object before the transaction, so the change is
        // visible through that reference as well.
        quizUserCard.realmSet$submitted_answer(false);
        realm.executeTransaction(realm1 -> realm.insertOrUpdate(quizUserCard));
        realm.close();
    }

    private void saveAsSubmittedSuccessfullyInDb(QuizUserCard quizUserCard) {
        Realm realm = Realm.getDefaultInstance();
        quizUserCard.realmSet$submitted_answer(true);
        realm.executeTransaction(realm1 -> realm.insertOrUpdate(quizUserCard));
        realm.close();
    }

    /**
     * quizUserCard supplies the answer_status and quizCard receives the count; for example, a
     * status of "Right" matches ignoring case and takes ans_count from 3 to 4, while "skipped"
     * leaves it at 3.
     */
    private void updateUserQuizCountsInDb(QuizUserCard quizUserCard, QuizUserCard quizCard) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            // Returning here commits an empty transaction, so a null card or a null status leaves
            // quizCard unwritten.
            if (quizUserCard == null || quizUserCard.realmGet$answer_status() == null)
                return;

            if (quizUserCard.realmGet$answer_status().equalsIgnoreCase("right") || quizUserCard.realmGet$answer_status().equalsIgnoreCase("wrong"))
                quizCard.realmSet$ans_count(quizCard.realmGet$ans_count() + 1);

            // quizCard is written back even when its count did not change.
            realm.insertOrUpdate(quizCard);
        });
        realm.close();
    }

    public Observable<CompleteQuizResponse> completeQuiz(QuizUserCard quizUserCard) {
        // What gets stored is the server's first returned card, flagged completed, not the card
        // passed in.
        return quizRepository.completeQuiz(quizUserCard).doOnNext(completeQuizResponse -> {
            if (completeQuizResponse != null && completeQuizResponse.usercards != null && completeQuizResponse.usercards.size() > 0) {
                Realm realm = Realm.getDefaultInstance();
                completeQuizResponse.usercards.get(0).realmSet$completed(true);
                realm.executeTransaction(realm1 -> realm.insertOrUpdate(completeQuizResponse.usercards.get(0)));
                realm.close();
            } else {
                // The Observable still emits this response normally, so a caller watching both
                // streams sees a success item alongside this error text.
                submit_quiz_error_txt.onNext("Something went wrong");
            }
        }).doOnError(throwable -> {
            // A BaseException supplies its own message, and any other throwable is turned into
            // text by DialogHelper; in both cases the error still propagates.
            if(throwable instanceof BaseException)
            submit_quiz_error_txt.onNext(((BaseException) throwable).message);
            else
            submit_quiz_error_txt.onNext(DialogHelper.getErrorMessage(throwable));
        });
    }

    /**
     * Follows the same storage and error-text rules as completeQuiz, but sends the section cards
     * along through completeMocks.
     */
    public Observable<CompleteQuizResponse> completeMock(QuizUserCard userCard, List<MockSectionUserCard> mockSectionUserCards) {
        return quizRepository.completeMocks(userCard, mockSectionUserCards).doOnNext(completeQuizResponse -> {
            if (completeQuizResponse != null && completeQuizResponse.usercards != null && completeQuizResponse.usercards.size() > 0) {
                Realm realm = Realm.getDefaultInstance();
                completeQuizResponse.usercards.get(0).realmSet$completed(true);
                realm.executeTransaction(realm1 -> realm.insertOrUpdate(completeQuizResponse.usercards.get(0)));
                realm.close();
            } else {
                submit_quiz_error_txt.onNext("Something went wrong");
            }
        }).doOnError(throwable -> {
            if(throwable instanceof BaseException)
                submit_quiz_error_txt.onNext(((BaseException) throwable).message);
            else
                submit_quiz_error_txt.onNext(DialogHelper.getErrorMessage(throwable));
        });

    }

    /**
     * Exposed as a plain Observable, so callers can listen but cannot push messages.
     */
    public Observable<String> getSubmitQuizErrorTextObservable() {
        return submit_quiz_error_txt.asObservable();
    }
}
