/*
 * Fetches a course leaderboard from the server as a GET request, passing the course, a filter and
 * the current user. The four-argument overload also sends a last score and a direction, for
 * reading the board relative to a given score. Both overloads share LeaderboardParser. It turns
 * HTTP 200 into a ResponseLeaderboard and any other status into a BaseException error.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseLeaderboard;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.models.BaseException;

import java.util.Locale;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;

public class LeaderboardApi {

  public Observable<ResponseLeaderboard> getLeaderboard(long courseId, String filter, long points, String direction) {
    // UsersApi.selfId() is read on each call, not cached in a field as the other API classes do.
    // The %s placeholders format the long values as plain decimal text.
    String url = String.format(Locale.ENGLISH, "%s/api/leaderboard?parent_key=%s&filter_by=%s&user_key=%s&last_score=%s&direction=%s", Secrets.baseUrl, courseId, filter, UsersApi.selfId(), points, direction);
    return NetworkHelper.get(url).flatMap(new LeaderboardParser());
  }

  public Observable<ResponseLeaderboard> getLeaderboard(long courseId,String filter) {
    String url = String.format(Locale.ENGLISH, "%s/api/leaderboard?parent_key=%s&filter_by=%s&user_key=%s", Secrets.baseUrl, courseId, filter, UsersApi.selfId());
    return NetworkHelper.get(url).flatMap(new LeaderboardParser());
  }

  public class LeaderboardParser implements Func1<Response, Observable<ResponseLeaderboard>> {

    @Override
    public Observable<ResponseLeaderboard> call(Response response) {
      Observable<ResponseLeaderboard> o;
      try {
        String responseString = response.body().string();
        o = response.code() == 200 ? Observable.just(BaseApplication.gson.fromJson(responseString, ResponseLeaderboard.class)) : Observable.error(BaseApplication.gson.fromJson(responseString, BaseException.class));
      } catch (Exception e) {
        // The failure is printed and also passed downstream as an error, so a subscriber still
        // receives it.
        e.printStackTrace();
        o = Observable.error(e);
      }
      return o;
    }
  }

}
