/*
 * Fetches mock-test data from the server or from the local ActiveAndroid database and hands it out
 * as RxJava Observables. The network methods use NetworkHelper and, through doOnNext, write the
 * response's questions, user questions, learn units, their usercards and instructions into the
 * database in one transaction. This lets the database readers rebuild a ResponseMock later. Rows
 * are linked through Parent_hash, which every LIKE query matches against an id framed by colons.
 * The field parentId is shared: the network and section-list methods set it, and both
 * saveMockDataInDb and getMockDataForSection read it, so one of those setters must run first on
 * the same instance. Resetting a mock posts to the server and, on success, deletes the local
 * MockLog rows.
 */
package com.cynevio.prepathon.mocks.api;

import android.util.Pair;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.MockInstructions;
import com.cynevio.prepathon.models.MockLog;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func0;

public class MocksApi {

    /**
     * The mock id shared between calls. getMockData, both network fetch methods and
     * getSectionsForMockFromDb set it. saveMockDataInDb reads it as the instructions' mockId, and
     * getMockDataForSection reads it to find the section entity. It is 0 until a setter runs.
     */
    private long parentId;

    /**
     * Always goes to the network. The assignment here repeats the one the delegate makes, so the
     * result is the same as calling getMockDataFromAPIAndSaveInDb directly.
     */
    public Observable<ResponseMock> getMockData(long parent_id) {
        this.parentId = parent_id;
        return getMockDataFromAPIAndSaveInDb(parent_id);
    }

    public Observable<ResponseMock> getMockDataFromAPIAndSaveInDb(long parent_id) {
        this.parentId = parent_id;
        // For parent_id 42 the base URL is followed by
        // /api/learn_units?parent_id=42&download_all_data=true.
        String url = Secrets.baseUrl + "/api/learn_units?parent_id=" + parent_id + "&download_all_data=true";
        // doOnNext runs the database save on the emitting thread before the subscriber receives
        // the response. An exception thrown by the save reaches the subscriber as onError instead.
        return NetworkHelper
                .getRequest(url, ResponseMock.class)
                .doOnNext(this::saveMockDataInDb);
    }

    public Observable<ResponseMock> getMockDataFromDb(long parent_id) {
        // fromCallable defers every query below until subscription, so they run on whatever
        // scheduler the caller subscribes on.
        return Observable.fromCallable(() -> {
            ResponseMock responseMock = new ResponseMock();
            // The pattern %:42:% matches any Parent_hash containing :42:, such as :7:42:, but not
            // :142:, because the colons on both sides bound the id.
            responseMock.learn_units = new Select()
                    .from(Entity.class)
                    .where("Parent_hash LIKE ?", "%:" + parent_id + ":%")
                    .execute();
            responseMock.learn_unit_usercards = new Select()
                    .from(EntityUsercard.class)
                    .where("Parent_hash LIKE ?", "%:" + parent_id + ":%")
                    .execute();

            if (responseMock.learn_units != null && responseMock.learn_units.size() > 0) {
                List<Question> questions = new ArrayList<>();
                // Questions are collected per learn unit by that unit's entity_id. A question
                // whose Parent_hash holds the ids of two loaded units is therefore added twice.
                for (int i = 0; i < responseMock.learn_units.size(); i++) {
                    questions.addAll(new Select()
                            .from(Question.class)
                            .where("Parent_hash LIKE ?", "%:" + responseMock.learn_units.get(i).entity_id + ":%")
                            .execute());
                }
                // questions and question_usercards stay null, not empty, when nothing matches, so
                // callers must check for null.
                if (questions.size() > 0) {
                    for (int i = 0; i < questions.size(); i++) {
                        if (questions.get(i) != null) {
                            questions.get(i).populateOptions();
                            questions.get(i).populateAll();
                        }
                    }
                    responseMock.questions = questions;
                }
            }
            if (responseMock.learn_unit_usercards != null && responseMock.learn_unit_usercards.size() > 0) {
                List<UserQuestion> userQuestions = new ArrayList<>();
                for (int i = 0; i < responseMock.learn_unit_usercards.size(); i++) {
                    // User questions are looked up by each usercard's card_key, not by the unit's
                    // entity_id.
                    userQuestions.addAll(new Select()
                            .from(UserQuestion.class)
                            .where("Parent_hash LIKE ?", "%:" + responseMock.learn_unit_usercards.get(i).card_key + ":%")
                            .execute());
                }
                if (userQuestions.size() > 0) {
                    for (int i = 0; i < userQuestions.size(); i++) {
                        if (userQuestions.get(i) != null) {
                            userQuestions.get(i).populateAll();
                        }
                    }
                    responseMock.question_usercards = userQuestions;
                }
            }
            return responseMock;
        });
    }

    /**
     * Sets parentId as a side effect, which getMockDataForSection later needs to locate the
     * section entity.
     */
    public Observable<List<Entity>> getSectionsForMockFromDb(long parent_id) {
        this.parentId = parent_id;
        return Observable.fromCallable(new Func0<List<Entity>>() {
            @Override
            public List<Entity> call() {
                return new Select()
                        .from(Entity.class)
                        .where("Parent_hash LIKE ?", "%:" + parent_id + ":%")
                        .execute();
            }
        });
    }

    public Observable<List<Question>> getOnlyQuestionsForSection(long entityId) {
        return Observable.fromCallable(() -> {
            List<Question> questions = new Select()
                    .from(Question.class)
                    .where("Parent_hash LIKE ?", "%:" + entityId + ":%")
                    .execute();
            // Each Question is filled in place with populateAll and then populateOptions before
            // the list is emitted.
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).populateAll();
                questions.get(i).populateOptions();
            }
            return questions;
        });
    }

    public Observable<MockInstructions> getMockInstructions(final long parentId) {
        return Observable.fromCallable(new Func0<MockInstructions>() {
            @Override
            public MockInstructions call() {
                // executeSingle yields the first row with this Mock_id, or null when
                // saveMockDataInDb has stored no instructions for it.
                return new Select()
                        .from(MockInstructions.class)
                        .where("Mock_id = ?", parentId)
                        .executeSingle();
            }
        });
    }

    /**
     * All writes share one transaction. If any saveAll throws, setTransactionSuccessful is skipped
     * and endTransaction in the finally block rolls back every row of this response. A null
     * response writes nothing.
     */
    final void saveMockDataInDb(ResponseMock responseMock) {
        if (responseMock != null) {
            ActiveAndroid.beginTransaction();
            try {
                if (responseMock.questions != null && responseMock.questions.size() > 0) {
                    for (int i = 0; i < responseMock.questions.size(); i++) {
                        responseMock.questions.get(i).saveAll();
                    }
                }
                if (responseMock.question_usercards != null && responseMock.question_usercards.size() > 0) {
                    for (int i = 0; i < responseMock.question_usercards.size(); i++) {
                        responseMock.question_usercards.get(i).saveAll();
                    }
                }
                if (responseMock.learn_units != null && responseMock.learn_units.size() > 0) {
                    for (int i = 0; i < responseMock.learn_units.size(); i++) {
                        responseMock.learn_units.get(i).saveAll();
                    }
                }
                if (responseMock.learn_unit_usercards != null && responseMock.learn_unit_usercards.size() > 0) {
                    for (int i = 0; i < responseMock.learn_unit_usercards.size(); i++) {
                        responseMock.learn_unit_usercards.get(i).saveAll();
                    }
                }
                if (responseMock.instructions != null) {
                    MockInstructions mockInstructions = new MockInstructions();
                    // parentId is read when the response arrives, not when the request was built,
                    // so it holds the value left by the most recent setter on this instance.
                    mockInstructions.mockId = parentId;
                    mockInstructions.instructions = responseMock.instructions;
                    mockInstructions.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }


    /**
     * Prepares one section: loads its questions and makes sure each has a user question. It also
     * records a start time on the section's usercard, creating and saving any card that is
     * missing.
     */
    public Observable<ResponseMock> getMockDataForSection(long entityId) {
        return Observable.fromCallable(() -> {
            ResponseMock responseMock = new ResponseMock();
            List<Entity> learn_units = new ArrayList<>();
            List<Question> questions = new Select()
                    .from(Question.class)
                    .where("Parent_hash LIKE ?", "%:" + entityId + ":%")
                    .execute();
            // With no questions, the response returns with every field null and no usercard is
            // created or touched.
            if (questions != null && questions.size() > 0) {
                for (int i = 0; i < questions.size(); i++) {
                    if (questions.get(i) != null) {
                        questions.get(i).populateAll();
                        questions.get(i).populateOptions();
                    }
                }
                responseMock.questions = questions;
                List<UserQuestion> userQuestions = new Select()
                        .from(UserQuestion.class)
                        .where("Parent_hash LIKE ?", "%:" + entityId + ":%")
                        .execute();
                // If there are no user questions or greater than 0 and less than number or questions firstly,create Usercards with the number as the questions
                if (userQuestions != null) {
                    // Fewer saved user questions than questions (including none) or more: each
                    // question keeps its latest saved user question (matched on card_key) or gets a
                    // new empty one, saved, and the list follows the order of the questions.
                    if (userQuestions.size() != questions.size()) {
                        // The list is copied first because userQuestions is cleared and refilled
                        // in question order below. For example, 5 questions and 2 matching saved
                        // cards give 2 reused and 3 new saved cards.
                        List<UserQuestion> saved = new ArrayList<>(userQuestions);
                        userQuestions.clear();
                        for (int i = 0; i < questions.size(); i++) {
                            UserQuestion userQuestion = null;
                            // The inner loop scans all saved cards and keeps the last match, so
                            // with duplicates the later row in query order wins.
                            for (UserQuestion s : saved) if (s.card_key == questions.get(i).question_id) userQuestion = s;
                            if (userQuestion != null) {
                                userQuestion.populateAll();
                            } else {
                                userQuestion = UserCardHelper.createEmptyUserQuestion(questions.get(i));
                                userQuestion.saveAll();
                            }
                            userQuestions.add(userQuestion);
                        }
                        responseMock.question_usercards = userQuestions;
                    } else if (userQuestions.size() > 0 && userQuestions.size() == questions.size()) {
                        for (int i = 0; i < userQuestions.size(); i++) {
                            if (userQuestions.get(i) != null) {
                                userQuestions.get(i).populateAll();
                            }
                        }
                        responseMock.question_usercards = userQuestions;
                    } else {
                        List<UserQuestion> newUserQuestions = new ArrayList<>();
                        for (int i = 0; i < questions.size(); i++) {
                            UserQuestion userQuestion = UserCardHelper.createEmptyUserQuestion(questions.get(i));
                            userQuestion.saveAll();
                            newUserQuestions.add(userQuestion);
                        }
                        responseMock.question_usercards = newUserQuestions;
                    }
                } else {
                    List<UserQuestion> newUserQuestions = new ArrayList<>();
                    for (int i = 0; i < questions.size(); i++) {
                        UserQuestion userQuestion = UserCardHelper.createEmptyUserQuestion(questions.get(i));
                        userQuestion.saveAll();
                        newUserQuestions.add(userQuestion);
                    }
                    responseMock.question_usercards = newUserQuestions;
                }
                // The section's own usercard is the one whose Card_key equals entityId.
                EntityUsercard learn_unit_usercard = new Select()
                        .from(EntityUsercard.class)
                        .where("Card_key = ?", entityId)
                        .executeSingle();
                if (learn_unit_usercard != null) {
                    // An existing card gets started_at reset to the current epoch milliseconds, so
                    // each call records a fresh start time.
                    learn_unit_usercard.started_at = System.currentTimeMillis();
                    learn_unit_usercard.save();
                } else {
                    // Relies on parentId from an earlier call on this instance. The section entity
                    // must match both that parent and entityId.
                    Entity learn_unit = new Select()
                            .from(Entity.class)
                            .where("Parent_hash LIKE ?", "%:" + parentId + ":%")
                            .where("Entity_id = ?", entityId)
                            .executeSingle();
                    learn_unit.populateAll();
                    EntityUsercard sectionUsercard = UserCardHelper.createEmptyUserCard(learn_unit);
                    sectionUsercard.saveAll();
                }
            }
            return responseMock;
        });
    }

    /**
     * Uses the same URL and save step as getMockDataFromAPIAndSaveInDb, so results arrive as part
     * of the full mock download.
     */
    public Observable<ResponseMock> getMockResultsFromAPIAndSaveInDb(long parent_id) {
        this.parentId = parent_id;
        String url = Secrets.baseUrl + "/api/learn_units?parent_id=" + parent_id + "&download_all_data=true";
        return NetworkHelper
                .getRequest(url, ResponseMock.class)
                .doOnNext(this::saveMockDataInDb);
    }


    public Observable<ResponseMock> getMockResultsFromDb(long parent_id) {
        return Observable.fromCallable(() -> {
            // Only usercards and their user questions are loaded; questions, learn_units and
            // instructions stay null in the result.
            ResponseMock responseMock = new ResponseMock();
            responseMock.learn_unit_usercards = new Select()
                    .from(EntityUsercard.class)
                    .where("Parent_hash LIKE ?", "%:" + parent_id + ":%")
                    .execute();

            if (responseMock.learn_unit_usercards != null && responseMock.learn_unit_usercards.size() > 0) {
                List<UserQuestion> userQuestions = new ArrayList<>();
                for (int i = 0; i < responseMock.learn_unit_usercards.size(); i++) {
                    userQuestions.addAll(new Select()
                            .from(UserQuestion.class)
                            .where("Parent_hash LIKE ?", "%:" + responseMock.learn_unit_usercards.get(i).card_key + ":%")
                            .execute());
                }
                if (userQuestions.size() > 0) {
                    for (int i = 0; i < userQuestions.size(); i++) {
                        if (userQuestions.get(i) != null) {
                            userQuestions.get(i).populateAll();
                        }
                    }
                    responseMock.question_usercards = userQuestions;
                }
            }
            return responseMock;
        });
    }

    /**
     * Runs both queries on the calling thread. The two lists are related only by sharing entityId
     * in Parent_hash, not by order or count.
     */
    public Pair<List<Question>, List<UserQuestion>> getQuestionsAndUserQuestionsFromDbSync(long entityId) {
        List<Question> questions = new Select()
                .from(Question.class)
                .where("Parent_hash LIKE ?", "%:" + entityId + ":%")
                .execute();
        for (int i = 0; i < questions.size(); i++) {
            questions.get(i).populateAll();
            questions.get(i).populateOptions();
        }

        List<UserQuestion> userQuestions = new Select()
                .from(UserQuestion.class)
                .where("Parent_hash LIKE ?", "%:" + entityId + ":%")
                .execute();
        for (int i = 0; i < userQuestions.size(); i++) {
            userQuestions.get(i).populateAll();
        }

        return Pair.create(questions, userQuestions);
    }

    /**
     * Does the same work as getQuestionsAndUserQuestionsFromDbSync, but deferred until
     * subscription.
     */
    public Observable<Pair<List<Question>, List<UserQuestion>>> getQuestionsAndUserQuestionsFromDbAsync(long entityId) {
        return Observable.fromCallable(() -> {
            List<Question> questions = new Select()
                    .from(Question.class)
                    .where("Parent_hash LIKE ?", "%:" + entityId + ":%")
                    .execute();
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).populateAll();
                questions.get(i).populateOptions();
            }

            List<UserQuestion> userQuestions = new Select()
                    .from(UserQuestion.class)
                    .where("Parent_hash LIKE ?", "%:" + entityId + ":%")
                    .execute();
            for (int i = 0; i < userQuestions.size(); i++) {
                userQuestions.get(i).populateAll();
            }

            return Pair.create(questions, userQuestions);
        });
    }


    public Observable<ResponseMockReset> resetMockTest(final long mockTestId) {
        // The request posts a body of the form {"action":"reset_mock_test","topic_id":mockTestId}
        // to /api/questions.
        String resetMockUrl = String.format(Locale.ENGLISH, "%s/api/questions", Secrets.baseUrl);
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "reset_mock_test");
        postBody.addProperty("topic_id", mockTestId);
        return NetworkHelper.postRequest(resetMockUrl, postBody, ResponseMockReset.class)
                .doOnNext(responseMockReset -> {
                    // Local MockLog rows are removed only on a success reply. A false reply or a
                    // network error leaves them in place.
                    if (responseMockReset.success) {
                        cleanUpMockLog(mockTestId);
                    }
                });

    }

    /**
     * Deletes every MockLog row whose Mock_id equals mock_id; finding no matching rows is not an
     * error.
     */
    private void cleanUpMockLog(long mock_id) {
        new Delete().from(MockLog.class).where("Mock_id = ?", mock_id).execute();
    }
}
