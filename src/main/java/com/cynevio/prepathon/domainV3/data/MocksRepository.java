/*
 * Wraps the mock-test endpoints: one GET that downloads a mock's data, and three POSTs that start
 * the whole mock, start one section, or reset and restart it. The POST bodies differ only in their
 * action string and nested object. Only the download has a side effect. Through doOnNext, each
 * emitted response is written into the default Realm before subscribers receive it. That write
 * stores the learn_quiz card first, then the server's question cards not already answered locally,
 * then blank cards for questions that no recorded card covers.
 */
package com.cynevio.prepathon.domainV3.data;

import android.util.LongSparseArray;

import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsemodel.MockDataResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.ResetQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.StartQuizResponse;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.helper.NetworkHelper;

import io.realm.Realm;

import java.util.List;

import rx.Observable;

public class MocksRepository {


    /**
     * The response is saved inside doOnNext, so the Realm write runs on whatever thread emits the
     * response. An exception thrown while saving reaches subscribers as an error in this stream
     * instead of the data.
     */
    public Observable<MockDataResponse> downloadMockData(long mockId) {
        return NetworkHelper.getRequest(Secrets.baseUrl + "/api/lms/items/mock_tests" +
                "?mock_test_id=" + mockId, MockDataResponse.class)
                .doOnNext(mockDataResponse -> {
                    saveUserQuestionsInDb(mockDataResponse);
                });
    }

    /**
     * The body takes the form {"action":"start_mock_test","mock_test":{"id":mockId}}, and the
     * reply is returned without touching the local database.
     */
    public Observable<StartQuizResponse> startMock(long mockId) {
        String url = Secrets.baseUrl + "/api/lms/items/mock_tests";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "start_mock_test");
        JsonObject attemptObject = new JsonObject();
        attemptObject.addProperty("id", mockId);
        postBody.add("mock_test", attemptObject);
        return NetworkHelper.postRequest(url, postBody, StartQuizResponse.class);
    }

    /**
     * Same endpoint as startMock, but the nested object is keyed mock_test_section and also
     * carries sectionId as mock_test_key, naming which section of mockId is meant.
     */
    public Observable<StartQuizResponse> startMockSection(long mockId, String sectionId) {
        String url = Secrets.baseUrl + "/api/lms/items/mock_tests";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "start_mock_test_section");
        JsonObject attemptObject = new JsonObject();
        attemptObject.addProperty("id", mockId);
        attemptObject.addProperty("mock_test_key", sectionId);
        postBody.add("mock_test_section", attemptObject);
        return NetworkHelper.postRequest(url, postBody, StartQuizResponse.class);
    }

    /**
     * Uses the same mock_test wrapper as startMock with only the action changed, and parses the
     * reply as ResetQuizResponse.
     */
    public Observable<ResetQuizResponse> resetMock(long mockId) {
        String url = Secrets.baseUrl + "/api/lms/items/mock_tests";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "reset_and_start_mock_test");
        JsonObject attemptObject = new JsonObject();
        attemptObject.addProperty("id", mockId);
        postBody.add("mock_test", attemptObject);
        return NetworkHelper.postRequest(url, postBody, ResetQuizResponse.class);
    }


    /**
     * Opens its own default Realm instance and closes it at the end. A null response, a null
     * usercards list or an empty one writes nothing.
     */
    private void saveUserQuestionsInDb(MockDataResponse mockDataResponse) {
        Realm realm = Realm.getDefaultInstance();
        if (mockDataResponse != null && mockDataResponse.usercards != null && mockDataResponse.usercards.size() > 0) {
            // All inserts run in one transaction, so if any insert throws, Realm cancels the
            // transaction and none of this response's cards are kept.
            realm.executeTransaction(realm1 -> {
                // Maps card_id to card_key for every id that must not get a fresh blank card. It
                // is filled first from cards answered locally and then from the question cards
                // stored from the server.
                LongSparseArray<String> answeredCardIds = new LongSparseArray<>();
                QuizUserCard learnQuiz = null;
                // Only the first learn_quiz card is taken. Its total_ques_count is set to the size
                // of questions, e.g. 25 questions gives 25, so questions must be non-null whenever
                // usercards is non-empty.
                for (int i = 0; i < mockDataResponse.usercards.size(); i++) {
                    if (mockDataResponse.usercards.get(i).realmGet$content_type() != null && mockDataResponse.usercards.get(i).realmGet$content_type().equals("learn_quiz")) {
                        learnQuiz = mockDataResponse.usercards.get(i);
                        learnQuiz.realmSet$total_ques_count(mockDataResponse.questions.size());
                        realm1.insertOrUpdate(learnQuiz);
                        break;
                    }
                }
                if (learnQuiz != null) {
                    // Cards under this quiz that were answered locally but not yet submitted are
                    // detached with copyFromRealm and recorded in the map. The server's copies of
                    // those cards are then skipped below, so local answers are not replaced.
                    List<QuizUserCard> answeredCards = realm.copyFromRealm(realm.where(QuizUserCard.class).equalTo("parent_id", learnQuiz.realmGet$card_id()).equalTo("answered", true).equalTo("submitted_answer", false).findAll());
                    for (int i = 0; i < answeredCards.size(); i++) {
                        answeredCardIds.put(answeredCards.get(i).realmGet$card_id(), answeredCards.get(i).realmGet$card_key());
                    }
                }
                for (int i = 0; i < mockDataResponse.usercards.size(); i++) {
                    // A server question card is stored only if its card_id is not already in the
                    // map. For example, if local card 7 is answered but unsubmitted, the server's
                    // card 7 is ignored.
                    if (mockDataResponse.usercards.get(i).realmGet$content_type() != null && mockDataResponse.usercards.get(i).realmGet$content_type().equals("question") && answeredCardIds.indexOfKey(mockDataResponse.usercards.get(i).realmGet$card_id()) < 0) {
                        QuizUserCard userCard = mockDataResponse.usercards.get(i);
                        // An answer that arrives from the server is flagged submitted_answer,
                        // which keeps it out of the unsubmitted query above on the next download.
                        if (userCard.realmGet$answered())
                            userCard.realmSet$submitted_answer(true);
                        realm1.insertOrUpdate(userCard);
                        // Recording the stored card as well means the blank-card pass below leaves
                        // it alone.
                        answeredCardIds.put(mockDataResponse.usercards.get(i).realmGet$card_id(), mockDataResponse.usercards.get(i).realmGet$card_key());
                    }
                }
                // With 10 questions and 10 recorded ids, the pass is skipped. Otherwise, each
                // question whose id is not a recorded card_id gets an empty card built by
                // QuizUtil.
                if (answeredCardIds.size() < mockDataResponse.questions.size()) {
                    for (int x = 0; x < mockDataResponse.questions.size(); x++) {
                        if (answeredCardIds.indexOfKey(mockDataResponse.questions.get(x).realmGet$id()) < 0) {
                            realm1.insertOrUpdate(QuizUtil.createEmptyUserQuestion(mockDataResponse.questions.get(x)));
                        }
                    }
                }
            });
        }
        realm.close();
    }
}
