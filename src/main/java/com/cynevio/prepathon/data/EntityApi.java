/*
 * Loads and stores course content, per-user progress cards and daily recommendations, and uploads
 * unsynced progress. It reads and writes a local ActiveAndroid database and a REST backend reached
 * through NetworkHelper, and hands results back as RxJava 1 Observables. Several reads concat a
 * disk Observable with a network Observable and take the first result that passes a check, so a
 * stored copy is used when it is good enough and the server is asked otherwise. Network replies go
 * through inner parser classes, which turn any non-200 body into a BaseException error, and then
 * through Save* actions that write the parsed objects to the database. The Gson instance, the user
 * id taken at construction and the day format are shared by all methods.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.BulkSyncRequest;
import com.cynevio.prepathon.data.model.ResponseBulkSync;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseRecommendations;
import com.cynevio.prepathon.data.model.ResponseSignedUrl;
import com.cynevio.prepathon.domainV1.events.UserSectionsUpdatedEvent;
import com.cynevio.prepathon.domainV1.events.UserTopicsUpdatedEvent;
import com.cynevio.prepathon.domainV1.events.UsercardUpdatedEvent;
import com.cynevio.prepathon.domainV2.model.Recommendation;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.QuestionTimeTuple;
import com.cynevio.prepathon.models.UserQuestion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no cache of its own: every call rebuilds its data from the database or the server, and the
 * only state is set once in the constructor.
 */
public class EntityApi
{
    /**
     * Shared application Gson, used to build request bodies and to parse every success and error
     * body.
     */
    private Gson gson;
    /**
     * Taken from UsersApi once, when this object is built, so a user change after that is not seen
     * here. Zero is treated as "no user" by the URL builders, which then leave out the user
     * parameter.
     */
    private long selfId;
    private final String TAG = "EntityApi";
    /**
     * Formats the day that keys recommendations, both in the reco_for_day query and in the For_day
     * column: "d" has no leading zero, the month is a three-letter English name and the year has
     * two digits.
     */
    private SimpleDateFormat simpleDateFormat;

    public EntityApi()
    {
        this.gson = BaseApplication.gson;
        this.selfId = UsersApi.selfId();
        this.simpleDateFormat = new SimpleDateFormat("d-MMM-yy", Locale.ENGLISH);
    }

    /**
     * Splits entities by whether the user finished them. A usercard counts as finished when its
     * completed flag is set or its percent is exactly 100, and it is matched to an entity by
     * card_key equal to entity_id. For example, with usercards (5, completed), (7, 100%) and (6,
     * 40%) and entities 5, 6, 7: completed=true gives [5, 7] and completed=false gives [6]. Input
     * order is kept. A null usercard list means nothing is finished, and a null entity list gives
     * an empty result.
     */
    public static List<Entity> filterEntities(List<Entity> all_entities, List<EntityUsercard> entityUsercards, boolean completed)
    {
        List<Entity> filtered_entities = new ArrayList<>();
        HashSet<Long> completed_map = new HashSet<>();

        if(entityUsercards != null) {

            for (int i = 0; i < entityUsercards.size(); i++) {
                // A usercard at 100 percent counts as finished even when its completed flag was
                // never set.
                if(entityUsercards.get(i).completed || entityUsercards.get(i).percent_completed == 100)
                    completed_map.add(entityUsercards.get(i).card_key);
            }
        }

        if(all_entities != null) {

            for (int i = 0; i < all_entities.size(); i++) {

                // An entity with no usercard at all is not in the set, so it goes to the
                // unfinished side.
                if(completed_map.contains(all_entities.get(i).entity_id)) {
                    if (completed)
                        filtered_entities.add(all_entities.get(i));
                } else {

                    if(!completed) {
                        filtered_entities.add(all_entities.get(i));
                    }
                }
            }
        }

        return filtered_entities;
    }

    /**
     * Uploads the given question progress at once and stores the reply. The time-tuple cleanup and
     * the request body are built eagerly, when this method is called, not when the Observable is
     * subscribed. Only the HTTP post, parsing and saving wait for subscription. A null or empty
     * list sends no time tuples.
     */
    public Observable<ResponseBulkSync> sync(List<UserQuestion> userQuestions, long course_id)
    {
        BulkSyncRequest bulkSyncRequest = new BulkSyncRequest();
        bulkSyncRequest.question_usercards = userQuestions;

        // The question ids become the SQL IN list used by the two deletes and the select that
        // follow.
        if(!Lists.isEmpty(bulkSyncRequest.question_usercards)) {
            long[] question_ids = new long[bulkSyncRequest.question_usercards.size()];
            for (int i = 0; i < bulkSyncRequest.question_usercards.size(); i++)
                question_ids[i] = bulkSyncRequest.question_usercards.get(i).card_key;

            String questionIdList = TextHelper.createQueryParams(question_ids);

            // Tuples with a zero start or a zero end time are removed first, so the select below
            // sends only spans that have both ends.
            new Delete().from(QuestionTimeTuple.class).where("Question_id IN " + questionIdList ).and("Start_time = ?" , 0).execute();
            new Delete().from(QuestionTimeTuple.class).where("Question_id IN " + questionIdList ).and("End_time = ?" , 0).execute();
            // Runs after both deletes, so the request holds only the time tuples that survived
            // them.
            bulkSyncRequest.question_time_tuples =  new Select().from(QuestionTimeTuple.class).where("Question_id IN " + questionIdList).execute();
        }

        String bulk_sync_url = String.format(Locale.ENGLISH, "%s/api/questions", Secrets.baseUrl);

        String bulkSyncRequestJson = gson.toJson(bulkSyncRequest);

        // On success the reply is saved with isQuestions=true and with the list passed in here, so
        // exactly those rows are marked synced.
        return NetworkHelper.post(bulk_sync_url, bulkSyncRequestJson)
                        .flatMap(new BulkSyncParser())
                        .doOnNext(responseBulkSync -> saveBulkSyncResponse(responseBulkSync, course_id, true, userQuestions));
    }

    /**
     * Sends every question usercard and quiz usercard of the course whose Synced_at is -1, which
     * this class uses as "not yet synced", and stores the reply. Unlike the other overload, the
     * database reads and deletes run inside Observable.create, so nothing happens until
     * subscription, and then on whatever scheduler the caller picks.
     */
    public Observable<ResponseBulkSync> sync(long course_id)
    {

        return Observable.<BulkSyncRequest>create(subscriber -> {
            BulkSyncRequest bulkSyncRequest = new BulkSyncRequest();

            // Quiz usercards waiting for upload. Each row has populateAll called on it before it
            // is serialized.
            bulkSyncRequest.quiz_usercards = new Select().from(EntityUsercard.class).where("Synced_at = ? AND Course_id = ?", -1, course_id).execute();

            if (bulkSyncRequest.quiz_usercards != null) {
                int count = bulkSyncRequest.quiz_usercards.size();
                for (int i = 0; i < count; i++)
                    bulkSyncRequest.quiz_usercards.get(i).populateAll();
            }

            bulkSyncRequest.question_usercards = new Select().from(UserQuestion.class).where("Synced_at = ? AND Course_id = ?", -1, course_id).execute();
            if (bulkSyncRequest.question_usercards != null) {
                int count = bulkSyncRequest.question_usercards.size();
                for (int i = 0; i < count; i++)
                    bulkSyncRequest.question_usercards.get(i).populateAll();
            }
            if (!Lists.isEmpty(bulkSyncRequest.question_usercards)) {
                long[] question_ids = new long[bulkSyncRequest.question_usercards.size()];
                for (int i = 0; i < bulkSyncRequest.question_usercards.size(); i++)
                    question_ids[i] = bulkSyncRequest.question_usercards.get(i).card_key;

                String questionIdList = TextHelper.createQueryParams(question_ids);

                new Delete().from(QuestionTimeTuple.class).where("Question_id IN " + questionIdList ).and("Start_time = ?" , 0).execute();
                new Delete().from(QuestionTimeTuple.class).where("Question_id IN " + questionIdList ).and("End_time = ?" , 0).execute();
                bulkSyncRequest.question_time_tuples =  new Select().from(QuestionTimeTuple.class).where("Question_id IN " + questionIdList).execute();
            }
            // Emits a single request and completes, and the flatMap below turns it into one HTTP
            // post.
            subscriber.onNext(bulkSyncRequest);
            subscriber.onCompleted();
        }).flatMap(bulkSyncRequest -> {
            String bulk_sync_url = String.format(Locale.ENGLISH, "%s/api/questions", Secrets.baseUrl);

            String bulkSyncRequestJson = gson.toJson(bulkSyncRequest);

            return NetworkHelper.post(bulk_sync_url, bulkSyncRequestJson)
                        .flatMap(new BulkSyncParser())
                        .doOnNext(responseBulkSync -> saveBulkSyncResponse(responseBulkSync, course_id, false, bulkSyncRequest.question_usercards));
        });


    }

    /**
     * Writes a bulk-sync reply to the database and posts bus events. isQuestions picks
     * saveQuestions over saveAll for the returned question usercards. sent_questions may be null,
     * and then no local rows are marked. The reply's question_time_tuples field is read as a list
     * of question ids, not as tuple rows.
     */
    private void saveBulkSyncResponse(ResponseBulkSync responseBulkSync, long course_id, boolean isQuestions, List<UserQuestion> sent_questions)
    {
        // Everything up to setTransactionSuccessful runs in one transaction. An exception is
        // printed and rethrown, so the writes are rolled back and no events are posted and no
        // time tuples are deleted.
        ActiveAndroid.beginTransaction();
        try
        {
            // This marks the question rows sent in the request as synced now. Rows created while
            // the request was in flight are left for a later sync.
            List<UserQuestion> user_questions = sent_questions != null ? sent_questions : new ArrayList<>();
            for (int i = 0; i < user_questions.size(); i++)
            {
                user_questions.get(i).synced_at = System.currentTimeMillis();
                user_questions.get(i).course_id = course_id;
                user_questions.get(i).save();
            }
            // Each server question usercard is stored whole with saveAll in the full sync, or
            // through saveQuestions in the per-question sync.
            if (responseBulkSync.question_usercards != null) {
                for (int i = 0; i < responseBulkSync.question_usercards.size(); i++) {
                    if (!isQuestions)
                        responseBulkSync.question_usercards.get(i).saveAll();
                    else
                        responseBulkSync.question_usercards.get(i).saveQuestions();
                }
            }
            if (responseBulkSync.entity_usercards != null) {
                for (int i = 0; i < responseBulkSync.entity_usercards.size(); i++) {
                    responseBulkSync.entity_usercards.get(i).saveAll();
                }
            }
            if (responseBulkSync.quiz_usercards != null) {
                for (int i = 0; i < responseBulkSync.quiz_usercards.size(); i++) {
                    responseBulkSync.quiz_usercards.get(i).saveAll();
                }
            }

            // The sections event is posted inside the open transaction, so its listeners run
            // before the commit. It is sent only when the reply has section usercards, unlike the
            // two events posted after the commit.
            if (responseBulkSync.section_usercards != null) {
                for (int i = 0; i < responseBulkSync.section_usercards.size(); i++) {
                    responseBulkSync.section_usercards.get(i).saveAll();
                }
                BaseApplication.bus.post(new UserSectionsUpdatedEvent(responseBulkSync.section_usercards));
            }

            ActiveAndroid.setTransactionSuccessful();
        }
        catch (Exception ex) {ex.printStackTrace(); throw new RuntimeException(ex);}
        finally
        {
            ActiveAndroid.endTransaction();
        }

        // These events are posted after the transaction commits, and may
        // carry null lists when the response had none.
        BaseApplication.bus.post(new UsercardUpdatedEvent(responseBulkSync.quiz_usercards));
        BaseApplication.bus.post(new UserTopicsUpdatedEvent(responseBulkSync.entity_usercards));

        // The question ids sent back by the server have their stored time tuples deleted, outside
        // the transaction. Those ids are not checked against the ids that were uploaded.
        if(!Lists.isEmpty(responseBulkSync.question_time_tuples)) {
            List<Long> ids = new ArrayList<>();

            // Copies the ids into a List<Long> so that TextHelper.createQueryParams can build the
            // IN clause from them.
            for (int i = 0; i < responseBulkSync.question_time_tuples.size(); i++)
                ids.add(responseBulkSync.question_time_tuples.get(i));

            String questionIdList = TextHelper.createQueryParams(ids);

            new Delete().from(QuestionTimeTuple.class).where("Question_id IN " + questionIdList ).execute();
        }
    }

    /**
     * Builds up to two "continue where you left off" exercises for a course. The two picks are the
     * started, unfinished exercise with the highest percent and the one started most recently.
     * Both queries share one filter: Started_at above zero, percent from 0 up to but not including
     * 100, Completed not true, the given course, and content type EXERCISE. When one card wins
     * both picks it shows up twice in entity_usercards, though the IN query returns its entity
     * once. With no match, entities stays unset.
     */
    public ResponseRecommendations getIncompleteEntities(long course_id)
    {
        ResponseRecommendations responseRecommendations = new ResponseRecommendations();
        responseRecommendations.entity_usercards = new ArrayList<>();
        List<Long> card_keys = new ArrayList<>();
        // First pick: highest Percent_complete, with limit 1.
        List<EntityUsercard> entityUsercards = new Select().from(EntityUsercard.class)
                                .where("Started_at > 0 AND Percent_complete >= ? AND Percent_complete < 100 AND Completed != ? AND Course_id = ? AND Content_type = ?", 0, true, course_id, "EXERCISE")
                                .orderBy("Percent_complete DESC").limit(1).execute();

        if(!Lists.isEmpty(entityUsercards)) {
            responseRecommendations.entity_usercards.addAll(entityUsercards);
            card_keys.add(entityUsercards.get(0).card_key);
        }

        // Second pick: latest Started_at, with limit 1. It may be the same card as the first pick.
        entityUsercards = new Select().from(EntityUsercard.class)
                                            .where("Started_at > 0 AND Percent_complete >= ? AND Percent_complete < 100 AND Completed != ? AND Course_id = ? AND Content_type = ?", 0, true, course_id, "EXERCISE")
                                            .orderBy("Started_at DESC").limit(1).execute();
        if(!Lists.isEmpty(entityUsercards)) {
            responseRecommendations.entity_usercards.addAll(entityUsercards);
            card_keys.add(entityUsercards.get(0).card_key);
        }

        // Entities are loaded only when at least one card matched. Otherwise the response keeps
        // whatever default entities the model has.
        if(!Lists.isEmpty(card_keys))
            responseRecommendations.entities = new Select().from(Entity.class).where("Entity_id IN " + TextHelper.createQueryParams(card_keys)).execute();

        return responseRecommendations;
    }

    /**
     * Tries the stored recommendations for the day first and asks the server only when the disk
     * result has no entities. concat subscribes to the network source only after the disk source
     * completes without a match. If neither result has entities, first emits
     * NoSuchElementException.
     */
    public Observable<ResponseRecommendations> getRecommended(long course_id, Date for_day)
    {
        return Observable.concat(getRecommendedFromDisk(course_id, for_day).compose(Transformers.applySchedulers())
                , getRecommendedFromNetwork(course_id, for_day).compose(Transformers.applySchedulers()))
                    .first(responseRecommendations -> !Lists.isEmpty(responseRecommendations.entities));
    }

    /**
     * Puts recommended entities first and then incomplete exercises, dropping any later entity
     * whose entity_id was already added and keeping first-seen order. For example, recommended [3,
     * 5, 3] and incomplete [5, 8] give [3, 5, 8]. Usercards are not de-duplicated.
     */
    public ResponseRecommendations mergeIncompleteEntities(long course_id, ResponseRecommendations entities)
    {
        ResponseRecommendations final_response = new ResponseRecommendations();
        final_response.entities = new ArrayList<>();

        Set<Long> added_cards = new HashSet<>();

        // A null or empty recommended list adds nothing here, and the result then holds only the
        // incomplete exercises.
        if(!Lists.isEmpty(entities.entities))
        for(int i = 0; i < entities.entities.size(); i++) {

            if (!added_cards.contains(entities.entities.get(i).entity_id)) {

                added_cards.add(entities.entities.get(i).entity_id);
                final_response.entities.add(entities.entities.get(i));
            }
        }

        // Queries the database right away on the calling thread, through getIncompleteEntities.
        ResponseRecommendations incomplete_items = getIncompleteEntities(course_id);

        if(!Lists.isEmpty(incomplete_items.entities))
        for(int i = 0; i < incomplete_items.entities.size(); i++) {

            if (!added_cards.contains(incomplete_items.entities.get(i).entity_id)) {

                added_cards.add(incomplete_items.entities.get(i).entity_id);
                final_response.entities.add(incomplete_items.entities.get(i));
            }
        }

        // The result reuses the caller's usercard list object, so the addAll below also adds to
        // entities.entity_usercards when that list was not null.
        final_response.entity_usercards = entities.entity_usercards;

        if(final_response.entity_usercards == null)
            final_response.entity_usercards = new ArrayList<>();

        if(!Lists.isEmpty(incomplete_items.entity_usercards))
            final_response.entity_usercards.addAll(incomplete_items.entity_usercards);

        return final_response;
    }

    /**
     * Fetches a day's recommendations for the course and the current user, and replaces the stored
     * copy for that day. A null day means today. The parsed reply is changed in place: learn units
     * are appended to entities, learn-unit usercards are appended to entity_usercards, and
     * entities are then sorted by Entity's natural order.
     */
    public Observable<ResponseRecommendations> getRecommendedFromNetwork(long course_id, Date for_day)
    {
        // The day string built from this value is also the For_day key used by the delete below,
        // which makes it match the disk lookup in getRecommendedFromDisk.
        if(for_day == null)
            for_day = new Date();
        String for_day_string = simpleDateFormat.format(for_day);
        String url = String.format(Locale.ENGLISH, "%s/api/reco_for_day?course_id=%s&user_id=%s&for_day=%s", Secrets.baseUrl, course_id, selfId, for_day_string);
        return NetworkHelper.get(url)
                            .flatMap(new RecommendationParser())
                            .map(responseRecommendations -> {

                                if (responseRecommendations.entities == null)
                                    responseRecommendations.entities = new ArrayList<>();

                                if (responseRecommendations.learn_units != null)
                                    responseRecommendations.entities.addAll(responseRecommendations.learn_units);

                                if (responseRecommendations.entity_usercards == null)
                                    responseRecommendations.entity_usercards = new ArrayList<>();

                                if (responseRecommendations.learn_unit_usercards != null)
                                    responseRecommendations.entity_usercards.addAll(responseRecommendations.learn_unit_usercards);

                                // The sort uses Entity's compareTo, so learn units appended just
                                // above can end up among the topic entities.
                                if (!Lists.isEmpty(responseRecommendations.entities))
                                    Collections.sort(responseRecommendations.entities);

                                return responseRecommendations;
                            })
                            .doOnNext(responseRecommendations -> {
                                // This deletes the stored recommendation of this course for that
                                // day before the new ones are saved.
                                new Delete().from(Recommendation.class).where("For_day = ? AND Course_key = ?", for_day_string, course_id).execute();
                            })
                            .doOnNext(new SaveRecommendedToDisk());
    }

    /**
     * Turns an HTTP reply into recommendations. A 200 body is parsed as ResponseRecommendations.
     * Any other code has its body parsed as a BaseException and emitted as an error. Exceptions
     * from reading or parsing are emitted as errors too.
     */
    class RecommendationParser implements Func1<Response, Observable<ResponseRecommendations>>
    {

        @Override
        public Observable<ResponseRecommendations> call(Response response)
        {
            try
            {

                if (response.code() == 200)
                {
                    String jsonResp = response.body().string();
                    ResponseRecommendations data = gson.fromJson(jsonResp, ResponseRecommendations.class);
                    return Observable.just(data);
                }
                else
                {
                    // The error body is expected to be JSON that maps onto BaseException. A body
                    // that does not parse fails in the catch below instead.
                    String errorResponse = response.body().string();
                    return Observable.error(gson.fromJson(errorResponse, BaseException.class));
                }
            }
            catch (Exception ex)
            {
                return Observable.error(ex);
            }

        }
    }

    /**
     * Rebuilds a day's recommendations from the database when subscribed. It always emits one
     * response and then completes, and the entity and usercard lists are never null in what it
     * emits. With no stored Recommendation row both lists are empty, which makes getRecommended
     * fall through to the network.
     */
    public Observable<ResponseRecommendations> getRecommendedFromDisk(long course_id, Date for_day)
    {
        return Observable.create(subscriber -> {
            String for_day_string = simpleDateFormat.format(for_day == null ? new Date() : for_day);
            ResponseRecommendations response = new ResponseRecommendations();
            // One Recommendation row is looked up per day and course, keyed by the same formatted
            // day string the network path writes.
            Recommendation recommendation = new Select().from(Recommendation.class).where("For_day = ? AND Course_key = ?", for_day_string, course_id).executeSingle();

            if(recommendation != null) {
                recommendation.populateAll();
                if(!Lists.isEmpty(recommendation.topic_keys)) {
                    response.entities = new Select().from(Entity.class).where("Entity_id IN " + TextHelper.createQueryParams(recommendation.topic_keys)).orderBy("Order_no ASC").execute();
                    response.entity_usercards = new Select().from(EntityUsercard.class).where("Card_key IN " + TextHelper.createQueryParams(recommendation.topic_keys)).execute();
                }
                if(!Lists.isEmpty(recommendation.learn_unit_keys)) {
                    response.learn_units = new Select().from(Entity.class).where("Entity_id IN " + TextHelper.createQueryParams(recommendation.learn_unit_keys)).execute();
                    response.learn_unit_usercards = new Select().from(EntityUsercard.class).where("Card_key IN " + TextHelper.createQueryParams(recommendation.learn_unit_keys)).execute();
                }
            }

            // Topic entities come first, ordered by Order_no, and learn units follow in query
            // order. The usercards are merged the same way further down.
            if(response.entities == null)
                response.entities = new ArrayList<>();

            if(response.learn_units != null)
                response.entities.addAll(response.learn_units);

            if(!Lists.isEmpty(response.entities))
                for(int i = 0; i < response.entities.size(); i++) {
                    response.entities.get(i).populateAll();
                }

            if(response.entity_usercards == null)
                response.entity_usercards = new ArrayList<>();

            if(response.learn_unit_usercards != null)
                response.entity_usercards.addAll(response.learn_unit_usercards);

            if(!Lists.isEmpty(response.entity_usercards))
                for(int i = 0; i < response.entity_usercards.size(); i++) {
                    response.entity_usercards.get(i).populateAll();
                }

            // Emits nothing when the subscriber has already unsubscribed.
            if(!subscriber.isUnsubscribed()) {
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Saves each recommended list that is present with saveAll, one row at a time and without a
     * transaction. It is run after the delete step in getRecommendedFromNetwork, so the fresh rows
     * are written only once the old ones for that day are gone.
     */
    private class SaveRecommendedToDisk implements Action1<ResponseRecommendations>
    {
        @Override
        public void call(ResponseRecommendations responseRecommendations)
        {
            if(!Lists.isEmpty(responseRecommendations.recommendations))
                for(int i = 0; i < responseRecommendations.recommendations.size(); i++)
                    responseRecommendations.recommendations.get(i).saveAll();

            if(!Lists.isEmpty(responseRecommendations.recommendations))
                for(int i = 0; i < responseRecommendations.recommendations.size(); i++)
                    responseRecommendations.recommendations.get(i).saveAll();

            // Entities here already include the learn units that the map step appended, and the
            // learn_units list is still saved on its own just below.
            if(!Lists.isEmpty(responseRecommendations.entities))
                for(int i = 0; i < responseRecommendations.entities.size(); i++)
                    responseRecommendations.entities.get(i).saveAll();

            if(!Lists.isEmpty(responseRecommendations.learn_units))
                for(int i = 0; i < responseRecommendations.learn_units.size(); i++)
                    responseRecommendations.learn_units.get(i).saveAll();

            if(!Lists.isEmpty(responseRecommendations.learn_unit_usercards))
                for(int i = 0; i < responseRecommendations.learn_unit_usercards.size(); i++)
                    responseRecommendations.learn_unit_usercards.get(i).saveAll();

            if(!Lists.isEmpty(responseRecommendations.deckcards))
                for(int i = 0; i < responseRecommendations.deckcards.size(); i++)
                    responseRecommendations.deckcards.get(i).saveAll();

            if(!Lists.isEmpty(responseRecommendations.questions))
                for(int i = 0; i < responseRecommendations.questions.size(); i++)
                    responseRecommendations.questions.get(i).saveAll();

            if(!Lists.isEmpty(responseRecommendations.question_usercards))
                for(int i = 0; i < responseRecommendations.question_usercards.size(); i++)
                    responseRecommendations.question_usercards.get(i).saveAll();

            if(!Lists.isEmpty(responseRecommendations.entity_usercards))
                for(int i = 0; i < responseRecommendations.entity_usercards.size(); i++)
                    responseRecommendations.entity_usercards.get(i).saveAll();
        }
    }

    /**
     * Emits every usercard of the course whose Synced_at is -1, the marker for rows not yet sent.
     * The list may be empty.
     */
    public Observable<List<EntityUsercard>> getUnsyncedEntityUsercards(long course_id)
    {
        return Observable.create(subscriber -> {
            List<EntityUsercard> usercards = new Select().from(EntityUsercard.class).where("Synced_at = ?", -1).and("Course_id = ?", course_id).execute();
            if(!subscriber.isUnsubscribed()) {
                subscriber.onNext(usercards);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Builds the coursesv2 URL for one id. user_id is appended only when a user id is known,
     * meaning not 0.
     */
    private String getUrl(long entity_id)
    {
        String entityUrl = String.format(Locale.ENGLISH, "%s/api/coursesv2?id=%d", Secrets.baseUrl, entity_id);
        if (selfId != 0)
            entityUrl += String.format(Locale.ENGLISH, "&user_id=%s", selfId);
        return entityUrl;
    }

    /**
     * Asks the server to join the course, or download it, for the current user. Only the top-level
     * entity of the reply is saved, through SaveCourseInfo.
     */
    public Observable<ResponseEntity> joinEntity(long entity_id)
    {
        String url = Secrets.baseUrl + "/api/coursesv2";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "download_or_join");
        postBody.addProperty("course_id", entity_id);
        postBody.addProperty("user_id", selfId);
        // postBody is a Gson JsonObject handed to an overload of NetworkHelper.post that takes
        // one.
        return NetworkHelper.post(url, postBody).flatMap(new EntityParser()).doOnNext(new SaveCourseInfo());
    }

    /**
     * Requests a day pass with the given contact details. The reply is stored through
     * SaveEntities, which writes nothing unless the reply has children.
     */
    public Observable<ResponseEntity> getDayPass(long course_key, String full_name, String phone_no, String email)
    {
        String url = Secrets.baseUrl + "/api/daypass";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "day_pass_join");
        postBody.addProperty("course_id", course_key);
        postBody.addProperty("full_name", full_name);
        postBody.addProperty("phone_no", phone_no);
        postBody.addProperty("email", email);
        postBody.addProperty("user_id", selfId);

        return NetworkHelper.post(url, postBody)
                .flatMap(new EntityParser())
                .doOnNext(new SaveEntities());
    }

    /**
     * Asks for a call back about a course. The Observable emits true only for HTTP 200 and false
     * for any other code. A non-200 reply is not turned into an error.
     */
    public Observable<Boolean> requestCallBack(long course_key)
    {
        String url = Secrets.baseUrl + "/api/daypass";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "request_callback");
        postBody.addProperty("user_key", selfId);
        postBody.addProperty("course_key", course_key);

        // The body is never read, so it is closed here to release the connection.
        return NetworkHelper.post(url, postBody).flatMap(response -> {
            boolean ok = response.code() == 200;
            response.body().close();
            return Observable.just(ok);
        });
    }


    /**
     * Loads the course list from the server and stores it through SaveEntities. The user id is
     * sent as "user", not "user_id", when it is known.
     */
    public Observable<ResponseEntity> getEntitiesFromNetwork()
    {
        String url = String.format(Locale.ENGLISH, "%s/api/coursesv2?path=/courses", Secrets.baseUrl);
        if(selfId != 0)
            url += String.format(Locale.ENGLISH, "&user=%s", selfId);
        return NetworkHelper.get(url).flatMap(new EntityParser()).doOnNext(new SaveEntities());
    }

    /**
     * Reads the body before checking the code, so a body that cannot be read fails both branches
     * in the same way. A 200 body becomes a ResponseBulkSync, and any other code becomes a
     * BaseException error.
     */
    public class BulkSyncParser implements Func1<Response, Observable<ResponseBulkSync>>
    {
        @Override
        public Observable<ResponseBulkSync> call(Response response)
        {
            try {
                String responseString;
                // An OkHttp body can be read only once, so this one string feeds whichever branch
                // runs.
                responseString = response.body().string();
                if (response.code() == 200)
                {
                    ResponseBulkSync bulkSync = gson.fromJson(responseString, ResponseBulkSync.class);
                    return Observable.just(bulkSync);
                }
                else
                {
                    return Observable.error(gson.fromJson(responseString, BaseException.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Observable.error(e);
            }
        }
    }

    /**
     * Same flow as BulkSyncParser, for ResponseSignedUrl.
     */
    public class SignedUrlParser implements Func1<Response, Observable<ResponseSignedUrl>>
    {
        @Override
        public Observable<ResponseSignedUrl> call(Response response)
        {
            try {
                String responseString;
                responseString = response.body().string();
                if (response.code() == 200)
                {
                    ResponseSignedUrl signedUrl = gson.fromJson(responseString, ResponseSignedUrl.class);
                    return Observable.just(signedUrl);
                }
                else
                {
                    return Observable.error(gson.fromJson(responseString, BaseException.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Observable.error(e);
            }
        }
    }

    /**
     * Gets a signed URL for a storage path. bucketPath is inserted into the query string as given,
     * and the reply is not stored.
     */
    public Observable<ResponseSignedUrl> getSignedUrl(String bucketPath)
    {
        String url = String.format(Locale.ENGLISH, "%s/uploads/cloudfront/sign?", Secrets.baseUrl);
        url += String.format(Locale.ENGLISH, "cf_base_path=%s", bucketPath);
        return NetworkHelper.get(url).flatMap(new SignedUrlParser());
    }

    /**
     * Uses the stored children of a parent when at least one exists, and otherwise fetches them.
     * Each source subscribes on the io scheduler and delivers on the Android main thread. When
     * neither result has children, first emits NoSuchElementException.
     */
    public Observable<ResponseEntity> getEntitiesOfParent(long parentEntityId, int maxDepth)
    {
        return Observable.concat(getEntitiesOfParentFromDisk(parentEntityId, maxDepth).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                , getEntitiesOfParentFromNetwork(parentEntityId, maxDepth).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()))
                            .first(responseEntity -> (responseEntity.children != null && !responseEntity.children.isEmpty()));
    }

    /**
     * Fetches the course's learn content, sending the last refresh time when one is stored so the
     * server can limit its reply. The refresh time is moved forward only when children come back,
     * and it is set before SaveEntities writes them.
     */
    public Observable<ResponseEntity> refreshLearnTab(long courseId)
    {
        String url = getUrl(courseId);

        // The URL is built once, outside the flatMap, and the refresh parameter is added to it per
        // emission.
        return RelationsApi.getLastLearnRefreshTime(courseId)
                .flatMap(lastRefresh -> {
                    Long reco_ts = lastRefresh;
                    String last_downloaded_ts = "";
                    // A null or zero time means no earlier refresh, so the parameter is left out
                    // and a full download is asked for.
                    if (reco_ts != null && reco_ts != 0)
                        last_downloaded_ts = String.format(Locale.ENGLISH, "&last_downloaded_ts=%d", reco_ts);
                    String refreshUrl = url + last_downloaded_ts;

                    return NetworkHelper.get(refreshUrl).flatMap(new EntityParser())
                            .doOnNext(responseEntity -> {
                                // An empty reply leaves the stored time alone, so the next call
                                // sends the same timestamp again.
                                if (!Lists.isEmpty(responseEntity.children))
                                    RelationsApi.setLastLearnRefreshTime(courseId, System.currentTimeMillis());
                            })
                            .doOnNext(new SaveEntities());
                });
    }

    /**
     * Fetches without paging, passing orderNo 0.
     */
    public Observable<ResponseEntity> getEntitiesOfParentFromNetwork(long parentEntityId, int maxDepth)
    {
        return getEntitiesOfParentFromNetwork(parentEntityId, maxDepth, 0);
    }

    /**
     * Fetches a parent's children and stores them through SaveEntities. maxDepth is sent only when
     * positive. A positive orderNo asks for the next page of older items after that score, which
     * is how getSectionsOnLoadMore pages.
     */
    public Observable<ResponseEntity> getEntitiesOfParentFromNetwork(long parentEntityId, int maxDepth, long orderNo)
    {
        String url = getUrl(parentEntityId);
        if (maxDepth > 0)
        {
            url += String.format(Locale.ENGLISH, "&max_depth=%s", maxDepth);
        }
        // Zero or a negative orderNo means the first page, with no paging parameters.
        if (orderNo > 0)
        {
            url += String.format(Locale.ENGLISH, "&last_score=%s&direction=older",orderNo);
        }
        return NetworkHelper.get(url).flatMap(new EntityParser()).doOnNext(new SaveEntities());
    }

    /**
     * Rebuilds a parent and its children from the database when subscribed. parentEntity may be
     * null and children may be empty, and it still emits. Usercards are collected for the parent,
     * the children and, when maxDepth is above 0, one more level.
     */
    public Observable<ResponseEntity> getEntitiesOfParentFromDisk(long parentEntityId, int maxDepth)
    {
        return Observable.create(subscriber -> {
            Entity parentEntity = new Select().from(Entity.class).where("Entity_id = ?", parentEntityId).executeSingle();
            List<Entity> childEntities;
            List<Long> usercardEntityIdList = new ArrayList<>();
            usercardEntityIdList.add(parentEntityId);

            // A child's Parent_hash holds ancestor ids between colons. For example, parent 42
            // matches any hash containing ":42:". Children with State 0 are left out, but the
            // learn units loaded below have no State filter.
            childEntities = new Select().from(Entity.class).where("Parent_hash LIKE ?", "%:" + parentEntityId + ":%").and("State != ?", 0).orderBy("Order_no ASC").execute();

            if(childEntities != null) {
                // Any positive maxDepth loads one extra level of learn units. Larger values do not
                // go deeper.
                if (maxDepth > 0) {
                    for (int i = 0; i < childEntities.size(); i++) {
                        usercardEntityIdList.add(childEntities.get(i).entity_id);
                        List<Entity> learn_units = new Select().from(Entity.class).where("Parent_hash LIKE ?", "%:" + childEntities.get(i).entity_id + ":%").orderBy("Order_no ASC").execute();
                        if (learn_units != null) {
                            for (int j = 0; j < learn_units.size(); j++) {
                                usercardEntityIdList.add(learn_units.get(j).entity_id);
                            }
                        }
                        childEntities.get(i).learn_units = learn_units;
                    }
                }
            }

            // One IN query fetches usercards for every id collected above, the parent included.
            List<EntityUsercard> entityUsercards = new Select().from(EntityUsercard.class).where("Card_key IN " + TextHelper.createQueryParams(usercardEntityIdList)).execute();

            ResponseEntity responseEntity = new ResponseEntity();
            responseEntity.entity = parentEntity;
            responseEntity.children = childEntities;
            responseEntity.entity_usercards = entityUsercards;

            if(!subscriber.isUnsubscribed()) {
                subscriber.onNext(responseEntity);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Uses the stored entity when it exists, and otherwise fetches and saves it. The network reply
     * must also have a non-null entity, or first emits NoSuchElementException.
     */
    public Observable<ResponseEntity> getEntity(long entityId)
    {
        return Observable.concat(getEntityFromDisk(entityId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                    , getEntityFromNetwork(entityId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()))
                         .first(responseEntity -> (responseEntity.entity != null));
    }

    /**
     * The disk result, read at depth 0, is taken only when the parent's section count equals the
     * number of stored children, that is, when every section is already local. Otherwise the next
     * page is fetched at depth 3 from orderNo, and that reply must pass the same count check.
     */
    public Observable<ResponseEntity> getSectionsOnLoadMore(long entityId, long orderNo)
    {
        return Observable.concat(getEntitiesOfParentFromDisk(entityId, 0).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                , getEntitiesOfParentFromNetwork(entityId, 3, orderNo)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()))
                .first(responseEntity -> (responseEntity.entity != null && responseEntity.entity.counts != null && responseEntity.entity.counts.sections == responseEntity.children.size()));
    }

    /**
     * Fetches one entity and stores it through SaveEntities, which writes nothing unless the reply
     * has children.
     */
    public Observable<ResponseEntity> getEntityFromNetwork(long entityId)
    {
        String url = getUrl(entityId);
        return NetworkHelper.get(url).flatMap(new EntityParser()).doOnNext(new SaveEntities());
    }

    /**
     * Same request as getEntityFromNetwork, but only the top-level entity is stored.
     */
    public Observable<ResponseEntity> getCourseInfoFromNetwork(long entityId)
    {
        String url = getUrl(entityId);
        return NetworkHelper.get(url).flatMap(new EntityParser()).doOnNext(new SaveCourseInfo());
    }

    /**
     * Emits the stored entity with populateAll called on it, plus its usercard looked up by
     * Card_key. Both may be missing, and then the entity is null and entity_usercards stays unset.
     */
    public Observable<ResponseEntity> getEntityFromDisk(long parentEntityId)
    {
        return Observable.create(subscriber -> {
            Entity parentEntity = new Select().from(Entity.class).where("Entity_id = ?", parentEntityId).executeSingle();
            EntityUsercard entityUsercard = new Select().from(EntityUsercard.class).where("Card_key = ?", parentEntityId).executeSingle();

            if(parentEntity != null)
                parentEntity.populateAll();

            ResponseEntity responseEntity = new ResponseEntity();
            if(entityUsercard != null) {
                entityUsercard.populateAll();
                // Arrays.asList gives a fixed-size list, so callers cannot add to it.
                responseEntity.entity_usercards = Arrays.asList(entityUsercard);
            }

            responseEntity.entity = parentEntity;

            if(!subscriber.isUnsubscribed()) {
                subscriber.onNext(responseEntity);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the distinct non-null stream names of all stored entities, sorted ignoring case. For
     * example, ["Math", null, "arts", "Math"] gives ["arts", "Math"].
     */
    public Observable<List<String>> getStreamsFromDisk()
    {
        return Observable.create(subscriber -> {
            List<Entity> entity = new Select().from(Entity.class).execute();

            List<String> stream = new ArrayList<>();

            for(int i = 0; i<entity.size(); i++){
                stream.add(entity.get(i).stream);
            }

            List<String> sortedStreams = new ArrayList<>();
            Set<String> uniqueStreams = new HashSet<>();
            // The HashSet drops duplicates, and the null that entities without a stream put in is
            // removed next.
            uniqueStreams.addAll(stream);
            uniqueStreams.remove(null);
            sortedStreams.clear();
            sortedStreams.addAll(uniqueStreams);

            // Sorting ArrayList with case ignored
            Collections.sort(sortedStreams, String.CASE_INSENSITIVE_ORDER);
            if(!subscriber.isUnsubscribed()) {
                subscriber.onNext(sortedStreams);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits one count per input stream name, in the same order, by running one query per name. For
     * example, ["arts", "Math"] with 2 and 5 matching entities gives [2, 5].
     */
    public Observable<List<Integer>> getStreamCountFromDisk(List<String> stream)
    {
        return Observable.create(subscriber -> {
            List<Integer> count = new ArrayList<>();

            for(int i = 0; i< stream.size(); i++){
                String s = stream.get(i);
                // The match is an exact, case-sensitive SQL equality, unlike the case-insensitive
                // sort in getStreamsFromDisk.
                List<Entity> entity = new Select().from(Entity.class).where("Stream = ?", s).execute();
                count.add(entity.size());
            }
            if(!subscriber.isUnsubscribed()) {
                subscriber.onNext(count);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Fetches the courses of a stream. The stream is inserted into the URL as given, and the reply
     * is not stored.
     */
    public Observable<ResponseEntity> getCoursesFromStream(String stream){
        String url = String.format(Locale.ENGLISH, "%s/api/coursesv2?stream=%s", Secrets.baseUrl, stream);
        if(selfId != 0)
            url += String.format(Locale.ENGLISH, "&user_id=%s", selfId);
        return NetworkHelper.get(url).flatMap(new EntityParser());
    }

    /**
     * Loads the usercards for the given ids and returns them in learn_unit_usercards, leaving the
     * other fields unset.
     */
    public Observable<ResponseRecommendations> getEntityUsercards(List<Long> usercard_ids)
    {
        return Observable.create(subscriber -> {
            ResponseRecommendations responseRecommendations = new ResponseRecommendations();
            responseRecommendations.learn_unit_usercards = new Select().from(EntityUsercard.class).where("Card_key IN " + TextHelper.createQueryParams(usercard_ids)).execute();

            if(!subscriber.isUnsubscribed()) {
                subscriber.onNext(responseRecommendations);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Parses entity replies. A 200 body is first scanned for a trigger_events array, which goes to
     * AnalyticsApi, and is then parsed as ResponseEntity. Other codes become BaseException errors.
     */
    class EntityParser implements Func1<Response, Observable<ResponseEntity>>
    {
        @Override
        public Observable<ResponseEntity> call(Response response)
        {
            try
            {

                if (response.code() == 200)
                {
                    String jsonResp = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(jsonResp);

                        // The events are sent only when trigger_events is a JSON array. A missing
                        // key or another type is skipped.
                        if (jsonObject.has("trigger_events") && jsonObject.get("trigger_events") instanceof JSONArray) {
                            AnalyticsApi.trackServerEvents(jsonObject.getJSONArray("trigger_events"));
                        }
                    } catch (Exception e) {
                        // An analytics failure is printed and ignored, so the entity parsing below
                        // still runs.
                        e.printStackTrace();
                    }

                    // Reuses the body string read above, because the OkHttp body cannot be read a
                    // second time.
                    ResponseEntity data = gson.fromJson(jsonResp, ResponseEntity.class);
                    return Observable.just(data);
                }
                else
                {
                    String errorResponse = response.body().string();
                    return Observable.error(gson.fromJson(errorResponse, BaseException.class));
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return Observable.error(ex);
            }

        }
    }

    /**
     * Stores a reply's parent, children, grandchildren and usercards in one transaction. Nothing
     * is written when the reply or its children list is null, so a reply that has only an entity
     * is not saved here.
     */
    public class SaveEntities implements Action1<ResponseEntity>
    {
        @Override
        public void call(ResponseEntity responseEntity)
        {
            // This children check is what lets a reply through. Usercards alone are never saved.
            if (responseEntity != null && responseEntity.children != null)
            {
                ActiveAndroid.beginTransaction();
                try
                {
                    if (responseEntity.entity != null)
                        responseEntity.entity.saveAll();


                    if (responseEntity.children != null)
                        for (int i = 0; i < responseEntity.children.size(); i++)
                        {

                            responseEntity.children.get(i).saveAll();


                            // Only two levels below the parent are saved. Deeper nesting inside a
                            // child's children is left to whatever that child's saveAll does.
                            if(responseEntity.children.get(i).children != null)
                                for (int j = 0; j < responseEntity.children.get(i).children.size(); j++)
                                    responseEntity.children.get(i).children.get(j).saveAll();

                        }

                    if (responseEntity.entity_usercards != null)
                    {
                        for (int i = 0; i < responseEntity.entity_usercards.size(); i++)
                        {
                            responseEntity.entity_usercards.get(i).saveAll();
                        }
                    }

                    // With no catch block, an exception skips this call, endTransaction rolls the
                    // writes back, and the exception fails the Observable through doOnNext.
                    ActiveAndroid.setTransactionSuccessful();
                }
                finally
                {
                    ActiveAndroid.endTransaction();
                }


            }
        }
    }

    /**
     * Saves only the top-level entity, inside a transaction. Children and usercards in the reply
     * are not written.
     */
    public class SaveCourseInfo implements Action1<ResponseEntity>
    {
        @Override
        public void call(ResponseEntity responseEntity)
        {
            if (responseEntity != null)
            {
                ActiveAndroid.beginTransaction();
                try
                {
                    if (responseEntity.entity != null)
                        responseEntity.entity.saveAll();

                    ActiveAndroid.setTransactionSuccessful();
                }
                finally
                {
                    ActiveAndroid.endTransaction();
                }


            }
        }
    }
}
