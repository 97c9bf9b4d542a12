/*
 * Loads, refreshes, pages, likes, deletes and pins the posts of one course, and pushes each result
 * or failure to an MVPView. Most requests run on an IO thread and call back on the Android main
 * thread, and every subscription is added to one CompositeSubscription so that onDestroy can
 * cancel them all at once. Refresh and load-more keep their own subscription fields, so a second
 * request is ignored while the first is still running. Progress is switched on before most
 * requests and switched off in the first-result, completion or error callback.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import com.cynevio.prepathon.data.CommentsApi;
import com.cynevio.prepathon.data.PostsApi;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.domainV1.events.CommentDeleteEvent;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.Post;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DiscussTabPresenter {

    MVPView mvpView;
    long courseId;
    PostsApi postsApi;
    /**
     * These act as in-flight guards: a request may start only when its field is null or already
     * unsubscribed.
     */
    Subscription postRefreshSubscription,loadMoreSubscription;
    /**
     * Shared by every request; in RxJava 1, once it has been unsubscribed, any subscription added
     * to it later is unsubscribed straight away.
     */
    CompositeSubscription compositeSubscription;


    /**
     * The view and course id are fixed for the presenter's lifetime, and it creates its own
     * PostsApi.
     */
    public DiscussTabPresenter(MVPView mvpView,long courseId) {
        this.courseId = courseId;
        this.mvpView = mvpView;
        postsApi = new PostsApi();
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * Progress is hidden only on completion or error, so if the stream emits several batches the
     * indicator stays on until the last one.
     */
    public void getPostsByTag(String tag) {
        mvpView.showProgress(true);

        Subscription postSubscription = postsApi.getPostsOfCourseByTagFromNetwork(courseId,tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponsePosts>() {
                    @Override
                    public void onCompleted() {
                            mvpView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                            mvpView.showProgress(false);
                            mvpView.showError();
                    }

                    @Override
                    public void onNext(ResponsePosts posts) {
                            mvpView.updatePosts(posts);

                    }
                });
        compositeSubscription.add(postSubscription);
    }

    /**
     * Progress is hidden on the first emission, because onCompleted does nothing; if the disk
     * source completes without emitting, the indicator stays shown.
     */
    public void getPostsFromLocal() {
        mvpView.showProgress(true);

        Subscription postSubscription = postsApi.getPostsOfCourseFromDisk(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponsePosts>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                            mvpView.showProgress(false);
                            mvpView.showError();
                    }

                    @Override
                    public void onNext(ResponsePosts posts) {
                            mvpView.showProgress(false);
                            mvpView.updatePosts(posts);

                    }
                });
        compositeSubscription.add(postSubscription);
    }

    public void refreshPosts() {
        // This runs even when the guard below skips the request, so a repeated call re-shows
        // progress while the earlier refresh hides it when it ends.
        mvpView.showProgress(true);

        // Repeated taps during a running refresh start no second network call.
        if (postRefreshSubscription == null || postRefreshSubscription.isUnsubscribed()) {
            postRefreshSubscription = postsApi.getPostsOfCourseFromNetwork(courseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(posts -> {
                                mvpView.updatePosts(posts);
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                mvpView.showProgress(false);
                                mvpView.showError();
                            }, () -> {
                                // The placeholder is updated only on success, not after an error.
                                mvpView.showProgress(false);
                                mvpView.updatePlaceholder();
                            });
            compositeSubscription.add(postRefreshSubscription);
        }
    }


    /**
     * The view is not updated here on success and the returned count is ignored; on failure the
     * view is told to restore the opposite state with count -1, e.g. a failed like (isLike true)
     * sends false.
     */
    public void likePost(long postId, boolean isLike) {
        // subscribeOn applies to the source wherever it sits in the chain, so the work still runs
        // on IO while callbacks arrive on the main thread.
        Subscription likePostSub = postsApi.likePost(postId, isLike)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // nothing to do.
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.showError();
                        // revert the like state shown to the user
                        mvpView.updatePostLike(postId, -1, !isLike);
                    }

                    @Override
                    public void onNext(Integer count) {
                    }
                });
        compositeSubscription.add(likePostSub);
    }

    /**
     * scoreFrom is passed as the paging point for older posts; unlike refresh, this does not show
     * progress before starting.
     */
    public void loadMore(long scoreFrom) {
        if (loadMoreSubscription == null || loadMoreSubscription.isUnsubscribed()) {
            // New posts are appended through addPosts rather than replacing the list.
            loadMoreSubscription = postsApi.loadOlderPostsOfCourseFromNetwork(courseId, scoreFrom)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponsePosts>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mvpView.showProgress(false);
                            mvpView.showError();
                        }

                        @Override
                        public void onNext(ResponsePosts posts) {
                            mvpView.showProgress(false);
                            mvpView.addPosts(posts);
                        }
                    });
            compositeSubscription.add(loadMoreSubscription);
        }
    }

    /**
     * The post is removed from the view only when the call reports true; a false result or an
     * error just hides progress and shows nothing else.
     */
    public void deletePost(Post post) {
        mvpView.showProgress(true);
        compositeSubscription.add(postsApi.deletePost(post)
                .compose(Transformers.applySchedulers())
                .subscribe(result -> {
                    mvpView.showProgress(false);
                    if (result) {
                        mvpView.deletePost(post.post_id);
                    }
                }, throwable -> {
                    mvpView.showProgress(false);
                }));
    }

    public void onCommentDeleted(CommentDeleteEvent commentDeleteEvent) {

        // Events for other courses are ignored, so one event bus can serve presenters for several
        // courses.
        if (commentDeleteEvent.courseId == courseId) {
            // show the latest remaining comment of the post, or remove it if none is left
            compositeSubscription.add(CommentsApi.getCommentsOfPostFromDiskAsync(commentDeleteEvent.postId, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(comments -> {
                        if (comments != null && !comments.isEmpty()) {
                            mvpView.updatePostComment(comments.get(0), commentDeleteEvent.postId);
                        } else {
                            mvpView.removeComment(commentDeleteEvent.postId);
                        }
                    }, throwable -> {
                        // A failed disk read is handled the same way as having no comments left.
                        mvpView.removeComment(commentDeleteEvent.postId);
                    }));
        }
    }


    /**
     * After this, any later request is cancelled at once, so the presenter should not be reused.
     */
    public void onDestroy() {
        compositeSubscription.unsubscribe();
    }

    /**
     * Both outcomes go to showPinStatus through different overloads, with a failure turned into a
     * message by DialogHelper.
     */
    public void pinPost(Post post) {
        compositeSubscription.add(postsApi.pinPost(post.post_id, true)
                .compose(Transformers.applySchedulers())
                .subscribe(responsePosts -> {
                    mvpView.showPinStatus(responsePosts);
                }, throwable -> {
                    mvpView.showPinStatus(DialogHelper.getErrorMessage(throwable));
                }));
    }

    /**
     * Callbacks the presenter invokes on the main thread; the view decides how to show each
     * result.
     */
    public interface MVPView {
        void showProgress(boolean isLoading);

        void updatePosts(ResponsePosts posts);

        void showError();

        void updatePostLike(long postId, int count, boolean is_liked);

        void addPosts(ResponsePosts posts);

        void deletePost(long postId);

        void removeComment(long postId);

        void updatePostComment(Comment comment, long postId);

        boolean isVisibleToUser();

        void updatePlaceholder();

        void addPost(ResponsePosts posts);

        void showPinStatus(ResponsePosts post);

        void showPinStatus(String errorMessage);
    }
}
