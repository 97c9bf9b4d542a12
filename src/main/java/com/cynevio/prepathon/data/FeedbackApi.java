/*
 * Sends user feedback to the server's feedback endpoint, with the kind chosen by the action field
 * of a JSON POST body. The password-link and lesson-feedback calls parse the reply through
 * FeedbackResponseParser. They emit a ResponseFeedback on HTTP 200 and an error otherwise. The
 * app, help and question reports emit only whether the status was 200 and never turn a bad status
 * into an error. Lesson feedback also saves any lesson user cards the server sends back.
 */
package com.cynevio.prepathon.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseFeedback;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class FeedbackApi {

  Gson gson = BaseApplication.gson;
  /**
   * Read once at construction and sent as user_id by every call except the password-link request,
   * which sends only the username.
   */
  long selfId = UsersApi.selfId();

  public Observable<ResponseFeedback> createForgotPasswordFeedback(String username) {
    String url = Secrets.baseUrl + "/api/feedback";
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("action", "request_password_link");
    jsonObject.addProperty("username",username);
    return NetworkHelper.post(url, jsonObject).flatMap(new FeedbackResponseParser());
  }

  public Observable<Boolean> createAppFeedback(String phone,String email,String feedback){
    String url = Secrets.baseUrl + "/api/feedback";
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("action", "feedback");
    jsonObject.addProperty("user_id",selfId);
    jsonObject.addProperty("phone_no",phone);
    jsonObject.addProperty("email",email);
    jsonObject.addProperty("feedback",feedback);
    return NetworkHelper.post(url, jsonObject).flatMap(new Func1<Response, Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call(Response response) {
        // The body is closed unread, since only the status code matters; a non-200 reply becomes
        // false, not an error.
        response.body().close();
        return Observable.just(response.code() == 200);
      }
    });
  }

  public Observable<Boolean> createHelpFeedback(String phone,String email,String problem){
    String url = Secrets.baseUrl + "/api/feedback";
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("action", "feedback");
    jsonObject.addProperty("user_id",selfId);
    jsonObject.addProperty("phone_no",phone);
    jsonObject.addProperty("email",email);
    jsonObject.addProperty("problem",problem);
    return NetworkHelper.post(url, jsonObject).flatMap(new Func1<Response, Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call(Response response) {
        response.body().close();
        return Observable.just(response.code() == 200);
      }
    });
  }

  public Observable<Boolean> reportQuestion(long questionId, String reason, String comment) {
    String url = Secrets.baseUrl + "/api/feedback";
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("action", "question_feedback");
    jsonObject.addProperty("user_id",selfId);
    jsonObject.addProperty("question_id", questionId);
    jsonObject.addProperty("reason", reason);
    jsonObject.addProperty("user_comment", comment);
    return NetworkHelper.post(url, jsonObject).flatMap(new Func1<Response, Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call(Response response) {
        response.body().close();
        return Observable.just(response.code() == 200);
      }
    });
  }

  public Observable<ResponseFeedback> createCardFeedback(long lessonId, boolean isLike) {
    String url = Secrets.baseUrl + "/api/feedback";
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("action","lesson_feedback");
    jsonObject.addProperty("lesson_id",lessonId);
    jsonObject.addProperty("user_id",selfId);
    jsonObject.addProperty("liked",isLike);

    // The parsed reply goes to SaveUserLessonsToDisk before it reaches the subscriber, so the
    // local lesson cards are updated first.
    return NetworkHelper.post(url, jsonObject).flatMap(new FeedbackResponseParser()).doOnNext(new SaveUserLessonsToDisk());
  }

  class FeedbackResponseParser implements Func1<Response,Observable<ResponseFeedback>> {

    @Override
    public Observable<ResponseFeedback> call(Response response) {
      Observable<ResponseFeedback> o;
      try {
        String responseString = response.body().string();
        // The body is read once and then parsed either as the success type or as a BaseException,
        // depending on the status; a read or parse failure becomes an error too.
        o = (response.code() == 200) ? Observable.just(gson.fromJson(responseString, ResponseFeedback.class)) : Observable.error(gson.fromJson(responseString, BaseException.class));
      } catch (Exception e) {
        o = Observable.error(e);
      }
      return o;
    }
  }

  class SaveUserLessonsToDisk implements Action1<ResponseFeedback>{
    @Override
    public void call(ResponseFeedback responseFeedback) {
      // Each returned lesson user card is saved on its own, with no shared transaction, so a
      // failure partway leaves the earlier ones saved.
      if(responseFeedback!=null&&responseFeedback.lesson_usercards!=null)
        for(int i=0;i<responseFeedback.lesson_usercards.size();i++){
          responseFeedback.lesson_usercards.get(i).saveAll();
        }
    }
  }
}
