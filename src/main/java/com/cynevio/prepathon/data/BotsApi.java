/*
 * Fetches the bot listing for a course. getBots builds the request URL, sends it with
 * NetworkHelper.get, and passes each Response to BotsParser. The parser turns a 200 body into a
 * ResponseBot and any other status into an error carrying a BaseException parsed from the body.
 */
package com.cynevio.prepathon.data;

import com.google.gson.Gson;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseBot;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.models.BaseException;

import java.util.Locale;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;

public class BotsApi {
  private Gson gson;
  private long selfId;

  public BotsApi() {
    gson = BaseApplication.gson;
    // Read once at construction, so every URL built by this instance uses this same user id.
    selfId = UsersApi.selfId();
  }

  private String getUrl(long course_id) {
    String url = String.format(Locale.ENGLISH, "%s/api/bots/in_course?course_id=%d", Secrets.baseUrl, course_id);
    // Zero means no user, and the user_id parameter is then omitted; e.g. course 5 with selfId 0
    // gives "…/api/bots/in_course?course_id=5".
    if (selfId != 0) {
      url += String.format(Locale.ENGLISH, "&user_id=%s", selfId);
    }
    return url;
  }

  /**
   * returns bot listing for a course
   *
   * @return Observable ResponseBot
   */
  public Observable<ResponseBot> getBots(long course_id) {
    String url = getUrl(course_id);
    return NetworkHelper.get(url)
        .flatMap(new BotsParser());
  }

  public class BotsParser implements Func1<Response, Observable<ResponseBot>> {

    @Override
    public Observable<ResponseBot> call(Response response) {
      Observable<ResponseBot> return_response;
      try {
        // The body is read before the status check because error bodies are parsed too; a failed
        // read or parse falls into the catch and becomes an error emission.
        String responseString = response.body().string();
        if (response.code() == 200) {
          // 200 is successful
          return_response = Observable.just(BaseApplication.gson.fromJson(responseString, ResponseBot.class));
        } else {
          BaseException exception = BaseApplication.gson.fromJson(responseString, BaseException.class);
          return_response = Observable.error(exception);
        }
      } catch (Exception e) {
        e.printStackTrace();
        return_response = Observable.error(e);
      }

      return return_response;
    }
  }
}
