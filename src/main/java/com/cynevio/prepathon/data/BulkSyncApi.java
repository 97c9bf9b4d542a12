/*
 * Uploads locally unsynced progress to the questions endpoint and stores what the server returns.
 * Two entry points collect pending records into a BulkSyncRequest: one for a single lesson and its
 * topic, one for a whole course. Both pass the request through QuestionTupleFunc, which attaches
 * question time tuples, and then UploadFuncClass. UploadFuncClass posts the request as JSON and
 * parses the reply with BulkSyncResponseParser. It then saves the returned usercards in one
 * ActiveAndroid transaction through SaveToDisk, posts bus events and deletes the time tuples the
 * server echoes back.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.BulkSyncRequest;
import com.cynevio.prepathon.data.model.ResponseBulkSync;
import com.cynevio.prepathon.domainV1.events.UserSectionsUpdatedEvent;
import com.cynevio.prepathon.domainV1.events.UsercardUpdatedEvent;
import com.cynevio.prepathon.helper.JavaHelper;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

public class BulkSyncApi {
  private LessonsApi lessonsApi;
  private TopicsApi topicsApi;
  private EntityApi entityApi;
  private Gson gson;

  public BulkSyncApi() {
    lessonsApi = new LessonsApi();
    topicsApi = new TopicsApi();
    entityApi = new EntityApi();
    gson = BaseApplication.gson;
  }

  /**
   * Uploads unsynced LessonsAPI and corresponding TopicsAPI
   *
   * @param topic_id the topic_id of to check for unsynced items
   * @param lesson_id the lesson_id to check for unsynced items
   */
  public Observable<ResponseBulkSync> uploadUnsyncedLessons(long topic_id, long lesson_id, long course_id, long section_id) {
    return getUnSyncedLessonCards(topic_id, lesson_id, course_id, section_id)
        .flatMap(new QuestionTupleFunc())
        .flatMap(request -> {
          // Unlike uploadAllUnsynced, an empty request is not an error here: the chain emits an
          // empty ResponseBulkSync with no network call and no retry.
          if ((request.entity_usercards != null && !request.entity_usercards.isEmpty()) ||
              (request.quiz_usercards != null && !request.quiz_usercards.isEmpty()) ||
              (request.question_usercards != null && !request.question_usercards.isEmpty()) ||
              (request.question_time_tuples != null && !request.question_time_tuples.isEmpty())) {
            return Observable.just(request).flatMap(new UploadFuncClass());
          } else {
            return Observable.just(new ResponseBulkSync());
          }
        });
  }

  private Observable<BulkSyncRequest> getUnSyncedLessonCards(long topic_id, long lesson_id, long course_id, long section_id) {
    // zip emits only once each source has emitted, so if any source completes without an item
    // nothing is uploaded; a null topic or lesson usercard becomes an empty list so ZipFuncClass
    // always receives lists.
    return Observable.zip(topicsApi.getUnsyncedUserTopicsByTopicId(topic_id)
            .flatMap(usercard ->
                Observable.just(usercard != null ? Arrays.asList(usercard) : new ArrayList<EntityUsercard>()))
        , lessonsApi.getUnSyncedUserLessonByLessonId(lesson_id, course_id, topic_id, section_id)
            .flatMap(usercard ->
                Observable.just(usercard != null ? Arrays.asList(usercard) : new ArrayList<EntityUsercard>()))
        , lessonsApi.getUnSyncedUserQuestionsByLessonId(lesson_id)
        , new ZipFuncClass());
  }

  /**
   * uploads all entity usercards and questions that are not synced for a course
   *
   * @param course_id of which to upload unsynced entity usercards and questions
   */
  public Observable<ResponseBulkSync> uploadAllUnsynced(long course_id) {
    // The course's entity usercards go into quiz_usercards and its questions into
    // question_usercards; entity_usercards is not assigned on this path.
    return Observable.zip(entityApi.getUnsyncedEntityUsercards(course_id), lessonsApi.getUnSyncedUserQuestionsByCourseId(course_id),
        (usercards, questions) -> {
          BulkSyncRequest r = new BulkSyncRequest();
          r.quiz_usercards = usercards;
          r.question_usercards = questions;
          return r;
        })
        .flatMap(request -> {
          // At least one of question or quiz usercards must be non-empty, or the chain fails with a
          // BaseException. These errors also pass through the retryWhen below.
          if ((request.question_usercards != null && !request.question_usercards.isEmpty()) ||
              (request.quiz_usercards != null && !request.quiz_usercards.isEmpty())) {
            return Observable.just(request);
          } else {
            return Observable.error(new BaseException("No Usercards"));
          }
        })
        .flatMap(new QuestionTupleFunc())
        .flatMap(new UploadFuncClass())
        .retryWhen(new RetryWithDelayFunc(3, 3000));
  }


  /**
   * Assigns the zipped lists by position: topic usercards to entity_usercards, lesson usercards to
   * quiz_usercards, questions to question_usercards.
   */
  class ZipFuncClass implements Func3<List<EntityUsercard>, List<EntityUsercard>, List<UserQuestion>, BulkSyncRequest> {
    @Override
    public BulkSyncRequest call(List<EntityUsercard> userTopics, List<EntityUsercard> userLessons, List<UserQuestion> userQuestions) {
      BulkSyncRequest request = new BulkSyncRequest();
      request.entity_usercards = userTopics;
      request.quiz_usercards = userLessons;
      request.question_usercards = userQuestions;
      return request;
    }
  }

  class QuestionTupleFunc implements Func1<BulkSyncRequest, Observable<BulkSyncRequest>> {
    @Override
    public Observable<BulkSyncRequest> call(BulkSyncRequest request) {
      if (request.question_usercards != null && !request.question_usercards.isEmpty()) {
        long[] question_ids = new long[request.question_usercards.size()];
        // card_key is used as the question id; e.g. two question usercards with card_key 11 and 12
        // give {11, 12}.
        for (int i = 0; i < request.question_usercards.size(); i++) {
          question_ids[i] = request.question_usercards.get(i).card_key;
        }

        // delete old ones and get latest ones
        lessonsApi.cleanQuestionTimeTuple(question_ids).subscribe();
        // The clean call runs on its own subscription; the returned observable carries only these
        // fetched tuples, set on the same request object.
        return lessonsApi.getAllQuestionTimeTuples(question_ids)
            .map(question_time_tuples -> {
              request.question_time_tuples = question_time_tuples;
              return request;
            });

      } else {
        // Requests without question usercards pass through unchanged, leaving question_time_tuples
        // as it was.
        return Observable.just(request);
      }
    }
  }

  class UploadFuncClass implements Func1<BulkSyncRequest, Observable<ResponseBulkSync>> {
    @Override
    public Observable<ResponseBulkSync> call(BulkSyncRequest request) {
      String url = Secrets.baseUrl + "/api/questions";

      // The steps run in order: parse, save, then events; an error from the parser stops both
      // doOnNext steps.
      return NetworkHelper.post(url, gson.toJson(request))
          .flatMap(new BulkSyncResponseParser())
          .doOnNext(new SaveToDisk())
          .doOnNext(response -> {
            // Posted for every parsed response, even when quiz_usercards is null.
            BaseApplication.bus.post(new UsercardUpdatedEvent(response.quiz_usercards));

            if (response.question_time_tuples != null) {
              // Tuples echoed by the server are deleted locally, and the delete runs on its own
              // subscription.
              lessonsApi.deleteQuestionTimeTuple(JavaHelper.toArray(response.question_time_tuples)).subscribe();
            }
          });
    }
  }

  /**
   * Forwards a trigger_events array, when present, to AnalyticsApi; a missing key or a non-array
   * value is skipped, and JSON errors are printed and swallowed so the sync result is unaffected.
   */
  private void triggerEvents(String responseString) {
    try {
      JSONObject responseJson = new JSONObject(responseString);

      if (responseJson.has("trigger_events") && responseJson.get("trigger_events") instanceof JSONArray) {

        JSONArray triggerEvents = responseJson.getJSONArray("trigger_events");
        AnalyticsApi.trackServerEvents(triggerEvents);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public class BulkSyncResponseParser implements Func1<Response, Observable<ResponseBulkSync>> {
    @Override
    public Observable<ResponseBulkSync> call(Response response) {
      Observable<ResponseBulkSync> return_response;
      try {
        String responseString = response.body().string();
        if (response.code() == 200) {
          // 200 is successful
          triggerEvents(responseString);
          // Trigger events are sent before the body is mapped, so they fire even if gson then
          // throws and the catch emits an error.
          return_response = Observable.just(gson.fromJson(responseString, ResponseBulkSync.class));
        } else {
          // Non-200 bodies are read as a BaseException; if the body does not parse, the catch
          // emits that parse exception instead.
          BaseException exception = gson.fromJson(responseString, BaseException.class);
          return_response = Observable.error(exception);
        }
      } catch (Exception e) {
        e.printStackTrace();
        return_response = Observable.error(e);
      }

      return return_response;
    }
  }

  /**
   * Saves every returned usercard group in one transaction. If any save throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the whole batch back. The
   * exception then leaves doOnNext as an error.
   */
  public class SaveToDisk implements Action1<ResponseBulkSync> {

    @Override
    public void call(ResponseBulkSync response) {
      ActiveAndroid.beginTransaction();
      try {
        if (response.course_usercards != null) {
          for (int i = 0; i < response.course_usercards.size(); i++) {
            response.course_usercards.get(i).saveAll();
          }
        }

        if (response.entity_usercards != null) {
          // Entity usercards are saved through topicsApi rather than with saveAll.
          topicsApi.saveUserTopicsSync(response.entity_usercards);
        }

        if (response.quiz_usercards != null) {
          for (int i = 0; i < response.quiz_usercards.size(); i++) {
            response.quiz_usercards.get(i).saveAll();
          }
        }

        if (response.section_usercards != null) {
          for (int i = 0; i < response.section_usercards.size(); i++) {
            response.section_usercards.get(i).saveAll();
          }
          // The section event is posted inside the transaction, before it is committed.
          BaseApplication.bus.post(new UserSectionsUpdatedEvent(response.section_usercards));
        }

        if (response.question_usercards != null) {
          for (int i = 0; i < response.question_usercards.size(); i++) {
            response.question_usercards.get(i).saveAll();
          }
        }
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        ActiveAndroid.endTransaction();
      }
    }
  }
}
