/*
 * Wraps the quiz and mock-test endpoints as Rx observables built on NetworkHelper, with Realm as
 * the local store of per-question user cards. Downloading a quiz writes its user cards into Realm
 * before subscribers see the response, and keeps local answers that the server has not yet
 * received. Single answers and review or skip marks are posted one at a time. The completion calls
 * collect the answered but unsubmitted cards still in Realm and send them with the final timing.
 * Each method that uses Realm opens its instance and closes it within the same call.
 */
package com.cynevio.prepathon.domainV3.data;

import android.util.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.MockSectionUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizAnswer;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.CompleteQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.DownloadQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.QuizSubmitSingleAnswerResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.ResetQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.StartQuizResponse;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.helper.NetworkHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;

import rx.Observable;

import timber.log.Timber;

public class QuizRepository {

    public Observable<DownloadQuizResponse> downloadQuiz(long cardId){
        // Locale.ENGLISH keeps the %d quiz id in ASCII digits whatever the device locale is.
        String url = String.format(Locale.ENGLISH, "%s/api/lms/items/quizzes?quiz_id=%d", Secrets.baseUrl, cardId);
        // doOnNext runs the Realm write on the emitting thread before the response reaches
        // subscribers, so by the time onNext arrives the cards are already stored.
        return NetworkHelper.getRequest(url, DownloadQuizResponse.class)
                .doOnNext(downloadQuizResponse -> saveUserQuestionsInDb(downloadQuizResponse));
    }
    /**
     * Only the numeric quiz id is sent, and nothing is written to Realm for this call.
     */
    public Observable<StartQuizResponse> startQuiz(long quizId) {
        String url = Secrets.baseUrl + "/api/lms/items/quizzes";
        JsonObject body = new JsonObject();
        body.addProperty("action", "start_quiz");
        JsonObject quizObj = new JsonObject();
        quizObj.addProperty("id", quizId);
        body.add("quiz", quizObj);
        return NetworkHelper.postRequest(url, body, StartQuizResponse.class);
    }

    /**
     * Marks the question as visited and flagged for review under the save_user_question action.
     */
    public Observable<QuizSubmitSingleAnswerResponse> markForReview(ChannelQuestion channelQuestion) {
        String url = Secrets.baseUrl + "/api/questionsv2";
        JsonObject body = new JsonObject();
        body.addProperty("action", "save_user_question");
        JsonObject object = new JsonObject();
        object.addProperty("id", channelQuestion.realmGet$id());
        object.addProperty("is_visited", true);
        object.addProperty("is_marked_review", true);
        body.add("question", object);
        Timber.d("Mark for review " + body.toString());
        return NetworkHelper.postRequest(url, body, QuizSubmitSingleAnswerResponse.class);
    }

    /**
     * Sends the same body as markForReview except that is_marked_review is false.
     */
    public Observable<QuizSubmitSingleAnswerResponse> markAsSkipped(ChannelQuestion channelQuestion) {
        String url = Secrets.baseUrl + "/api/questionsv2";
        JsonObject body = new JsonObject();
        body.addProperty("action", "save_user_question");
        JsonObject object = new JsonObject();
        object.addProperty("id", channelQuestion.realmGet$id());
        object.addProperty("is_visited", true);
        object.addProperty("is_marked_review", false);
        body.add("question", object);
        Timber.d("skipped " + body.toString());
        return NetworkHelper.postRequest(url, body, QuizSubmitSingleAnswerResponse.class);
    }

    /**
     * The answer body comes from QuizUtil's conversion of the user card and is serialized with the
     * shared application Gson, so any settings on that instance apply here.
     */
    public Observable<QuizSubmitSingleAnswerResponse> submitAnswer(QuizUserCard answer) {
        String url = Secrets.baseUrl + "/api/answersv2";
        JsonObject body = new JsonObject();
        body.addProperty("action", "create");
        QuizAnswer answerObject = QuizUtil.createAnswerObjectFromUserQuestion(answer);
        Gson gson = BaseApplication.gson;
        body.add("answer", gson.toJsonTree(answerObject));
        Timber.d("Single answer post body " + body.toString());
        return NetworkHelper.postRequest(url, body, QuizSubmitSingleAnswerResponse.class);
    }

    /**
     * Uses the same endpoint and the same answer object as submitAnswer; only the action differs,
     * so the answer is identified by the same fields that were sent on create.
     */
    public Observable<QuizSubmitSingleAnswerResponse> deleteAnswer(QuizUserCard answer) {
        String url = Secrets.baseUrl + "/api/answersv2";
        JsonObject body = new JsonObject();
        body.addProperty("action", "delete");
        QuizAnswer answerObject = QuizUtil.createAnswerObjectFromUserQuestion(answer);
        Gson gson = BaseApplication.gson;
        body.add("answer", gson.toJsonTree(answerObject));
        Timber.d("Single answer post body " + body.toString());
        return NetworkHelper.postRequest(url, body, QuizSubmitSingleAnswerResponse.class);
    }

    /**
     * Unlike startQuiz and completeQuiz, the quiz id sent here is the card's card_key rather than
     * its card_id.
     */
    public Observable<ResetQuizResponse> resetQuiz(QuizUserCard quizUserCard) {
        String url = Secrets.baseUrl + "/api/lms/items/quizzes";
        JsonObject body = new JsonObject();
        body.addProperty("action", "reset_and_start_quiz");
        JsonObject quizObj = new JsonObject();
        quizObj.addProperty("id", quizUserCard.realmGet$card_key());
        body.add("quiz", quizObj);
        return NetworkHelper.postRequest(url, body, ResetQuizResponse.class);
    }

    /**
     * The body is built when this method is called, not when the observable is subscribed, because
     * the Realm query, copy and close all run before it returns. Answers stored after the call are
     * therefore not included.
     */
    public Observable<CompleteQuizResponse> completeQuiz(QuizUserCard quizUserCard) {
        String url = Secrets.baseUrl + "/api/lms/items/quizzes";
        Realm realm = Realm.getDefaultInstance();
        long quizCardId = quizUserCard.realmGet$card_id();
        // Answers given but not yet submitted one by one are sent with the completion call
        RealmResults<QuizUserCard> userQuestionResults;
        // Selects children of this quiz card (parent_id equal to its card_id) that hold a local
        // answer but whose submitted_answer flag is still false.
        userQuestionResults = realm.where(QuizUserCard.class).equalTo("parent_id", quizCardId)
                .equalTo("answered", true)
                .equalTo("submitted_answer", false).findAll();

        // copyFromRealm detaches the rows so they stay readable after realm.close() below, where
        // the managed results would no longer be usable.
        List<QuizUserCard> userQuestions = realm.copyFromRealm(userQuestionResults);
        Timber.d("User Questions answered but not submitted yet(realm results) " + userQuestionResults.size());
        Timber.d("User Questions answered but not submitted actual list " + userQuestions.size());
        realm.close();

        JsonObject body = new JsonObject();
        body.addProperty("action", "complete_quiz");
        JsonObject quizObj = new JsonObject();
        quizObj.addProperty("id", quizCardId);
        // time_taken_secs and completed_at are read from the passed card as they stand, so the
        // caller must fill them in before calling.
        quizObj.addProperty("time_taken_secs", quizUserCard.realmGet$time_taken_secs());
        quizObj.addProperty("completed_at", quizUserCard.realmGet$completed_at());
        body.add("quiz", quizObj);
        List<QuizAnswer> answers = QuizUtil.createAnswerObjectsFromUserQuestions(userQuestions);
        Gson gson = BaseApplication.gson;
        body.add("answers", gson.toJsonTree(answers));
        Timber.d("Post Body complete quiz" + body.toString());
        return NetworkHelper.postRequest(url, body, CompleteQuizResponse.class);
    }

    /**
     * Follows the same flow as completeQuiz but posts to the mock_tests endpoint, puts the quiz
     * object under mock_test and adds the caller's section cards as mock_test_sections.
     */
    public Observable<CompleteQuizResponse> completeMocks(QuizUserCard quizUserCard,
                                                                                         List<MockSectionUserCard> mockSections) {
        String url = Secrets.baseUrl + "/api/lms/items/mock_tests";
        Realm realm = Realm.getDefaultInstance();
        long quizCardId = quizUserCard.realmGet$card_id();
        // Answers given but not yet submitted one by one are sent with the completion call
        RealmResults<QuizUserCard> userQuestionResults;
        userQuestionResults = realm.where(QuizUserCard.class).equalTo("parent_id", quizCardId)
                .equalTo("answered", true)
                .equalTo("submitted_answer", false).findAll();

        List<QuizUserCard> userQuestions = realm.copyFromRealm(userQuestionResults);
        Timber.d("User Questions answered but not submitted yet(realm results) " + userQuestionResults.size());
        Timber.d("User Questions answered but not submitted actual list " + userQuestions.size());
        realm.close();

        JsonObject body = new JsonObject();
        body.addProperty("action", "complete_mock_test");
        JsonObject quizObj = new JsonObject();
        quizObj.addProperty("id", quizCardId);
        quizObj.addProperty("time_taken_secs", quizUserCard.realmGet$time_taken_secs());
        quizObj.addProperty("completed_at", quizUserCard.realmGet$completed_at());
        body.add("mock_test", quizObj);
        Gson gson = BaseApplication.gson;
        body.add("mock_test_sections", gson.toJsonTree(mockSections));

        List<QuizAnswer> answers = QuizUtil.createAnswerObjectsFromUserQuestions(userQuestions);
        body.add("answers", gson.toJsonTree(answers));
        Timber.d("Post Body complete mock" + body.toString());
        return NetworkHelper.postRequest(url, body, CompleteQuizResponse.class);
    }

    /**
     * Runs inside downloadQuiz's doOnNext. The whole merge is one executeTransaction, so an
     * exception part way through cancels the card writes made before it.
     */
    private void saveUserQuestionsInDb(DownloadQuizResponse response) {
        Realm realm = Realm.getDefaultInstance();
        // A null response or an empty usercards list skips the transaction entirely, and the Realm
        // is still closed below.
        if(response!=null && response.usercards !=null && response.usercards.size() >0) {
            realm.executeTransaction(realm1 -> {

                // Maps question card_id to card_key for each question already handled. Its keys
                // decide which server cards get written and which questions still need an empty
                // card.
                LongSparseArray<String> savedUserQuestions = new LongSparseArray<>();
                QuizUserCard quizCard=null;
                for (int i = 0; i < response.usercards.size(); i++) {
                    // Only the first card of content type learn_mock_test is taken as the parent,
                    // and its total_ques_count is set to the number of questions in the response.
                    if (response.usercards.get(i).realmGet$content_type() != null && response.usercards.get(i).realmGet$content_type().equals
                            ("learn_mock_test")) {
                        quizCard = response.usercards.get(i);
                        quizCard.realmSet$total_ques_count(response.questions.size());
                        realm1.insertOrUpdate(quizCard);
                        break;
                    }
                }

                // Keep locally answered questions that were not yet sent to the server
                if (quizCard != null) {
                    // Cards that were answered locally but not yet submitted are recorded first,
                    // so the next loop does not overwrite them with the server's copy. With no
                    // parent card, nothing is recorded here.
                    RealmResults<QuizUserCard> savedAnswers = realm.where(QuizUserCard.class)
                            .equalTo("parent_id", quizCard.realmGet$card_id())
                            .equalTo("answered", true).equalTo("submitted_answer", false).findAll();
                    List<QuizUserCard> unsubmittedUserQuestions = realm.copyFromRealm(savedAnswers);

                    for (int i = 0; i < unsubmittedUserQuestions.size(); i++) {
                        savedUserQuestions.put(unsubmittedUserQuestions.get(i).realmGet$card_id(),
                                unsubmittedUserQuestions.get(i).realmGet$card_key());
                    }
                }

                for (int i = 0; i < response.usercards.size(); i++) {
                    // A server question card is written only when its id is not already in the
                    // map. A card the server reports as answered gets submitted_answer true, since
                    // the server already has that answer, so the completion calls will not resend
                    // it.
                    if (response.usercards.get(i).realmGet$content_type() != null && response.usercards.get(i).realmGet$content_type()
                            .equals("question") && savedUserQuestions.indexOfKey(response.usercards.get(i).realmGet$card_id()) < 0) {
                        QuizUserCard quizUserCard = response.usercards.get(i);
                        if (quizUserCard.realmGet$answered())
                            quizUserCard.realmSet$submitted_answer(true);
                        realm1.insertOrUpdate(quizUserCard);
                        // Recording the id means a second card for the same question later in the
                        // response is skipped, and it counts the question as covered for the
                        // empty-card step.
                        savedUserQuestions.put(response.usercards.get(i).realmGet$card_id(),response.usercards.get(i).realmGet$card_key());
                    }
                }

                // Questions without any user card get an empty one
                if ((savedUserQuestions.size() < response.questions.size())) {

                    // This runs only when fewer ids are recorded than there are questions, and a
                    // question counts as covered when its id matches a card's card_id. Example: 10
                    // questions, 3 unsubmitted local answers and 5 new server cards give 8
                    // entries, so the 2 remaining questions get empty cards.
                    for (int i = 0; i < response.questions.size(); i++) {
                        if (savedUserQuestions.indexOfKey(response.questions.get(i).realmGet$id()) < 0) {
                            realm1.insertOrUpdate(QuizUtil.createEmptyUserQuestion(response.questions.get(i)));
                        }
                    }
                }

            });
        }
        // Closes the instance this method opened once the transaction call has returned.
        realm.close();
    }
}
