/*
 * Presenter for a post's comment screen. Each public method starts an RxJava request through the
 * posts or comments API, or through the image upload helper, and reports progress, data and errors
 * back through the MVPView callbacks. Every subscription goes into one shared
 * CompositeSubscription. Creating a comment with an image runs in two steps: the upload comes
 * first and yields a public id, which then goes into the comment request. The logged-in user, read
 * once in the constructor, is added to the user list of each created comment's response.
 */
package com.cynevio.prepathon.domainV1.comments;

import android.content.Context;
import android.net.Uri;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.data.CommentsApi;
import com.cynevio.prepathon.data.PostsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseComments;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.domainV2.model.PinPostEvent;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.Post;
import com.cynevio.prepathon.models.User;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommentsPresenter {
    /**
     * Receives every callback. Calls that come from a request result pass through
     * observeOn(mainThread) in all methods except pinPost.
     */
    MVPView mvpView;
    PostsApi postsApi;
    CommentsApi commentsApi;
    /**
     * Collects the subscription of every request started by this presenter.
     */
    CompositeSubscription compositeSubscription;
    /**
     * Read once in the constructor, so each comment created later is credited to this same user
     * object.
     */
    User loggedInUser;
    long courseId;

    /**
     * Each presenter builds its own API instances instead of sharing them.
     */
    public CommentsPresenter(MVPView mvpView, long courseId) {
        this.mvpView = mvpView;
        this.courseId = courseId;
        postsApi = new PostsApi();
        commentsApi = new CommentsApi();
        compositeSubscription = new CompositeSubscription();
        loggedInUser = UsersApi.self();
    }

    /**
     * Requests the next page of comments after lastScore and hands it to addComments, so it is
     * added to the list rather than replacing it. Progress is hidden on the first result or on an
     * error.
     */
    public void loadMore(long postId, long lastScore) {
        mvpView.showProgress(true);
        Subscription subscription = commentsApi.loadMoreCommentsOfPostFromNetwork(postId, lastScore).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseComments>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.showProgress(false);
                        mvpView.showError(e, null);
                    }

                    @Override
                    public void onNext(ResponseComments responseComments) {
                        mvpView.showProgress(false);
                        mvpView.addComments(responseComments);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * A null imageUri skips the upload and creates the comment at once with an empty public id.
     * Otherwise the upload's emitted public id decides whether the comment request is sent. Both
     * progress indicators stay on until one of the result paths turns them off.
     */
    public void createComment(String clientId, String content, long postId, Uri imageUri) {
        mvpView.showToolbarProgress(true);
        mvpView.showCreateProgress(true);

        if (imageUri != null)
            compositeSubscription.add(ImageHelper.uploadImage(imageUri, mvpView.getContext().getContentResolver())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mvpView.showToolbarProgress(false);
                            mvpView.showCreateProgress(false);
                            mvpView.showError(e, null);
                            // Puts the typed text and image back into the input so the user can
                            // retry.
                            mvpView.prefillComment(content, imageUri);
                        }

                        @Override
                        public void onNext(String publicId) {
                            // Only a non-null, non-empty id continues to the comment request. Any
                            // other id clears both progress indicators and shows an error with a
                            // null throwable.
                            if (publicId != null && !publicId.isEmpty())
                                createComment(clientId, content, postId, imageUri, publicId);
                            else {
                                mvpView.showToolbarProgress(false);
                                mvpView.showCreateProgress(false);
                                mvpView.showError(null, null);
                            }
                        }
                    }));
        else
            createComment(clientId, content, postId, imageUri, "");
    }

    /**
     * doOnNext sits before observeOn, so the author is added on the IO thread before addComment
     * sees the response. If the server sent no users list, a new list is created first.
     */
    private void createComment(String clientId, String content, long postId, Uri imageUri, String publicId) {
        // Add the current user so the new comment can show its author
        Subscription subscription = commentsApi.createComment(clientId, content, postId, publicId).doOnNext(responseComments -> {
            if (responseComments.users == null)
                responseComments.users = new ArrayList<>();
            responseComments.users.add(loggedInUser);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseComments>() {
                    @Override
                    public void onCompleted() {
                        // Progress is cleared and the input emptied only in onCompleted, which
                        // follows addComment. A failed request goes to onError instead, and the
                        // input is refilled there.
                        mvpView.showToolbarProgress(false);
                        mvpView.showCreateProgress(false);
                        mvpView.prefillComment("", null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.showToolbarProgress(false);
                        mvpView.showCreateProgress(false);
                        mvpView.showError(e, null);
                        mvpView.prefillComment(content, imageUri);
                    }

                    @Override
                    public void onNext(ResponseComments responseComments) {
                        mvpView.addComment(responseComments);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * A pull-to-refresh variant: it uses the refresh indicator and replaces the whole list through
     * updateComments.
     */
    public void getCommentsFromNetwork(long postId) {
        mvpView.showRefreshProgress(true);
        Subscription subscription = commentsApi.getCommentsOfPostFromNetwork(postId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseComments>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.showRefreshProgress(false);
                        mvpView.showError(e, null);
                    }

                    @Override
                    public void onNext(ResponseComments responseComments) {
                        mvpView.showRefreshProgress(false);
                        mvpView.updateComments(responseComments);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * When opened from a notification, only the network is queried. Otherwise concat subscribes to
     * the disk source first and to the network only after the disk source completes, so
     * updateComments can run twice: cached comments, then fresh ones. An error from the disk
     * source ends the concat before the network is queried.
     */
    public void getComments(long postId, boolean fromNotification) {
        mvpView.showProgress(true);
        mvpView.showPostProgress(true, false);
        Observable<ResponseComments> commentsObservable;
        if (fromNotification) {
            commentsObservable = commentsApi.getCommentsOfPostFromNetwork(postId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        } else {
            // Cached comments first, then the fresh ones from the network
            commentsObservable = Observable.concat(commentsApi.getCommentsOfPostFromDisk(postId)
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                    commentsApi.getCommentsOfPostFromNetwork(postId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()));
        }
        Subscription subscription = commentsObservable.subscribe(new Subscriber<ResponseComments>() {
            @Override
            public void onCompleted() {
                mvpView.showProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showProgress(false);
                // Only the notification path shows the error and stops the post progress. In the
                // cache path, an error only hides the main progress.
                if (fromNotification) {
                    mvpView.showPostProgress(false, false);
                    // The retry callback calls getComments again with the same arguments, which
                    // starts a new subscription.
                    mvpView.showError(e, () -> getComments(postId, fromNotification));
                }
            }

            @Override
            public void onNext(ResponseComments responseComments) {
                // Called for each emission, with isPost true, so it runs for both the cached and
                // the network result.
                mvpView.showPostProgress(false, true);
                mvpView.updateComments(responseComments);
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * Same network request as getCommentsFromNetwork, but it drives the main progress indicator
     * instead of the refresh one.
     */
    public void refreshComments(long postId) {
        mvpView.showProgress(true);
        Subscription subscription = commentsApi.getCommentsOfPostFromNetwork(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseComments>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.showProgress(false);
                        mvpView.showError(e, null);
                    }

                    @Override
                    public void onNext(ResponseComments responseComments) {
                        mvpView.showProgress(false);
                        mvpView.updateComments(responseComments);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * The view receives the server's like count when it is zero or more. A negative count or an
     * error sends -1 with the opposite flag. Example: liking with isLike true and a server reply
     * of -1 calls updatePostLike(id, -1, false).
     */
    public void likePost(Post post, boolean isLike) {
        Subscription subscription = postsApi.likePost(post.post_id, isLike).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showError(e, null);
                mvpView.updatePostLike(post.post_id, -1, !isLike);
            }

            @Override
            public void onNext(Integer likeCount) {
                if (likeCount >= 0)
                    mvpView.updatePostLike(post.post_id, likeCount, isLike);
                else
                    mvpView.updatePostLike(post.post_id, -1, !isLike);
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * Unlike likePost, a non-negative count is not passed on. The view is only called to revert
     * the flag, on a negative count or an error.
     */
    public void likeComment(Comment comment, boolean isLike) {
        Subscription subscription = commentsApi.likeComment(comment.comment_id, isLike).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showError(e, null);
                mvpView.updateCommentLike(comment.comment_id, -1, !isLike);
            }

            @Override
            public void onNext(Integer likeCount) {
                if (likeCount < 0) {
                    mvpView.updateCommentLike(comment.comment_id, -1, !isLike);
                }
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * A false result hides the progress and shows nothing else, so the post stays in place without
     * an error.
     */
    public void deletePost(Post post) {
        mvpView.showProgress(true);
        Subscription subscription = postsApi.deletePost(post).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showProgress(false);
                mvpView.showError(e, null);
            }

            @Override
            public void onNext(Boolean isSuccess) {
                mvpView.showProgress(false);
                if (isSuccess)
                    mvpView.deletePost();
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * Uses the toolbar indicator rather than the main one. Errors are also printed to the stack
     * trace before being shown.
     */
    public void deleteComment(long commentId) {
        mvpView.showToolbarProgress(true);
        Subscription subscription = commentsApi.deleteComment(commentId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.showToolbarProgress(false);
                mvpView.showError(e, null);
            }

            // The view drops the comment only on true.
            @Override
            public void onNext(Boolean isSuccess) {
                mvpView.showToolbarProgress(false);
                if (isSuccess)
                    mvpView.deleteComment(commentId);
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * Sends the opposite of the post's current is_pinned flag, so each call toggles the pin.
     */
    public void pinPost(Post post) {
        compositeSubscription.add(postsApi.pinPost(post.post_id, !post.is_pinned)
                .compose(Transformers.applySchedulers())
                .subscribe(responsePosts -> {
                    // A null response or a response without a post is ignored: no event, message
                    // or update.
                    if (responsePosts != null && responsePosts.post != null) {
                        // Broadcasts on the application bus so other listeners learn that the pin
                        // changed.
                        BaseApplication.bus.post(new PinPostEvent());
                        // The message comes from the is_pinned value the server returned, not from
                        // the value that was requested.
                        mvpView.showPinStatus(responsePosts.post.is_pinned ? "The Post has been pinned" : "The Post has been unpinned");
                        mvpView.updatePost(responsePosts);
                    }
                }, e -> {
                    // Errors are shown as a pin status message built by DialogHelper, not through
                    // showError.
                    mvpView.showPinStatus(DialogHelper.getErrorMessage(e));
                }));
    }

    /**
     * Implemented by the comments screen. The presenter calls these methods; the screen does not
     * call back into the presenter through this interface.
     */
    public interface MVPView {
        void showProgress(boolean isShow);

        /**
         * isPost is false while loading or after a notification-path error, and true once comments
         * have arrived.
         */
        void showPostProgress(boolean isShow, boolean isPost);

        void showToolbarProgress(boolean isShow);

        void showCreateProgress(boolean isShow);

        void showRefreshProgress(boolean isShow);

        /**
         * callbacks is non-null only on the notification path of getComments, where it retries the
         * load. e is null when the upload returned an empty public id.
         */
        void showError(Throwable e, DialogHelper.SnackbarCallbacks callbacks);

        void updateComments(ResponseComments comments);

        void addComment(ResponseComments comment);

        void addComments(ResponseComments comments);

        void deleteComment(long commentId);

        void deletePost();

        /**
         * A likeCount of -1 means the view should restore the given like flag instead of showing a
         * new count.
         */
        void updatePostLike(long postId, int likeCount, boolean like);

        void updateCommentLike(long commentId, int likeCount, boolean like);

        /**
         * Called with an empty string and null after a successful create to clear the input. It is
         * called with the original values after a failure.
         */
        void prefillComment(String content, Uri imageUri);

        void showPinStatus(String message);

        void updatePost(ResponsePosts post);

        /**
         * Supplies the content resolver that the image upload in createComment uses.
         */
        Context getContext();
    }
}
