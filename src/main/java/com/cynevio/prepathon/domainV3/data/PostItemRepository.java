/*
 * Fetches single items by id with GET requests: a full post, or only the metadata of a quiz or a
 * mock test. Ids are placed in the query string as given, and results are returned without any
 * local caching.
 */
package com.cynevio.prepathon.domainV3.data;

import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.domainV3.model.responsemodel.SinglePostResponse;
import com.cynevio.prepathon.helper.NetworkHelper;

import rx.Observable;

public class PostItemRepository {


    public PostItemRepository() {

    }



    public Observable<SinglePostResponse> fetchSinglePostItem(String postId){
        String url = Secrets.baseUrl + "/api/lms/items/posts?post_id=" + postId;
        return NetworkHelper.getRequest(url, SinglePostResponse.class);
    }


    /**
     * The quiz and mock lookups both add only_metadata=true and parse into the shared ResponseItem
     * type. The mock download that saves questions is MocksRepository.downloadMockData.
     */
    public Observable<ResponseItem> fetchSingleQuiz(String quizId) {
        String url = Secrets.baseUrl + "/api/lms/items/quizzes?quiz_id=" + quizId + "&only_metadata=true";
        return NetworkHelper.getRequest(url, ResponseItem.class);
    }


    public Observable<ResponseItem> fetchSingleMock(String mockId) {
        String url = Secrets.baseUrl + "/api/lms/items/mock_tests?mock_test_id=" + mockId + "&only_metadata=true";
        return NetworkHelper.getRequest(url, ResponseItem.class);
    }
}
