/*
 * Fetches a course's learn units for a day, and pages of its topics, from the server. Each parsed
 * response is stored in the local ActiveAndroid database before it is passed on, and the class
 * reads those rows back as Observables. The network methods chain NetworkHelper.get, a response
 * parser and a save action, so the disk readers see whatever the last network call stored. Both
 * sides build the day key with one formatter, so the network request and the disk query use the
 * same text. Topic user cards are found by Card_key. A Synced_at of -1 marks a card as unsynced,
 * and markTopicStarted sets that marker when it records a start time.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseRecommendations;
import com.cynevio.prepathon.data.model.ResponseTopics;
import com.cynevio.prepathon.deserialiser.TopicDaysResponseParser;
import com.cynevio.prepathon.deserialiser.TopicsResponseParser;
import com.cynevio.prepathon.domainV1.events.UserTopicsUpdatedEvent;
import com.cynevio.prepathon.domainV1.events.UsercardUpdatedEvent;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Topic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopicsApi {

    Gson gson;
    /**
     * Formats the day for both the request's day parameter and the For_day column: day of month
     * without padding, three-letter month and two-digit year. Locale.ENGLISH keeps the month text
     * the same whatever the device locale is.
     */
    SimpleDateFormat simpleDateFormat;

    public TopicsApi() {
        this.gson = BaseApplication.gson;
        this.simpleDateFormat = new SimpleDateFormat("d-MMM-yy", Locale.ENGLISH);
    }

    public Observable<ResponseRecommendations> getTopicOfDaysFromNetwork(Date forDay, long parent_id) {
        // A null day means today, taken when this method is called rather than when the Observable
        // is subscribed.
        Date if_null_today = forDay != null ? forDay : new Date();
        // The day text must match what getTopicOfDaysFromDisk queries in For_day, which holds
        // because both use simpleDateFormat.
        String url = String.format(Locale.ENGLISH, "%s/api/learn_units?parent_id=%s&day=%s&user_id=%s", Secrets.baseUrl, parent_id, simpleDateFormat.format(if_null_today), UsersApi.selfId());
        // SaveTopicOfDaysToDisk writes each parsed response to disk before downstream subscribers
        // receive it. If the save throws, subscribers get onError instead of the value.
        return NetworkHelper.get(url)
                .flatMap(new TopicDaysResponseParser())
                .doOnNext(new SaveTopicOfDaysToDisk());
    }

    public void prefetchTOTD(long courseId) {
        // publish().connect() starts the request with no subscriber attached, so its only effect
        // is the disk save done in doOnNext. The emitted value is dropped, and the returned
        // Subscription is not kept.
        getTopicOfDaysFromNetwork(new Date(), courseId).publish().connect();
    }


    public Observable<ResponseTopics> paginateTopicsFromNetwork(long parentId, long last_score) {
        // The URL is built by plain concatenation, so parentId and last_score appear as decimal
        // numbers.
        String url = Secrets.baseUrl + "/api/coursesv2?id=" + parentId + "&last_score=" + last_score + "&direction=older";
        return NetworkHelper.get(url)
                .flatMap(new TopicsResponseParser())
                .doOnNext(new SaveTopicsToDisk());
    }

    public Observable<ResponseRecommendations> getTopicOfDaysFromDisk(Date forDay, long courseID) {
        // The queries run at subscription time, on whichever scheduler the caller subscribes on,
        // not when this method is called.
        return Observable.create(new Observable.OnSubscribe<ResponseRecommendations>() {
            @Override
            public void call(Subscriber<? super ResponseRecommendations> subscriber) {
                Date if_null_today = forDay != null ? forDay : new Date();

                // learn units of the day whose parent hash contains the course id
                ResponseRecommendations topicsOfDay = new ResponseRecommendations();
                // Colons on both sides make the course match exact: for courseID 12 the pattern is
                // %:12:%, which matches a hash containing :12: but not one containing :120:.
                // Results come back in Order_no order.
                topicsOfDay.learn_units = new Select().from(Entity.class).
                        where("For_day = ?", simpleDateFormat.format(if_null_today)).
                        and("Other_parent_hash LIKE ?", "%" + ":" + courseID + ":%").
                        orderBy("Order_no ASC").execute();

                // The card lookup needs the unit ids, so it runs only when a unit list was
                // returned. Otherwise learn_unit_usercards stays unset.
                if (topicsOfDay.learn_units != null) {
                    List<Long> learn_unit_ids = new ArrayList<>();
                    for (int i = 0; i < topicsOfDay.learn_units.size(); i++) {
                        learn_unit_ids.add(topicsOfDay.learn_units.get(i).entity_id);
                    }
                    // Cards are matched to units through Card_key, which holds the unit's
                    // entity_id. TextHelper.createQueryParams writes the id list into the SQL text
                    // instead of binding it as arguments.
                    topicsOfDay.learn_unit_usercards = new Select().from(EntityUsercard.class).where("Card_key IN "+ TextHelper.createQueryParams(learn_unit_ids)).execute();
                }

                // Emission is skipped once the subscriber has unsubscribed, though by this point
                // the queries have already run.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(topicsOfDay);
                    subscriber.onCompleted();
                }

            }
        });
    }


    public Observable<Entity> getTopicFromDisk(long topic_id) {
        return Observable.create(new Observable.OnSubscribe<Entity>() {
            @Override
            public void call(Subscriber<? super Entity> subscriber) {
                // Looks up the Topic row by Topic_id and emits it as an Entity, or emits null when
                // no row matches.
                Entity entity = new Select().from(Topic.class).
                        where("Topic_id =?", topic_id).executeSingle();
                subscriber.onNext(entity);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<EntityUsercard> getUserTopicFromDiskByTopicId(long topic_id) {
        return Observable.create(new Observable.OnSubscribe<EntityUsercard>() {
            @Override
            public void call(Subscriber<? super EntityUsercard> subscriber) {
                // Emits null when no card has this Card_key. markTopicStarted relies on that null
                // to decide to create a card.
                EntityUsercard userTopic = new Select().from(EntityUsercard.class).
                        where("Card_key = ?", topic_id).
                        executeSingle();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(userTopic);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<List<EntityUsercard>> getUnsyncedUserTopicsByCourseId(long course_id) {
        return Observable.create(new Observable.OnSubscribe<List<EntityUsercard>>() {
            @Override
            public void call(Subscriber<? super List<EntityUsercard>> subscriber) {
                // A Synced_at of -1 marks a card changed locally and not yet synced.
                // markTopicStarted sets this value, so started topics show up in this list.
                final List<EntityUsercard> entity_usercards = new Select().from(EntityUsercard.class).
                        where("Synced_at =?", -1).
                        and("Course_id = ?", course_id).
                        execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(entity_usercards);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<EntityUsercard> getUnsyncedUserTopicsByTopicId(long topic_id) {
        return Observable.create(new Observable.OnSubscribe<EntityUsercard>() {
            @Override
            public void call(Subscriber<? super EntityUsercard> subscriber) {
                // Finds the same card as getUserTopicFromDiskByTopicId, but only if it is still
                // unsynced. Otherwise it emits null.
                EntityUsercard userTopic = new Select().from(EntityUsercard.class).
                        where("Card_key = ?", topic_id).
                        and("Synced_at = ?", -1).
                        executeSingle();
                subscriber.onNext(userTopic);
                subscriber.onCompleted();
            }
        });
    }

    public void markTopicStarted(final long topic_id, final long startTime) {
        // Reuses the stored card for the topic. When none exists, it builds one from the topic row
        // through UserCardHelper.createEmptyUserTopic.
        getUserTopicFromDiskByTopicId(topic_id).flatMap(new Func1<EntityUsercard, Observable<EntityUsercard>>() {
            @Override
            public Observable<EntityUsercard> call(EntityUsercard entityUsercard) {
                if (entityUsercard == null) {
                    return  getTopicFromDisk(topic_id)
                            .map(entity -> UserCardHelper.createEmptyUserTopic(entity));
                } else {
                    return Observable.just(entityUsercard);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<EntityUsercard>() {
            @Override
            public void call(EntityUsercard userTopic) {
                // Only the first start is recorded. A card whose started_at is already non-zero is
                // left untouched, so repeated calls never move the start time. Setting synced_at
                // to -1 makes getUnsyncedUserTopicsByCourseId pick the card up.
                if (userTopic != null && userTopic.started_at == 0) {
                    userTopic.started_at = startTime;
                    userTopic.updated = startTime;
                    userTopic.synced_at = -1;
                    saveUserTopicSync(userTopic);
                }
            }
        });
    }

    void saveUserTopicSync(EntityUsercard entity_usercard) {
        // Saves on the calling thread, then posts a UserTopicsUpdatedEvent that wraps this one
        // card in a single-element list.
        entity_usercard.saveAll();
        BaseApplication.bus.post(new UserTopicsUpdatedEvent(Arrays.asList(entity_usercard)));
    }

    void saveUserTopicsSync(List<EntityUsercard> entity_usercards) {
        // Saves every card before posting one event for the whole list. An empty list still posts
        // an event, and a save that throws stops the loop before any event is posted.
        for (int i = 0; i < entity_usercards.size(); i++) {
            entity_usercards.get(i).saveAll();
        }
        BaseApplication.bus.post(new UserTopicsUpdatedEvent(entity_usercards));
    }


    /**
     * Writes all four parts of a day's response in one transaction, skipping any part that is
     * null.
     */
    class SaveTopicOfDaysToDisk implements Action1<ResponseRecommendations> {
        @Override
        public void call(ResponseRecommendations entityResponse) {
            ActiveAndroid.beginTransaction();
            try {
                if (entityResponse.learn_units != null) {
                    for (int i = 0; i < entityResponse.learn_units.size(); i++) {
                        entityResponse.learn_units.get(i).saveAll();
                    }
                }
                if (entityResponse.learn_unit_usercards != null) {
                    for (int i = 0; i < entityResponse.learn_unit_usercards.size(); i++) {
                        entityResponse.learn_unit_usercards.get(i).saveAll();
                    }
                }
                if (entityResponse.questions != null) {
                    for (int i = 0; i < entityResponse.questions.size(); i++) {
                        entityResponse.questions.get(i).saveAll();
                    }
                }
                if (entityResponse.question_usercards != null) {
                    for (int i = 0; i < entityResponse.question_usercards.size(); i++) {
                        entityResponse.question_usercards.get(i).saveAll();
                    }
                }

                // This line is reached only if every save succeeded. If one throws, endTransaction
                // runs without this mark and the whole batch is rolled back, so no partial day is
                // stored.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Stores the parent entity, its children and the user's cards in one transaction.
     */
    class SaveTopicsToDisk implements Action1<ResponseTopics> {
        @Override
        public void call(ResponseTopics entityResponse) {
            ActiveAndroid.beginTransaction();
            try {
                if (entityResponse.entity != null) {
                    entityResponse.entity.saveAll();
                }
                if (entityResponse.children != null) {
                    for (int i = 0; i < entityResponse.children.size(); i++) {
                        entityResponse.children.get(i).saveAll();
                    }
                }
                if (entityResponse.entity_usercards != null) {
                    for (int i = 0; i < entityResponse.entity_usercards.size(); i++) {
                        entityResponse.entity_usercards.get(i).saveAll();
                    }
                    // The event is posted inside the transaction, before the transaction is marked
                    // successful, and only when the response carries cards.
                    BaseApplication.bus.post(new UsercardUpdatedEvent(entityResponse.entity_usercards));
                }

                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }
}
