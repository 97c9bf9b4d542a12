/*
 * Builds GET URLs for the stream and expert answer and question lists and hands each to
 * NetworkHelper, which returns an Observable of the given response class. A next-page call uses
 * the same URL with the previous page's last score and an older direction appended.
 */
package com.cynevio.prepathon.vqa;

import android.net.Uri;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.vqa.responsemodel.ResponseAnswersList;
import com.cynevio.prepathon.vqa.responsemodel.ResponseQuestionsList;

import java.util.Locale;

import rx.Observable;

/**
 * The Q&A calls of the stream feed: answers and questions of a stream, answers of an expert, each
 * paged older by the last score of the previous page. Asking a question and the joined channels
 * come from the domainV3 api.
 */
public class VqaApi extends com.cynevio.prepathon.domainV3.data.VqaApi {

    public Observable<ResponseAnswersList> getAnswersInStream(String stream) {
        return NetworkHelper.getRequest(streamUrl("answers", stream), ResponseAnswersList.class);
    }

    public Observable<ResponseAnswersList> getNextPageOfAnswersInStream(String stream, long lastScore) {
        return NetworkHelper.getRequest(olderThan(streamUrl("answers", stream), lastScore), ResponseAnswersList.class);
    }

    public Observable<ResponseQuestionsList> getQuestionsInStream(String stream) {
        return NetworkHelper.getRequest(streamUrl("questions", stream), ResponseQuestionsList.class);
    }

    public Observable<ResponseQuestionsList> getNextPageOfQuestionsInStream(String stream, long lastScore) {
        return NetworkHelper.getRequest(olderThan(streamUrl("questions", stream), lastScore), ResponseQuestionsList.class);
    }

    public Observable<ResponseAnswersList> getAnswersByExpert(long expertUserId) {
        return NetworkHelper.getRequest(expertUrl(expertUserId), ResponseAnswersList.class);
    }

    public Observable<ResponseAnswersList> getNextPageOfAnswersByExpert(long expertUserId, long lastScore) {
        return NetworkHelper.getRequest(olderThan(expertUrl(expertUserId), lastScore), ResponseAnswersList.class);
    }

    private String streamUrl(String kind, String stream) {
        // Locale.ENGLISH keeps the formatted digits ASCII. A null stream is sent as empty, and the
        // stream name is URL-encoded so characters such as spaces or ampersands cannot break the
        // query. The user token is read from stored preferences on every call.
        return String.format(Locale.ENGLISH, "%s/api/vqa/%s?stream=%s&user_token=%s", Secrets.baseUrl, kind,
                Uri.encode(stream == null ? "" : stream), SharedPreferenceHelper.getPgUserId(BaseApplication.context));
    }

    /**
     * Same query shape as the stream URLs, but keyed by expert id instead of stream name.
     */
    private String expertUrl(long expertUserId) {
        return String.format(Locale.ENGLISH, "%s/api/vqa/answers?expert_id=%d&user_token=%s", Secrets.baseUrl,
                expertUserId, SharedPreferenceHelper.getPgUserId(BaseApplication.context));
    }

    /**
     * Appends with "&" because every base URL here already carries a query string; for example,
     * lastScore 1520 adds "&last_score=1520&direction=older".
     */
    private String olderThan(String url, long lastScore) {
        return String.format(Locale.ENGLISH, "%s&last_score=%d&direction=older", url, lastScore);
    }
}
