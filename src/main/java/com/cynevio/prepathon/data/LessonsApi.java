/*
 * Provides the app's data access for learning content and the user's progress on it. It reads and
 * writes local ActiveAndroid tables and fetches JSON from HTTP endpoints through NetworkHelper.
 * Each network result is parsed by LessonsResponseParser and written to disk by SaveLessonsToDisk
 * before subscribers see it. The combined getters put a disk read ahead of a network read and keep
 * the first result that carries data. Progress methods change EntityUsercard and UserQuestion
 * records and set synced_at to -1, which is the value the getUnSynced queries look for.
 * QuestionTimeTuple rows record start and end times for reading a question; they are opened and
 * closed in pairs.
 */
package com.cynevio.prepathon.data;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseLessons;
import com.cynevio.prepathon.domainV1.article.ArticlesActivity;
import com.cynevio.prepathon.domainV1.cards.CardsActivity;
import com.cynevio.prepathon.domainV1.events.UsercardUpdatedEvent;
import com.cynevio.prepathon.domainV1.question.QuestionsActivity;
import com.cynevio.prepathon.domainV1.video.VideoActivity;
import com.cynevio.prepathon.domainV2.exoplayer.PlayerActivity;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.helper.HashKeyGenerator;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.Card;
import com.cynevio.prepathon.models.Counts;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.QuestionTimeTuple;
import com.cynevio.prepathon.models.UserQuestion;
import com.cynevio.prepathon.models.ValidateEntities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;
import okhttp3.Response;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Instance methods depend on the gson field and the inner helper classes below. startLesson and
 * hasAccess are static and need no instance. Most methods return cold Observables or Completables,
 * so their queries run only when subscribed. The mark and setQuestionRead methods subscribe
 * themselves and run in the background.
 */
public class LessonsApi {
    /**
     * Equals 21,600,000 ms. The product is computed in int arithmetic and then widened to long; it
     * fits well inside the int range.
     */
    public static final long MIN_ELAPSED_TIME_TO_REFRESH = 6 * 3600 * 1000; //6 hours
    /**
     * Shared by LessonsResponseParser for decoding responses and by SaveUserQuestion for dumping a
     * failed record to JSON.
     */
    Gson gson;

    {
        // The instance initializer takes the application-wide Gson, so every LessonsApi instance
        // uses the same configured instance.
        gson = BaseApplication.gson;
    }

    /**
     * Opens the screen that matches the lesson's content_type and passes the ids from the lesson
     * into that screen's calling intent. A type that no case matches falls through the switch, and
     * nothing is started.
     */
    public static void startLesson(Activity callingActivity, Entity lesson, String parentScreen) {

        // A switch on a null String throws NullPointerException, so a missing type must return
        // here before the switch.
        if (lesson == null || lesson.content_type == null)
            return;

        // A String switch compares with equals, so the match is exact and case-sensitive. For
        // example, "exercise" in lower case matches no case.
        switch (lesson.content_type) {
            case "LEARN_ARTICLE":
                // Articles get the lesson name and content_type along with the course, topic,
                // entity and section ids.
                callingActivity.startActivity(ArticlesActivity.getCallingIntent(callingActivity, parentScreen, lesson.course_id, lesson.topic_id,
                        lesson.entity_id, lesson.name, lesson.content_type, lesson.section_id));
                break;
            case "LEARN_VIDEO":
                // videos with a stream path go to the player, the rest to the video screen
                if (lesson.cf_path != null && !lesson.cf_path.isEmpty()) {

                    // The player intent receives the stream path and name but not content_type,
                    // unlike the other screens.
                    callingActivity.startActivity(PlayerActivity.getCallingIntent(callingActivity, parentScreen, lesson.course_id, lesson.topic_id,
                            lesson.entity_id, lesson.section_id, lesson.cf_path, lesson.name));
                } else {
                    // With no cf_path (null or empty), the video screen gets content_type in place
                    // of the path.
                    callingActivity.startActivity(VideoActivity.getCallingIntent(callingActivity, parentScreen, lesson.course_id, lesson.topic_id,
                            lesson.entity_id, lesson.content_type, lesson.section_id));
                }
                break;
            case "EXERCISE":
                callingActivity.startActivity(QuestionsActivity.getCallingIntent(callingActivity, parentScreen, lesson.course_id, lesson.topic_id,
                        lesson.entity_id, lesson.name, lesson.content_type, lesson.section_id));
                break;
            // DECKCARDS and DC_Q have no statements between them, so both types open CardsActivity
            // with identical arguments.
            case "DECKCARDS":
            case "DC_Q":
                callingActivity.startActivity(CardsActivity.getCallingIntent(callingActivity, parentScreen, lesson.course_id, lesson.topic_id,
                        lesson.entity_id, lesson.name, lesson.content_type, lesson.section_id));
                break;
        }

    }

    /**
     * Under concat, the network source is subscribed only after the disk source completes. If
     * neither emission passes the predicate, first(predicate) ends with a NoSuchElementException
     * error rather than an empty completion. Each source does its work on the io scheduler and
     * delivers on the main thread.
     */
    public Observable<ResponseLessons> getLessonsOfTopic(long topicId) {

        // disk first, network only when the disk has no lessons
        return Observable.concat(getLessonsOfTopicFromDisk(topicId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                getLessonsOfTopicFromNetwork(topicId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())).first(new Func1<ResponseLessons, Boolean>() {
            @Override
            public Boolean call(ResponseLessons responseLessons) {
                // Parsed network responses may leave learn_units null, so null and empty are both
                // treated as "no lessons".
                if (responseLessons != null && responseLessons.learn_units != null && !responseLessons.learn_units.isEmpty())
                    return true;
                return false;
            }
        });
    }

    /**
     * Builds the topic's lesson list entirely from local tables. It always emits one
     * ResponseLessons, even when every query finds nothing, so the caller decides whether the
     * result counts as a hit.
     */
    public Observable<ResponseLessons> getLessonsOfTopicFromDisk(final long topicId) {

        return Observable.create(new Observable.OnSubscribe<ResponseLessons>() {
            @Override
            public void call(Subscriber<? super ResponseLessons> subscriber) {
                ResponseLessons responseLessons = new ResponseLessons();
                // executeSingle yields null when no Entity row has this id, so the emitted entity
                // may be null.
                responseLessons.entity = new Select().from(Entity.class).where("Entity_id = ?", topicId).executeSingle();
                // Children are found by their Parent_hash, matched with colons around the id. For
                // topicId 42 the pattern is "%:42:%", which matches a hash containing ":42:" but
                // not one containing ":142:".
                responseLessons.learn_units = new Select().from(Entity.class).where("Parent_hash LIKE ?", "%:" + topicId + ":%").execute();
                // Collects the lesson ids so their usercards can be fetched in one IN query.
                List<Long> card_keys = new ArrayList<>();
                if (responseLessons.learn_units != null) {
                    for (int i = 0; i < responseLessons.learn_units.size(); i++) {
                        card_keys.add(responseLessons.learn_units.get(i).entity_id);
                    }
                }
                // The IN list is built by string concatenation from TextHelper.createQueryParams,
                // not bound as a parameter. Card_key on a usercard holds the id of the lesson it
                // tracks.
                responseLessons.learn_unit_usercards = new Select().from(EntityUsercard.class).where("Card_key IN " + TextHelper.createQueryParams(card_keys)).execute();

                // This check skips emitting to a subscriber that has already unsubscribed while
                // the queries ran.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(responseLessons);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Builds a ResponseEntity for one lesson from disk, looked up by lessonId alone.
     * entity_usercards is always a new list holding zero or one usercard.
     */
    public Observable<ResponseEntity> getArticleFromDisk(long topicId, long lessonId) {

        return Observable.create(new Observable.OnSubscribe<ResponseEntity>() {
            @Override
            public void call(Subscriber<? super ResponseEntity> subscriber) {

                Entity entity = new Select().from(Entity.class).where("Entity_id = ?", lessonId).executeSingle();
                // Only one usercard is read for the lesson, even if several rows share this
                // Card_key.
                EntityUsercard entityUsercard = new Select().from(EntityUsercard.class).where("Card_key = ?", lessonId).executeSingle();

                ResponseEntity responseEntity = new ResponseEntity();
                responseEntity.entity = entity;
                responseEntity.entity_usercards = new ArrayList<>();
                if (entityUsercard != null) responseEntity.entity_usercards.add(entityUsercard);

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(responseEntity);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<ResponseLessons> getLessonsOfTopicFromNetwork(long topicId) {

        // Locale.ENGLISH keeps the %d topic id in ASCII digits whatever the device locale is. The
        // user id comes from UsersApi.selfId() at the moment this method is called.
        String url = String.format(Locale.ENGLISH, "%s/api/learn_units?parent_id=%d&user_id=%s", Secrets.baseUrl, topicId, UsersApi.selfId());
        // NetworkHelper.get emits the raw OkHttp Response. The parser turns it into a
        // ResponseLessons or an error, and doOnNext writes it to disk before it reaches the
        // subscriber.
        return NetworkHelper.get(url).flatMap(new LessonsResponseParser()).doOnNext(new SaveLessonsToDisk());
    }

    public Observable<ResponseLessons> getLessonsOfTopicFromNetwork(long topicId, long lastScore) {

        // A paging variant that asks for units older than lastScore. Its URL carries no user_id,
        // unlike the other lesson request.
        String url = String.format(Locale.ENGLISH, "%s/api/learn_units?parent_id=%d&last_score=%s&direction=older", Secrets.baseUrl, topicId, lastScore);
        return NetworkHelper.get(url).flatMap(new LessonsResponseParser()).doOnNext(new SaveLessonsToDisk());
    }

    /**
     * Emits the usercard for the lesson with all its related data populated. It emits null when no
     * row exists, which RxJava 1 allows, so callers must null-check.
     */
    public Observable<EntityUsercard> getUserLessonFromDisk(long lessonId) {
        return Observable.create(new Observable.OnSubscribe<EntityUsercard>() {
            @Override
            public void call(Subscriber<? super EntityUsercard> subscriber) {

                EntityUsercard userLesson = new Select().from(EntityUsercard.class).where("Card_key =?", lessonId).executeSingle();
                if (userLesson != null) {
                    userLesson.populateAll();
                }

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(userLesson);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<EntityUsercard> getUnSyncedUserLessonByLessonId(long lessonId, long courseId, long topicId, long sectionId) {
        // The user id and the hash are computed eagerly when this method runs, not when the
        // Observable is subscribed.
        long userId = UsersApi.selfId();
        // The key order course, section, topic, user feeds the hash. Reordering these adds would
        // produce a different user_lesson_id that matches no stored row.
        List<Long> keys = new ArrayList<>();
        keys.add(courseId);
        keys.add(sectionId);
        keys.add(topicId);
        keys.add(userId);
        final String user_lesson_id = HashKeyGenerator.initConversationHash(keys);
        return Observable.create(new Observable.OnSubscribe<EntityUsercard>() {
            @Override
            public void call(Subscriber<? super EntityUsercard> subscriber) {

                // Matches only a record for this user's lesson path and lesson that still has
                // local changes pending (synced_at of -1). Otherwise it emits null.
                EntityUsercard userLesson = new Select().from(EntityUsercard.class).where("User_lesson_id = ?", user_lesson_id).and("Card_key = ?", lessonId).and("Synced_at = ?", -1).executeSingle();

                if (userLesson != null) {
                    userLesson.populateAll();
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(userLesson);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Ensures the question has a usercard with a start time. A missing usercard is created empty.
     * An unset started_at is taken from the earliest recorded read start, or from the current time
     * if none exists. Every emitted record is then persisted by SaveUserQuestion, including ones
     * that were already started.
     */
    public Observable<UserQuestion> markQuestionStarted(final Question question) {

        return getUserQuestionFromDisk(question.question_id).flatMap(new Func1<UserQuestion, Observable<UserQuestion>>() {
            @Override
            public Observable<UserQuestion> call(UserQuestion userQuestion) {

                if (userQuestion == null) {
                    userQuestion = UserCardHelper.createEmptyUserQuestion(question);
                }

                Observable<UserQuestion> observable;

                // An already-started record passes through unchanged, so its synced_at is not
                // reset.
                if (userQuestion.started_at > 0) {
                    observable = Observable.just(userQuestion);
                } else {
                    // The lambda below needs an effectively final reference, hence this copy of
                    // the possibly replaced local.
                    final UserQuestion finalUserQuestion = userQuestion;

                    observable = getFirstQuestionTimeTuple(question.question_id).map(new Func1<QuestionTimeTuple, UserQuestion>() {
                        @Override
                        public UserQuestion call(QuestionTimeTuple questionTimeTuple) {
                            // getFirstQuestionTimeTuple emits null when the question has no
                            // tuples, which makes the current time the fallback.
                            if (questionTimeTuple != null) {
                                finalUserQuestion.started_at = questionTimeTuple.start_time;
                            } else {
                                finalUserQuestion.started_at = System.currentTimeMillis();
                            }
                            // -1 flags the record as changed locally, so
                            // getUnSyncedUserQuestionsByCourseId and ByLessonId will return it.
                            finalUserQuestion.synced_at = -1;
                            return finalUserQuestion;
                        }
                    });
                }
                return observable;
            }
        }).doOnNext(new SaveUserQuestion());
    }

    /**
     * Runs synchronously and returns the same object it was given, or null for null input.
     * started_at is written only while it is 0, so the first start time is kept. The save is
     * fire-and-forget on the io scheduler and is scheduled even when nothing changed.
     */
    public EntityUsercard markLessonStarted(EntityUsercard userLesson) {

        if (userLesson == null) {
            return null;
        }
        if (userLesson.started_at == 0) {

            userLesson.started_at = System.currentTimeMillis();
            userLesson.synced_at = -1;
        }
        saveUserLesson(userLesson).subscribeOn(Schedulers.io()).subscribe();
        return userLesson;

    }

    /**
     * Nothing runs until the Completable is subscribed. Locking on the usercard serialises saveAll
     * calls on the same object, for example the two saves that markLessonCompleted can schedule.
     * The bus event is posted only after saveAll returns, with a single-element list.
     */
    public Completable saveUserLesson(final EntityUsercard usercard) {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                synchronized (usercard) {
                    usercard.saveAll();
                }
                BaseApplication.bus.post(new UsercardUpdatedEvent(Arrays.asList(usercard)));
            }
        });
    }

    /**
     * The action only calls the static Counts.incrementPoints when subscribed, on whatever
     * scheduler the caller supplies.
     */
    public Completable saveUserPoints(final Counts counts) {
        return Completable.fromAction(() -> {
            Counts.incrementPoints();
        });
    }

    /**
     * Looks up the usercard by lesson.lesson_id. If none exists, it creates one from the given
     * course, section, topic and lesson ids. It starts the record if needed, then marks it
     * complete and returns it. The record may be saved twice, once from markLessonStarted and once
     * below; both saves go through saveUserLesson's lock.
     */
    public Observable<EntityUsercard> markLessonCompleted(final Entity lesson, final long courseId, final long sectionID, final long topicId, final long lessonID) {
        return getUserLessonFromDisk(lesson.lesson_id).map(new Func1<EntityUsercard, EntityUsercard>() {
            @Override
            public EntityUsercard call(EntityUsercard userLesson) {
                if (userLesson == null || userLesson.started_at == 0) {

                    if (userLesson == null) {
                        userLesson = UserCardHelper.createEmptyUserEntity(lesson, courseId, sectionID, topicId, lessonID);
                    }

                    // markLessonStarted schedules its own save and returns the same object, so the
                    // reassignment keeps the newly created record.
                    userLesson = markLessonStarted(userLesson);
                }
                // Keeps the first completion time. Completing a lesson again later updates percent
                // and sync state but not completed_at.
                if (userLesson.completed_at == 0)
                    userLesson.completed_at = System.currentTimeMillis();
                userLesson.percent_completed = 100;
                userLesson.synced_at = -1;
                saveUserLesson(userLesson).subscribeOn(Schedulers.io()).subscribe();
                return userLesson;
            }
        });
    }

    /**
     * Mirrors getLessonsOfTopic, except that the deciding field is deckcards. The network is
     * contacted only when no matching cards are stored locally, and the stream ends with
     * NoSuchElementException if neither source has cards.
     */
    public Observable<ResponseLessons> getCards(long topicId, long lessonId) {

        return Observable.concat(getCardsFromDisk(topicId, lessonId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                getCardsFromNetwork(topicId, lessonId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())).first(new Func1<ResponseLessons, Boolean>() {
            @Override
            public Boolean call(ResponseLessons responseCards) {
                if (responseCards.deckcards != null && !responseCards.deckcards.isEmpty())
                    return true;
                return false;
            }
        });

    }

    /*/api/learn_units?parent_id=3&deck_id=13
    * */

    public Observable<ResponseLessons> getCardsFromNetwork(final long topicId, final long lessonId) {

        // Both ids are formatted with %s, which renders the long values through toString.
        String url = String.format("%s/api/learn_units?parent_id=%s&deck_id=%s&user_id=%s", Secrets.baseUrl, topicId, lessonId, UsersApi.selfId());

        // The full response is saved first. The map then narrows it into a new ResponseLessons
        // whose entity is the learn unit whose id equals lessonId. entity stays null if no unit
        // matches. The other lists are passed through by reference.
        return NetworkHelper.get(url).flatMap(new LessonsResponseParser()).doOnNext(new SaveLessonsToDisk()).map(new Func1<ResponseLessons, ResponseLessons>() {
            @Override
            public ResponseLessons call(ResponseLessons responseLessons) {

                ResponseLessons requestedLesson = new ResponseLessons();

                if (responseLessons.learn_units != null) {
                    for (int i = 0; i < responseLessons.learn_units.size(); i++) {
                        if (responseLessons.learn_units.get(i).entity_id == lessonId) {
                            requestedLesson.entity = responseLessons.learn_units.get(i);
                            break;
                        }
                    }
                }

                if (responseLessons.deckcards != null) {
                    // Sorts the cards in place using Card's natural ordering. The saved rows were
                    // written before this sort, so it affects only the emitted list.
                    Collections.sort(responseLessons.deckcards);
                }
                requestedLesson.deckcards = responseLessons.deckcards;
                requestedLesson.learn_units = responseLessons.learn_units;
                requestedLesson.learn_unit_usercards = responseLessons.learn_unit_usercards;
                requestedLesson.questions = responseLessons.questions;
                requestedLesson.question_usercards = responseLessons.question_usercards;

                return requestedLesson;
            }
        });
    }

    /**
     * Emits one ResponseLessons built from disk. Only cards of this deck whose State is not 0 are
     * included, ordered by Order_no, so they match the order the UI expects.
     */
    public Observable<ResponseLessons> getCardsFromDisk(long topicId, long lessonId) {

        return Observable.create(new Observable.OnSubscribe<ResponseLessons>() {
            @Override
            public void call(Subscriber<? super ResponseLessons> subscriber) {

                List<Card> deckcards = new Select().from(Card.class).where("Deck_key =?", lessonId).and("State !=?", 0).orderBy("Order_no ASC").execute();
                // This query and the learn_unit_usercards query below are identical, producing two
                // separate lists from the same rows.
                List<EntityUsercard> entityUsercards = new Select().from(EntityUsercard.class).where("Card_key = ?", lessonId).execute();

                ResponseLessons responseLessons = new ResponseLessons();
                responseLessons.learn_units = new Select().from(Entity.class).where("Entity_id = ?", lessonId).execute();
                responseLessons.learn_unit_usercards = new Select().from(EntityUsercard.class).where("Card_key = ?", lessonId).execute();
                responseLessons.deckcards = deckcards;
                responseLessons.entity_usercards = entityUsercards;

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(responseLessons);
                    subscriber.onCompleted();
                }
            }
        });
    }

    private Observable<List<Card>> getDecCardsFromDb(long lessonId) {

        return Observable.create(new Observable.OnSubscribe<List<Card>>() {
            @Override
            public void call(Subscriber<? super List<Card>> subscriber) {

                // Cards are selected by Lesson_id here, whereas getCardsFromDisk selects by
                // Deck_key. The same State filter and Order_no ordering apply.
                List<Card> deckcards = new Select().from(Card.class).where("Lesson_id =?", lessonId).and("State !=?", 0).orderBy("Order_no ASC").execute();

                // There is no unsubscription check here, so the list is always delivered to the
                // subscriber.
                subscriber.onNext(deckcards);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Disk first, network only if no questions are stored locally. With limit > 0, each source
     * returns a random subset of at most limit questions. With limit 0, all questions come in the
     * source's own order.
     */
    public Observable<ResponseLessons> getQuestions(long topic_id, long lesson_id, int limit) {

        return Observable
                .concat(getQuestionsFromDisk(lesson_id, limit)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        , getQuestionsFromNetwork(topic_id, lesson_id, limit)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()))
                .first(new Func1<ResponseLessons, Boolean>() {
                    @Override
                    public Boolean call(ResponseLessons responseCards) {
                        if (responseCards != null && responseCards.questions != null && !responseCards.questions.isEmpty())
                            return true;
                        return false;
                    }
                });
    }

    /**
     * Fetches the quiz's units and saves the whole response. It then emits only the questions
     * whose quiz_keys include lesson_id, together with the usercards from the response.
     * learn_units and deckcards are not copied into the emitted object.
     */
    public Observable<ResponseLessons> getQuestionsFromNetwork(long topic_id, long lesson_id, final int limit) {

        /* /api/learn_units?parent_id=3&quiz_id=47  */

        long user_id = UsersApi.selfId();
        String url = String.format("%s/api/learn_units?parent_id=%s&quiz_id=%s&user_id=%s", Secrets.baseUrl, topic_id, lesson_id, user_id);

        return NetworkHelper.get(url).flatMap(new LessonsResponseParser()).doOnNext(new SaveLessonsToDisk()).map(new Func1<ResponseLessons, ResponseLessons>() {
            @Override
            public ResponseLessons call(ResponseLessons responseLessons) {

                ResponseLessons requestedLesson = new ResponseLessons();
                if (responseLessons.learn_units != null) {
                    for (int i = 0; i < responseLessons.learn_units.size(); i++) {
                        if (responseLessons.learn_units.get(i).entity_id == lesson_id) {
                            requestedLesson.entity = responseLessons.learn_units.get(i);
                            break;
                        }
                    }
                }

                List<Question> requestedQuestions = new ArrayList<>();

                if (responseLessons.questions != null) {

                    for (int i = 0; i < responseLessons.questions.size(); i++) {

                        // Questions without quiz_keys are skipped rather than matched.
                        if (responseLessons.questions.get(i).quiz_keys != null)
                            if (responseLessons.questions.get(i).quiz_keys.contains(lesson_id)) {
                                requestedQuestions.add(responseLessons.questions.get(i));
                            }
                    }
                }

                requestedLesson.questions = requestedQuestions;
                requestedLesson.question_usercards = responseLessons.question_usercards;
                requestedLesson.learn_unit_usercards = responseLessons.learn_unit_usercards;
                // Example: if 12 questions match and limit is 5, they are shuffled and the first 5
                // are kept. subList returns a view backed by requestedQuestions. If limit is 0 or
                // less, all 12 stay in server order.
                if (limit > 0) {
                    Collections.shuffle(requestedLesson.questions);
                    requestedLesson.questions = requestedLesson.questions.subList(0, Math.min(limit, requestedLesson.questions.size()));
                }

                return requestedLesson;
            }
        });
    }

    /**
     * Loads the quiz's questions and the user's answers from disk by the ":lesson_id:" Parent_hash
     * pattern. It fills each question's options, columns and answers before emitting, because
     * screens read those populated lists rather than the raw rows.
     */
    public Observable<ResponseLessons> getQuestionsFromDisk(final long lesson_id, final int limit) {

        return Observable.create(new Observable.OnSubscribe<ResponseLessons>() {
            @Override
            public void call(Subscriber<? super ResponseLessons> subscriber) {
                ResponseLessons responseLessons = new ResponseLessons();
                // Order_no ordering is the baseline order. Only the limit branch below reshuffles
                // it.
                List<Question> questions = new Select().from(Question.class).where("Parent_hash LIKE ?", "%:" + lesson_id + ":%").orderBy("Order_no ASC").execute();
                if (questions != null)
                    for (int i = 0; i < questions.size(); i++) {
                        questions.get(i).populateOptions();
                        questions.get(i).populateColumns();
                        questions.get(i).populateAnswers();
                    }
                responseLessons.entity = new Select().from(Entity.class).where("Entity_id = ?", lesson_id).executeSingle();
                responseLessons.learn_unit_usercards = new Select().from(EntityUsercard.class).where("Card_key = ?", lesson_id).execute();
                responseLessons.questions = questions;
                responseLessons.question_usercards = new Select().from(UserQuestion.class).where("Parent_hash LIKE ?", "%:" + lesson_id + ":%").execute();

                // Usercards get their option ids and answer matcher filled, which is what the
                // answer screens need to redisplay earlier choices.
                if (responseLessons.question_usercards != null)
                    for (int i = 0; i < responseLessons.question_usercards.size(); i++) {
                        responseLessons.question_usercards.get(i).populateOptionIds();
                        responseLessons.question_usercards.get(i).populateAnswerMatcher();
                    }

                // Example: with 30 stored questions and limit 10, a random 10 are emitted. With
                // limit 0 all 30 keep Order_no order. The size check skips the shuffle when there
                // are no questions.
                if (limit > 0 && responseLessons.questions.size() > 0) {
                    Collections.shuffle(responseLessons.questions);
                    responseLessons.questions = responseLessons.questions.subList(0, Math.min(limit, responseLessons.questions.size()));
                }

                subscriber.onNext(responseLessons);
                subscriber.onCompleted();
            }
        });

    }

    /**
     * Builds a question set from the user's answered questions in one category of a course. A
     * non-zero lesson_id restricts it to that lesson. Otherwise a non-zero queLimit caps the
     * count, and with both at 0 the whole category is returned. Questions are then looked up by
     * the card keys of those usercards.
     */
    public Observable<ResponseLessons> getQuestionsFromDiskForCategory(final long lesson_id, final String category, final long courseId, final int queLimit) {

        return Observable.create(new Observable.OnSubscribe<ResponseLessons>() {
            @Override
            public void call(Subscriber<? super ResponseLessons> subscriber) {
                ResponseLessons responseLessons = new ResponseLessons();
                // The lesson branch has no row limit; queLimit is ignored for usercards when
                // lesson_id is non-zero.
                if (lesson_id != 0)
                    responseLessons.question_usercards = new Select().from(UserQuestion.class).where("Parent_hash LIKE ?", "%:" + lesson_id + ":%")
                            .and("Course_id = ?", courseId).and("Category = ?", category).execute();
                else if (queLimit != 0) {
                    responseLessons.question_usercards = new Select().from(UserQuestion.class).where("Category = ?", category).limit(queLimit)
                            .and("Course_id = ?", courseId).execute();
                } else
                    responseLessons.question_usercards = new Select().from(UserQuestion.class).where("Category = ?", category)
                            .and("Course_id = ?", courseId).execute();

                // Each usercard's card_key is the question id it tracks, collected here for the IN
                // query below.
                List<Long> question_ids = new ArrayList<>();
                if (!Lists.isEmpty(responseLessons.question_usercards)) {
                    for (int i = 0; i < responseLessons.question_usercards.size(); i++) {
                        responseLessons.question_usercards.get(i).populateAll();
                        question_ids.add(responseLessons.question_usercards.get(i).card_key);
                    }
                }
                List<Question> questions = null;
                // With a limit, the question query is capped to queLimit and not filtered by
                // course. Without one, it is filtered by courseId. Example: lesson_id 0 with
                // queLimit 20 reads up to 20 usercards and then up to 20 of their questions.
                if (queLimit != 0)
                    questions = new Select().from(Question.class).where("Question_id IN " + TextHelper.createQueryParams(question_ids)).orderBy("Order_no ASC").limit(queLimit).execute();
                else
                    questions = new Select().from(Question.class).where("Question_id IN " + TextHelper.createQueryParams(question_ids)).and("Course_id = ?", courseId).orderBy("Order_no ASC").execute();

                if (!Lists.isEmpty(questions))
                    for (int i = 0; i < questions.size(); i++) {
                        questions.get(i).populateOptions();
                        questions.get(i).populateColumns();
                        questions.get(i).populateAnswers();
                    }

                responseLessons.questions = questions;
                // With lesson_id 0 this looks up Entity_id 0.
                responseLessons.entity = new Select().from(Entity.class).where("Entity_id = ?", lesson_id).executeSingle();
                // populateAll above has already run on each usercard. This pass additionally fills
                // option ids before emitting.
                if (responseLessons.question_usercards != null)
                    for (int i = 0; i < responseLessons.question_usercards.size(); i++) {
                        responseLessons.question_usercards.get(i).populateOptionIds();
                    }

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(responseLessons);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Fetches one quiz by its id without a parent id and saves the whole response, unfiltered.
     */
    public Observable<ResponseLessons> getQuestionsFromNetworkForCategory(final long quiz_id) {

        /* /api/learn_units?quiz_id=63&user_id=2  */

        String url = String.format(Locale.ENGLISH, "%s/api/learn_units?quiz_id=%d&user_id=%s", Secrets.baseUrl, quiz_id, UsersApi.selfId());

        return NetworkHelper.get(url).flatMap(new LessonsResponseParser()).doOnNext(new SaveLessonsToDisk());
    }

    /**
     * Reads the lesson's questions from disk with no limit. The disk result counts as a hit only
     * when the user already has question usercards for it. Otherwise the quiz is fetched from the
     * network by the same id.
     */
    public Observable<ResponseLessons> getQuestionsForCategory(long lesson_id) {

        return Observable
                .concat(getQuestionsFromDisk(lesson_id, 0)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                        , getQuestionsFromNetworkForCategory(lesson_id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io()))
                .first(new Func1<ResponseLessons, Boolean>() {
                    @Override
                    public Boolean call(ResponseLessons responseCards) {
                        if (responseCards.question_usercards != null && !responseCards.question_usercards.isEmpty())
                            return true;
                        return false;
                    }
                });

    }

    /**
     * Emits the question's usercard with option ids filled, or null when none exists. The mark
     * methods below treat null as "not started yet".
     */
    public Observable<UserQuestion> getUserQuestionFromDisk(final long questionId) {
        return Observable.create(new Observable.OnSubscribe<UserQuestion>() {
            @Override
            public void call(Subscriber<? super UserQuestion> subscriber) {

                UserQuestion userQuestion = new Select().from(UserQuestion.class).where("Card_key =?", questionId).executeSingle();
                if (userQuestion != null) {
                    userQuestion.populateOptionIds();
                }
                subscriber.onNext(userQuestion);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same lookup as getUserQuestionFromDisk, but it fills every related field through populateAll
     * instead of only option ids.
     */
    public Observable<UserQuestion> getUserQuestionFromDiskForBot(final long questionId) {
        return Observable.create(new Observable.OnSubscribe<UserQuestion>() {
            @Override
            public void call(Subscriber<? super UserQuestion> subscriber) {

                UserQuestion userQuestion = new Select().from(UserQuestion.class).where("Card_key =?", questionId).executeSingle();
                if (userQuestion != null) {
                    userQuestion.populateAll();
                }
                subscriber.onNext(userQuestion);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Returns this course's question usercards that still carry synced_at of -1, the flag the mark
     * methods set on every local change.
     */
    public Observable<List<UserQuestion>> getUnSyncedUserQuestionsByCourseId(final long courseId) {
        return Observable.create(new Observable.OnSubscribe<List<UserQuestion>>() {
            @Override
            public void call(Subscriber<? super List<UserQuestion>> subscriber) {

                List<UserQuestion> userQuestions = new Select().from(UserQuestion.class).where("Synced_at =?", -1).and("Course_id =?", courseId).execute();
                if (userQuestions != null) {
                    for (int i = 0; i < userQuestions.size(); i++) {
                        userQuestions.get(i).populateOptionIds();
                    }
                }

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(userQuestions);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Same unsynced filter as the course variant, scoped to a lesson through the ":lessonId:"
     * Parent_hash pattern, and it fills all related fields.
     */
    public Observable<List<UserQuestion>> getUnSyncedUserQuestionsByLessonId(final long lessonId) {
        return Observable.create(new Observable.OnSubscribe<List<UserQuestion>>() {
            @Override
            public void call(Subscriber<? super List<UserQuestion>> subscriber) {

                List<UserQuestion> userQuestions = new Select().from(UserQuestion.class).where("Parent_hash LIKE ?", "%:" + lessonId + ":%").and("Synced_at = ?", -1).execute();
                if (userQuestions != null) {
                    for (int i = 0; i < userQuestions.size(); i++) {
                        userQuestions.get(i).populateOptionIds();
                        userQuestions.get(i).populateAll();
                    }
                }

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(userQuestions);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Inserts a new open tuple on every call. end_time keeps its default, which
     * setQuestionReadEnded treats as 0 when finding open tuples. The insert runs fire-and-forget
     * on the io scheduler.
     */
    public void setQuestionReadStarted(final long questionId, final long start_time) {
        Completable.fromAction(() -> {
            QuestionTimeTuple questionTimeTuple = new QuestionTimeTuple();
            questionTimeTuple.question_id = questionId;
            questionTimeTuple.start_time = start_time;
            questionTimeTuple.saveAll();
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * Closes the oldest open tuple of the question, meaning one with a start time but end_time 0.
     * Example: starts at 100 and at 200 are both open; an end of 250 closes the tuple started at
     * 100. If no open tuple exists, a handled exception is logged instead.
     */
    public void setQuestionReadEnded(final long questionId, final long end_time) {
        Completable.fromAction(() -> {
            // SQLite accepts == as equality, so End_time ==? matches rows whose end time is 0.
            QuestionTimeTuple questionTimeTuple = new Select().from(QuestionTimeTuple.class)
                    .where("Question_id =?", questionId)
                    .and("Start_time >?", 0)
                    .and("End_time ==?", 0)
                    .orderBy("Start_time").executeSingle();
            if (questionTimeTuple != null) {
                questionTimeTuple.end_time = end_time;
                questionTimeTuple.saveAll();
            } else {
                Exception e = new Exception("QuestionTimeTuple not found while trying to set End time.\n" +
                        "Please make sure you save Start time before calling this function.");
                AnalyticsApi.logHandledException(e);
            }
        }).doOnError(throwable -> Fabric.getLogger().e("LessonsApi", "Couldn't find First Question"))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Returns all tuples for the given ids in one IN query. The varargs array is turned into the
     * IN list by TextHelper.createQueryParams.
     */
    public Observable<List<QuestionTimeTuple>> getAllQuestionTimeTuples(final long... questionId) {
        return Observable.create(new Observable.OnSubscribe<List<QuestionTimeTuple>>() {
            @Override
            public void call(Subscriber<? super List<QuestionTimeTuple>> subscriber) {
                String questionIds = TextHelper.createQueryParams(questionId);
                List<QuestionTimeTuple> questionTimeTuples = new Select().from(QuestionTimeTuple.class)
                        .where("Question_id IN " + questionIds).execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(questionTimeTuples);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Emits the tuple with the smallest Start_time for the question, open or closed, or null if
     * none exists. markQuestionStarted uses it as the question's start time.
     */
    private Observable<QuestionTimeTuple> getFirstQuestionTimeTuple(final long questionId) {
        return Observable.create(new Observable.OnSubscribe<QuestionTimeTuple>() {
            @Override
            public void call(Subscriber<? super QuestionTimeTuple> subscriber) {
                    QuestionTimeTuple questionTimeTuple = new Select().from(QuestionTimeTuple.class)
                        .where("Question_id = ?", questionId)
                        .orderBy("Start_time ASC").executeSingle();

                    subscriber.onNext(questionTimeTuple);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * First deletes the question's tuples that never got a start time, then those still open
     * (end_time 0). Afterwards only closed tuples remain. A tuple with both times 0 is removed in
     * the first pass, so the second query no longer finds it.
     */
    public Completable cleanQuestionTimeTuple(final long... questionId) {
        return Completable.fromAction(() -> {
            String questionIds = TextHelper.createQueryParams(questionId);
            List<QuestionTimeTuple> questionTimeTuples = new Select().from(QuestionTimeTuple.class)
                    .where("Question_id IN " + questionIds)
                    .and("Start_time ==?", 0).execute();
            if (questionTimeTuples != null && !questionTimeTuples.isEmpty()) {
                for (int i = 0; i<questionTimeTuples.size(); i++) {
                    questionTimeTuples.get(i).deleteAll();
                }
            }
            questionTimeTuples = new Select().from(QuestionTimeTuple.class)
                    .where("Question_id IN " + questionIds)
                    .and("End_time ==?", 0).execute();
            if (questionTimeTuples != null && !questionTimeTuples.isEmpty()) {
                for (int i = 0; i<questionTimeTuples.size(); i++) {
                    questionTimeTuples.get(i).deleteAll();
                }
            }
        });
    }

    /**
     * Removes every tuple of the given questions, whatever their times.
     */
    public Completable deleteQuestionTimeTuple(final long... questionId) {
        return Completable.fromAction(() -> {
            String questionIds = TextHelper.createQueryParams(questionId);
            List<QuestionTimeTuple> questionTimeTuples = new Select().from(QuestionTimeTuple.class)
                    .where("Question_id IN " + questionIds).execute();
            if (questionTimeTuples != null && !questionTimeTuples.isEmpty()) {
                for (int i = 0; i<questionTimeTuples.size(); i++) {
                    questionTimeTuples.get(i).deleteAll();
                }
            }
        });
    }

    /**
     * Records one selected option. If the question has no usercard or no start time,
     * markQuestionStarted creates and saves it first, so that record is written twice.
     * publish().connect() starts the chain on the io scheduler right away, with no subscriber.
     */
    public void markQuestionAnswered(final Question question, final int answerState, final long optionSelect) {
        getUserQuestionFromDisk(question.question_id).flatMap(new Func1<UserQuestion, Observable<UserQuestion>>() {
            @Override
            public Observable<UserQuestion> call(UserQuestion userQuestion) {
                if (userQuestion == null || userQuestion.started_at==0) {
                    return markQuestionStarted(question);
                } else {
                    return Observable.just(userQuestion);
                }
            }
        }).map(new Func1<UserQuestion, UserQuestion>() {
            @Override
            public UserQuestion call(UserQuestion userQuestion) {

                userQuestion.answered = true;
                userQuestion.answer_state = answerState;
                userQuestion.updated_at = System.currentTimeMillis();
                userQuestion.synced_at = -1;
                // Example: attempt_no 2 becomes 3.
                userQuestion.attempt_no = userQuestion.attempt_no + 1;
                if (userQuestion.option_ids == null) {
                    userQuestion.option_ids = new ArrayList<Long>();
                }
                // Options accumulate across attempts. Example: option_ids [5] answered again with
                // 7 becomes [5, 7].
                userQuestion.option_ids.add(optionSelect);
                userQuestion.answered_at = System.currentTimeMillis();
                return userQuestion;
            }
        }).doOnNext(new SaveUserQuestion()).subscribeOn(Schedulers.io()).publish().connect();
    }

    /**
     * Same flow as the single-option overload, but it appends each selected id in list order to
     * the usercard's existing option_ids.
     */
    public void markQuestionAnswered(final Question question, final int answerState, final List<Long> optionSelect) {
        getUserQuestionFromDisk(question.question_id).flatMap(new Func1<UserQuestion, Observable<UserQuestion>>() {
            @Override
            public Observable<UserQuestion> call(UserQuestion userQuestion) {
                if (userQuestion == null || userQuestion.started_at==0) {
                    return markQuestionStarted(question);
                } else {
                    return Observable.just(userQuestion);
                }
            }
        }).map(new Func1<UserQuestion, UserQuestion>() {
            @Override
            public UserQuestion call(UserQuestion userQuestion) {

                userQuestion.answered = true;
                userQuestion.answer_state = answerState;
                userQuestion.updated_at = System.currentTimeMillis();
                userQuestion.synced_at = -1;
                userQuestion.attempt_no = userQuestion.attempt_no + 1;
                if (userQuestion.option_ids == null) {
                    userQuestion.option_ids = new ArrayList<Long>();
                }

                for (int i = 0; i < optionSelect.size(); i++) {
                    userQuestion.option_ids.add(optionSelect.get(i));
                }
                userQuestion.answered_at = System.currentTimeMillis();
                return userQuestion;
            }
        }).doOnNext(new SaveUserQuestion()).subscribeOn(Schedulers.io()).publish().connect();
    }

    /**
     * Same flow, but the typed answer replaces answer_text. option_ids are left as they were.
     */
    public void markQuestionAnswered(final Question question, final int answerState, final String UserInput) {
        getUserQuestionFromDisk(question.question_id).flatMap(new Func1<UserQuestion, Observable<UserQuestion>>() {
            @Override
            public Observable<UserQuestion> call(UserQuestion userQuestion) {
                if (userQuestion == null || userQuestion.started_at == 0) {
                    return markQuestionStarted(question);
                } else {
                    return Observable.just(userQuestion);
                }
            }
        }).map(new Func1<UserQuestion, UserQuestion>() {
            @Override
            public UserQuestion call(UserQuestion userQuestion) {

                userQuestion.answered = true;
                userQuestion.answer_state = answerState;
                userQuestion.updated_at = System.currentTimeMillis();
                userQuestion.synced_at = -1;
                userQuestion.attempt_no = userQuestion.attempt_no + 1;
                userQuestion.answer_text = UserInput;
                userQuestion.answered_at = System.currentTimeMillis();
                return userQuestion;
            }
        }).doOnNext(new SaveUserQuestion()).subscribeOn(Schedulers.io()).publish().connect();
    }

    /**
     * Same flow for match-the-column questions. The given pairs replace answer_matcher, and a null
     * input is stored as an empty list.
     */
    public void markMatchColumnQuestionAnswered(final Question question, final int answerState, final List<List<String>> answer_matcher) {
        getUserQuestionFromDisk(question.question_id).flatMap(new Func1<UserQuestion, Observable<UserQuestion>>() {
            @Override
            public Observable<UserQuestion> call(UserQuestion userQuestion) {
                if (userQuestion == null || userQuestion.started_at == 0) {
                    return markQuestionStarted(question);
                } else {
                    return Observable.just(userQuestion);
                }
            }
        }).map(new Func1<UserQuestion, UserQuestion>() {
            @Override
            public UserQuestion call(UserQuestion userQuestion) {

                userQuestion.answered = true;
                userQuestion.answer_state = answerState;
                userQuestion.updated_at = System.currentTimeMillis();
                userQuestion.synced_at = -1;
                userQuestion.attempt_no = userQuestion.attempt_no + 1;
                if (answer_matcher == null) {
                    userQuestion.answer_matcher = new ArrayList<>();
                } else {
                    userQuestion.answer_matcher = answer_matcher;
                }
                userQuestion.answered_at = System.currentTimeMillis();
                return userQuestion;
            }
        }).doOnNext(new SaveUserQuestion()).subscribeOn(Schedulers.io()).publish().connect();
    }

    /**
     * Emits one entity whose Parent_hash contains ":deck_id:", or null if none exists. If several
     * match, executeSingle returns just one of them.
     */
    public Observable<Entity> getQuizFromDeck(long deck_id) {

        return Observable.create(new Observable.OnSubscribe<Entity>() {
            @Override
            public void call(Subscriber<? super Entity> subscriber) {

                Entity lesson = new Select().from(Entity.class).where("Parent_hash LIKE ?", "%:" + deck_id + ":%").executeSingle();

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(lesson);
                    subscriber.onCompleted();
                }
            }
        });
    }

    // Free access until 10 questions are attempted; after that a paid course needs an active paid usercard.
    public static boolean hasAccess(Entity currentCourse) {
        // A course flagged pre_payment_required grants access at once, before the attempt count or
        // usercard is checked.
        if (currentCourse != null && currentCourse.pre_payment_required) return true;

        // Without a course entity, the id falls back to the current course saved in shared
        // preferences.
        long courseId;
        if (currentCourse != null) {
            courseId = currentCourse.entity_id;
        } else
            courseId = SharedPreferenceHelper.getCurrentCourseId();

        // Counts the course's attempted questions up to now. Example: 9 attempted returns true; 10
        // moves on to the usercard check.
        long sumQuestionsTillToday = ValidateEntities.getQuestionsAttempted(System.currentTimeMillis(), courseId);
        if (sumQuestionsTillToday < 10) {
            return true;

        } else {
            // The course's own usercard is stored with Card_key equal to the course id.
            EntityUsercard usercourse = new Select().from(EntityUsercard.class).where("Card_key = ?", courseId).executeSingle();
            if (usercourse != null) {
                usercourse.populateAll();
            }
            // With both course and usercard present, a paid course needs a paid user whose
            // expires_at is still in the future; an unpaid course falls through to true below. If
            // either one is missing, access is refused.
            if (currentCourse != null && usercourse != null) {
                if (currentCourse.isPaidCourse()) {
                    if (usercourse.isPaidUser() && usercourse.expires_at > System.currentTimeMillis()) {
                        return true;
                    } else {
                        return false;
                    }
                }

            } else {
                return false;
            }
        }
        return true;
    }

    public static class ClearTopicsData implements Action1<ResponseLessons> {

        @Override
        public void call(ResponseLessons responseLessons) {
        }
    }

    /**
     * Converts an OkHttp Response into a one-item stream. A 200 response is parsed as
     * ResponseLessons. Any other status has its body parsed as BaseException and emitted as an
     * error. Example: a 404 or a 201 both end as onError. Read or JSON failures also become errors
     * instead of throwing. As an inner class, it uses the enclosing instance's gson.
     */
    class LessonsResponseParser implements Func1<Response, Observable<ResponseLessons>> {

        @Override
        public Observable<ResponseLessons> call(Response response) {
            Observable<ResponseLessons> o;
            try {
                // The body is read once before the status check, because an OkHttp body can be
                // consumed only once and both branches need its text.
                String responseString = response.body().string();
                if (response.code() == 200) {
                    ResponseLessons responseLessons = gson.fromJson(responseString, ResponseLessons.class);
                    o = Observable.just(responseLessons);
                } else {
                    // Observable.error needs a Throwable, so the server's error body is decoded
                    // straight into BaseException and delivered as the stream's error.
                    o = Observable.error(gson.fromJson(responseString, BaseException.class));
                }
            } catch (Exception e) {
                o = Observable.error(e);
            }

            return o;

        }

    }


    /**
     * Persists a question usercard. On failure it logs the exception with the record serialised as
     * JSON, then rethrows, so the stream fails rather than silently continuing.
     */
    private class SaveUserQuestion implements Action1<UserQuestion> {

        @Override
        public void call(UserQuestion userQuestion) {
            try {
                userQuestion.saveAll();
            } catch (Exception e) {
                AnalyticsApi.logHandledException(new Exception(e.toString() + " in saving UserQuestion \n" + gson.toJson(userQuestion)));
                throw e;
            }
        }
    }


    /**
     * Writes every non-null part of a network response to local tables: the entity, learn units,
     * their usercards, deck cards, children, questions, question usercards and entity usercards.
     * It runs inside doOnNext on the thread that received the response, so a failing saveAll turns
     * into an onError before downstream sees the data.
     */
    public class SaveLessonsToDisk implements Action1<ResponseLessons> {

        @Override
        public void call(ResponseLessons responseLessons) {

            // Each part is saved through its own saveAll, so a null list or entity is simply
            // skipped.
            if (responseLessons.entity != null) responseLessons.entity.saveAll();
            if (responseLessons.learn_units != null) {
                for (int i = 0; i < responseLessons.learn_units.size(); i++) {
                    responseLessons.learn_units.get(i).saveAll();
                }
            }

            if (responseLessons.learn_unit_usercards != null) {
                for (int i = 0; i < responseLessons.learn_unit_usercards.size(); i++) {
                    responseLessons.learn_unit_usercards.get(i).saveAll();
                }
            }
            if (responseLessons.deckcards != null) {
                for (int i = 0; i < responseLessons.deckcards.size(); i++) {
                    responseLessons.deckcards.get(i).saveAll();
                }
            }

            if (responseLessons.children != null) {
                for (int i = 0; i < responseLessons.children.size(); i++) {
                    responseLessons.children.get(i).saveAll();
                }
            }

            if (responseLessons.questions != null) {
                for (int i = 0; i < responseLessons.questions.size(); i++) {
                    responseLessons.questions.get(i).saveAll();
                }
            }
            if (responseLessons.question_usercards != null) {
                for (int i = 0; i < responseLessons.question_usercards.size(); i++) {
                    responseLessons.question_usercards.get(i).saveAll();
                }
            }

            if (responseLessons.entity_usercards != null) {
                for (int i = 0; i < responseLessons.entity_usercards.size(); i++) {
                    responseLessons.entity_usercards.get(i).saveAll();
                }
            }
        }
    }
}
