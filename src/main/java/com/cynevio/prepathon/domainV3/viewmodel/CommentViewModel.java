/*
 * Fetches and pages comments through CommentRepository and passes create and delete calls straight
 * through to it. Only the first-page load reports progress and an error message. Both page loads
 * map the raw response into a CommentListModel built from its pagination, users, comments and
 * usercards.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.CommentRepository;
import com.cynevio.prepathon.domainV3.model.CommentListModel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseComment;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class CommentViewModel {

    private CommentRepository commentRepository;

    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String> error_txt;

    public CommentViewModel() {
        commentRepository = new CommentRepository();
        progressIndicator = BehaviorSubject.create(false);
        error_txt = PublishSubject.create();
    }

    /**
     * Progress turns off at the first emitted response, not at completion. doOnError sits above
     * map, so a failure inside the map step reaches the subscriber without emitting error text or
     * resetting progress.
     */
    public Observable<CommentListModel> getFirstPageOfComments(String commentableKey) {
        return getComments(commentableKey)
                .doOnSubscribe(() -> progressIndicator.onNext(true))
                .doOnNext(responseComment -> progressIndicator.onNext(false))
                .doOnError(throwable -> {
                    // The message is the same fixed text whatever the throwable was.
                    error_txt.onNext("Something went wrong");
                    progressIndicator.onNext(false);
                })
                .map(responseComment -> new CommentListModel(responseComment.pagination, responseComment.users, responseComment.comments, responseComment.usercards));
    }

    /**
     * Follows next_page_url with no progress or error reporting; the result is mapped the same way
     * as the first page.
     */
    public Observable<CommentListModel> getNextPageOfComments(String next_page_url) {
        return getMoreComments(next_page_url)
                .doOnSubscribe(() -> {

                })
                .doOnNext(responseComment -> {

                })
                .doOnError(throwable -> {

                })
                .map(responseComment -> new CommentListModel(responseComment.pagination, responseComment.users, responseComment.comments, responseComment.usercards));
    }

    public Observable<CommentRepository.ResponseCommentAction> createComment(String comment, String itemKey, List<User> mentionUsers) {
        return commentRepository.createComment(comment, itemKey, mentionUsers);
    }

    public Observable<CommentRepository.ResponseCommentAction> deleteComment(long comment_id) {
        return commentRepository.deleteComment(comment_id);
    }



    /**
     * Raw response without the CommentListModel mapping; getFirstPageOfComments builds on this.
     */
    public Observable<ResponseComment> getComments(String courseItemKey) {
        return commentRepository.getComments(courseItemKey);
    }

    public Observable<ResponseComment> getMoreComments(String url) {
        return commentRepository.getMoreComments(url);
    }


    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }

    public Observable<String> getErrorMessage() {
        return error_txt.asObservable();
    }
}
