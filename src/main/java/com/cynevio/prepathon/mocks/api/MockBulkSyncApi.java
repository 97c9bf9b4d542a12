/*
 * Reads a mock's sections and their user questions from the local ActiveAndroid database, then
 * sends them in one bulk_sync POST. The POST also carries the mock's usercard and each section's
 * usercard, all marked completed, plus the mock's question time tuples. When a response arrives,
 * the synced local rows are deleted. Callers pass the result of getSectionsForMock to
 * getUserQuestions and both to bulkSync. bulkSync stores the mock id in a field that
 * cleanUpMockData reads later, so overlapping syncs on one instance share it.
 */
package com.cynevio.prepathon.mocks.api;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.MockLog;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.QuestionTimeTuple;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class MockBulkSyncApi {
    /**
     * Set by bulkSync and read by cleanUpMockData when the response arrives; getSectionsForMock
     * uses its own parameter instead.
     */
    private long parentId;

    public Observable<List<UserQuestion>> getUserQuestions(List<Entity> sections) {
        // fromCallable defers the queries until subscription and runs them on whichever scheduler
        // the subscriber chooses.
        return Observable.fromCallable(() -> {
            List<UserQuestion> userQuestions = new ArrayList<>();
            for (int i = 0; i < sections.size(); i++) {
                // The pattern matches the id as a whole colon-delimited segment: for id 12 it
                // matches ":3:12:" but not ":3:112:".
                List<UserQuestion> sectionUserQuestions = new Select().from(UserQuestion.class).where("Parent_hash LIKE ?", "%:" + sections.get(i).entity_id + ":%").execute();
                for (int j = 0; j < sectionUserQuestions.size(); j++) {
                    sectionUserQuestions.get(j).populateAll();
                }
                userQuestions.addAll(sectionUserQuestions);
            }

            // An empty sections list yields an empty list, and a row whose hash holds two of the
            // section ids is added once per section.
            return userQuestions;
        });
    }

    public Observable<List<Entity>> getSectionsForMock(long parentId) {
        return Observable.fromCallable(() -> {
            List<Entity> sections = new Select().from(Entity.class).where("Parent_hash LIKE ?", "%:" + parentId + ":%").execute();
            return sections;
        });
    }

    public Observable<ResponseMockResult> bulkSync(List<UserQuestion> question_usercards, List<Entity> sections, long parentId) {
        this.parentId = parentId;
        String url = String.format(Locale.ENGLISH, "%s/api/questions", Secrets.baseUrl);
        MockBulkSyncRequest mockBulkSyncRequest = new MockBulkSyncRequest();
        // A usercard for parentId must already exist, because the next line dereferences this
        // result.
        EntityUsercard entityUsercard = new Select().from(EntityUsercard.class).where("Card_key = ?", parentId).executeSingle();
        // The completion is saved before the network call, so it persists locally even if the POST
        // later fails.
        entityUsercard.completed_at = System.currentTimeMillis();
        entityUsercard.completed = true;
        entityUsercard.save();
        entityUsercard.populateAll();

        mockBulkSyncRequest.action = "bulk_sync";
        mockBulkSyncRequest.entity_usercards = new ArrayList<>();
        mockBulkSyncRequest.entity_usercards.add(entityUsercard);
        mockBulkSyncRequest.question_time_tuples = new Select().from(QuestionTimeTuple.class).where("Parent_id = ?", parentId).execute();
        mockBulkSyncRequest.question_usercards = question_usercards;
        List<EntityUsercard> quiz_usercards = new ArrayList<>();

        // sections may or may not have usercards yet
        for (int i = 0; i < sections.size(); i++) {
            EntityUsercard quiz_usercard = new Select().from(EntityUsercard.class).where("Card_key = ?", sections.get(i).entity_id).executeSingle();
            // Sections without a usercard get a new completed one saved locally, and every
            // section's usercard is added to quiz_usercards and sent.
            if (quiz_usercard == null) {
                // Looks up the section entity only among entities under this mock; it must exist,
                // because the next line dereferences it.
                Entity learn_unit = new Select().from(Entity.class).where("Parent_hash LIKE ?", "%:" + parentId + ":%").where("Entity_id = ?", sections.get(i).entity_id).executeSingle();
                learn_unit.populateAll();
                quiz_usercard = UserCardHelper.createEmptyUserCard(learn_unit);
                quiz_usercard.completed_at = System.currentTimeMillis();
                quiz_usercard.completed = true;
                quiz_usercard.saveAll();
                quiz_usercards.add(quiz_usercard);
            } else {
                quiz_usercard.populateAll();
                quiz_usercard.completed_at = System.currentTimeMillis();
                quiz_usercard.completed = true;
                quiz_usercard.save();
                quiz_usercards.add(quiz_usercard);
            }
        }
        mockBulkSyncRequest.quiz_usercards = quiz_usercards;

        // doOnNext runs cleanup on each response before downstream sees it; an error emission
        // skips cleanup, leaving the local data in place.
        return NetworkHelper.postBulkSyncRequest(url, BaseApplication.gson.toJson(mockBulkSyncRequest, new TypeToken<MockBulkSyncRequest>() {
        }.getType()), ResponseMockResult.class).doOnNext(responseMockResult -> cleanUpMockData(responseMockResult));
    }

    /**
     * A null response does nothing. The deletes share one transaction, so if any of them throws,
     * endTransaction in the finally block ends it without setTransactionSuccessful and no deletion
     * is kept.
     */
    final void cleanUpMockData(ResponseMockResult responseMockResult) {
        if (responseMockResult != null) {
            ActiveAndroid.beginTransaction();
            try {
                // delete stuff from db
                // 1. delete usercard for parent
                new Delete().from(EntityUsercard.class)
                        .where("Card_key = ?", parentId)
                        .execute();

                // 2. delete question_time_stuples
                new Delete().from(QuestionTimeTuple.class)
                        .where("Parent_id = ?", parentId)
                        .execute();

                // 3. delete the mock_logs for this mock
                new Delete().from(MockLog.class)
                        .where("Mock_id = ?", parentId)
                        .execute();

                // 4. delete all the data for sections
                for(int i =0;i<responseMockResult.quiz_usercards.size();i++){
                    // Section rows are found by the card keys the server returned, not by the
                    // local sections list, using the same ":id:" LIKE pattern as the reads.
                    new Delete().from(Question.class)
                            .where("Parent_hash LIKE ?", "%:" + responseMockResult.quiz_usercards.get(i).card_key + ":%")
                            .execute();

                    new Delete().from(UserQuestion.class)
                            .where("Parent_hash LIKE ?", "%:" + responseMockResult.quiz_usercards.get(i).card_key + ":%")
                            .execute();
                }

                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

}
