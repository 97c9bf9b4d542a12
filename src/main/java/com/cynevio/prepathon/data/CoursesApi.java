/*
 * Loads course lists and single courses from two sources: the local ActiveAndroid tables and the
 * course endpoint on the server. The combined methods emit the disk copy first and then the
 * network copy. Each network result is written back to the tables by SaveCoursesToDisk before any
 * later filtering. JoinedCoursesFilter can be applied afterwards to drop courses the user has
 * joined. leaveCourse posts a leave action and, only on HTTP 200, deletes the local user card for
 * that course.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseCourses;
import com.cynevio.prepathon.deserialiser.CoursesResponseParser;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CoursesApi {

  Gson gson = BaseApplication.gson;
  /**
   * Read once when the object is built, so an instance created before the user id is known keeps
   * whatever UsersApi.selfId() returned then.
   */
  long selfId = UsersApi.selfId();

  /**
   * Concat subscribes to the network source only after the disk source completes, so a subscriber
   * gets the cached list first and then the fresh one.
   */
  public Observable<ResponseCourses> getCourses() {
    return Observable.concat(
        getCoursesFromDisk().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
        getCoursesFromNetwork().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()));
  }

  public Observable<ResponseCourses> getCoursesFromNetwork() {
    // The user parameter is left out when selfId is 0.
    String url = Secrets.baseUrl + "/api/coursesv2?path=/courses" + (selfId!=0?"&user="+selfId:"");
    // doOnNext runs before map, so every child the server returns is saved, including ones the map
    // step then filters out.
    return NetworkHelper.get(url).flatMap(
        new CoursesResponseParser(gson)).doOnNext(new SaveCoursesToDisk()).map(responseCourses -> {
      List<Entity> courses = new ArrayList<>();
      if(responseCourses.children != null)
        for (int i = 0; i < responseCourses.children.size(); i++) {
          // Keeps only children of type COURSE with a non-zero state, the same rule
          // getCoursesFromDisk applies in its query; the order then comes from Entity's own
          // compareTo.
          if (responseCourses.children.get(i).content_type.equals("COURSE") && responseCourses.children.get(i).state != 0)
            courses.add(responseCourses.children.get(i));
        }
      Collections.sort(courses);
      // Replaces the list on the parsed object itself, so the object that was saved and the one
      // emitted are the same instance.
      responseCourses.children = courses;

      return responseCourses;
    });
  }

  /**
   * first(predicate) takes the first emission that has both an entity and user cards. If the disk
   * copy has both, the subscription ends before the network source is subscribed. If neither copy
   * qualifies, RxJava 1 signals NoSuchElementException.
   */
  public Observable<ResponseCourses> getCourse(long courseId) {
    return Observable.concat(
        getCourseFromDisk(courseId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
        getCourseFromNetwork(courseId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())).
        first(responseCourses -> responseCourses.entity != null && responseCourses.entity_usercards!=null);
  }

  public Observable<ResponseCourses> getCourseFromNetwork(long courseId) {
    // Unlike the list URL, %d always sends user_id, so a selfId of 0 goes out as 0.
    String url = String.format(Locale.ENGLISH, "%s/api/coursesv2?id=%d&user_id=%d", Secrets.baseUrl,
        courseId, selfId);

    return NetworkHelper.get(url).flatMap(
        new CoursesResponseParser(gson)).doOnNext(new SaveCoursesToDisk());
  }

  public Observable<ResponseCourses> getCourseFromDisk(final long courseId) {
    return Observable.create(new Observable.OnSubscribe<ResponseCourses>() {
      @Override public void call(Subscriber<? super ResponseCourses> subscriber) {
        // Either lookup may find nothing. The emitted object then has a null entity, or user cards
        // left as the constructor set them, and getCourse skips it.
        Entity course = new Select().from(Entity.class).where("Entity_id = ?", courseId).executeSingle();
        if(course != null)
          course.populateAll();
        EntityUsercard usercourse = new Select().from(EntityUsercard.class).where("Card_key = ?",
            courseId).executeSingle();

        ResponseCourses responseCourses = new ResponseCourses();
        responseCourses.entity = course;
        if(usercourse != null) {
          usercourse.populateAll();
          responseCourses.entity_usercards = Arrays.asList(usercourse);
        }
        if(!subscriber.isUnsubscribed()) {
          subscriber.onNext(responseCourses);
          subscriber.onCompleted();
        }
      }
    });
  }

  public Observable<ResponseCourses> getCoursesFromDisk() {
    return Observable.create(new Observable.OnSubscribe<ResponseCourses>() {
      @Override public void call(Subscriber<? super ResponseCourses> subscriber) {
        // Mirrors the network filter (type COURSE, state not 0), ordered by Order_no ascending.
        List<Entity> courses = new Select().from(Entity.class).where("Content_type = ?", "COURSE")
            .where("State != ?", 0).orderBy("Order_no ASC").execute();

        List<EntityUsercard> userCourses = new ArrayList<>();

        if(courses!=null) {
          for (int i = 0; i < courses.size(); i++) {
            courses.get(i).populateAll();
            // One extra query per course to find the user card whose Card_key equals the course's
            // entity_id; courses without a card add nothing to userCourses.
            EntityUsercard usercourse = new Select().from(EntityUsercard.class).where("Card_key = ?",
                courses.get(i).entity_id).executeSingle();
            if(usercourse != null)
              userCourses.add(usercourse);
          }
        }

        ResponseCourses responseCourses = new ResponseCourses(courses, userCourses);

        subscriber.onNext(responseCourses);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Writes every non-null part of a response (entity, children, user cards, labels) inside one
   * transaction, so a failure partway saves none of them.
   */
  public class SaveCoursesToDisk implements Action1<ResponseCourses> {

    public SaveCoursesToDisk() {

    }

    @Override public void call(ResponseCourses responseCourses) {
      if(responseCourses == null)
        return;
      ActiveAndroid.beginTransaction();
      try {
        if(responseCourses.entity!=null)
          responseCourses.entity.saveAll();
        if(responseCourses.children!=null)
          for (int i = 0; i < responseCourses.children.size(); i++)
            responseCourses.children.get(i).saveAll();
        if(responseCourses.entity_usercards!=null)
          for (int i = 0; i < responseCourses.entity_usercards.size(); i++)
            responseCourses.entity_usercards.get(i).saveAll();
        if(responseCourses.labels!=null)
          for(int i=0;i<responseCourses.labels.size();i++)
            responseCourses.labels.get(i).saveAll();
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        // Runs even when a save throws; without setTransactionSuccessful having been reached, the
        // transaction is rolled back.
        ActiveAndroid.endTransaction();
      }
    }
  }

  /**
   * Deletes every stored COURSE entity no matter what the response contains; the response only
   * decides whether anything runs, since a null one skips the delete.
   */
  public class DeleteCoursesFromDisk implements Action1<ResponseCourses> {

    public DeleteCoursesFromDisk() {

    }

    @Override public void call(ResponseCourses responseCourses) {
      if(responseCourses == null)
        return;
      ActiveAndroid.beginTransaction();
      try {
        new Delete().from(Entity.class).where("Content_type = ?", "COURSE").execute();
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        ActiveAndroid.endTransaction();
      }
    }
  }

  /**
   * Example: user cards with card_key 5 (joined) and 7 (not joined), and children with ids 5, 7
   * and 9, leave children 7 and 9. The input object is modified and returned.
   */
  public static class JoinedCoursesFilter implements Func1<ResponseCourses, ResponseCourses> {

    /**
     * Skips the courses which the user has joined.
     */
    @Override public ResponseCourses call(ResponseCourses responseCourses) {
      List<Entity> coursesNotJoined = new ArrayList<>();
      // Only cards marked joined go into the set, so a card that exists but is not joined does not
      // hide its course.
      HashSet<Long> userCoursesSet = new HashSet<>();

      if(responseCourses.entity_usercards!=null)
        for(int i=0;i<responseCourses.entity_usercards.size();i++) {
          if(responseCourses.entity_usercards.get(i).joined)
            userCoursesSet.add(responseCourses.entity_usercards.get(i).card_key);
        }

      if(responseCourses.children != null)
        for(int i=0;i<responseCourses.children.size();i++) {
          if(!userCoursesSet.contains(responseCourses.children.get(i).entity_id))
            coursesNotJoined.add(responseCourses.children.get(i));
        }

      responseCourses.children = coursesNotJoined;

      return responseCourses;
    }
  }

  public Entity getEntity(long courseId) {
    return new Select().from(Entity.class).where("Entity_id = ?", courseId).executeSingle();
  }

  /**
   * The Boolean is true only on HTTP 200. Any other code becomes an error built by parsing the
   * body as a BaseException, and reading or parsing failures are passed on as errors.
   */
  public Observable<Boolean> leaveCourse(final long courseId, long userId) {
    String url = Secrets.baseUrl + "/api/coursesv2";
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("action", "leave");
    jsonObject.addProperty("course_id", courseId);
    jsonObject.addProperty("user_id", userId);
    return NetworkHelper.post(url, jsonObject).flatMap(response -> {
      Observable<Boolean> o;
      try {
        int responseCode = response.code();
        String responseString = response.body().string();
        o = responseCode == 200 ? Observable.just(true) : Observable.error(gson.fromJson(responseString, BaseException.class));
      } catch (Exception e) {
        o = Observable.error(e);
      }
      return o;
    }).doOnNext(aBoolean -> {
      // Reached only after a successful leave, and removes the local user card so cached reads no
      // longer show the course as joined.
      ActiveAndroid.beginTransaction();
      try {
        new Delete().from(EntityUsercard.class).where("Card_key = ?",
            courseId).execute();
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        ActiveAndroid.endTransaction();
      }
    });
  }

}
