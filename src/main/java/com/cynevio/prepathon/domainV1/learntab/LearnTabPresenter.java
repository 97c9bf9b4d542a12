/*
 * Drives a course's learn tab: it loads the course entity, shows its sections from local storage,
 * and downloads the whole course when storage has none. It then refreshes sections from the
 * network, which in turn refreshes recommendations. A companion set of loaders feeds products,
 * scorecard, expiry card and revision-question counts to the MVPView. Most subscriptions go into
 * one CompositeSubscription that onDestroy clears. onActivityCreated must run first, because
 * getProducts and getScoreCardVisbility dereference currentCourse, which only getCurrentCourse
 * sets.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.util.Log;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.data.BotsApi;
import com.cynevio.prepathon.data.BulkSyncApi;
import com.cynevio.prepathon.data.CoursesApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.PaymentsApi;
import com.cynevio.prepathon.data.RelationsApi;
import com.cynevio.prepathon.data.SectionsApi;
import com.cynevio.prepathon.data.TopicsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseRecommendations;
import com.cynevio.prepathon.domainV2.model.DayPassData;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.CourseExpiryHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.models.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LearnTabPresenter {

    CoursesApi coursesApi;
    /**
     * Receives every result; the presenter never touches views directly, it only toggles these
     * callbacks.
     */
    MVPView mvpView;
    LessonsApi lessonsApi;
    User self;
    SectionsApi sectionsApi;
    private long currentCourseId;
    /**
     * Null until getCurrentCourse succeeds; anything that reads it must run after that point.
     */
    private Entity currentCourse;
    EntityApi entityApi;
    TopicsApi topicsApi;
    BotsApi botsApi;
    PaymentsApi paymentsApi;
    CourseExpiryHelper courseExpiryHelper;
    private SimpleDateFormat simpleDateFormat;


    CompositeSubscription compositeSubscription;
    private boolean isBusRegistered;
    /**
     * Set once the full download completes, so an empty disk read afterwards ends the spinner
     * instead of starting another download.
     */
    private boolean courseDownloaded;
    /**
     * Input for getTopicsDayUsercards, which does nothing while this list is empty.
     */
    private List<Long> topicIds = new ArrayList<>();
    BulkSyncApi bulkSyncApi;

    /**
     * Callbacks the presenter drives; the boolean setters are toggled in pairs, for example
     * showProgress(true) with setShowLearnList(false), so the view can swap between spinner, list
     * and download states.
     */
    public interface MVPView {
        void showProgress(boolean showProgress);
        void setTopicDownloadProgress(boolean showProgress);
        void setShowLearnList(boolean showLearnList);
        void setShowDownloading(boolean showDownloading);
        void setShowDownloadError(boolean showDownloadError, String error);
        void setDownloadProgress(float progress);
        void isScoreCardVisible(boolean isScoreCardVisible);

        void setSections(ResponseEntity sections);

        void questionCountOfB(int size);
        void questionCountOfC(int size);
        void questionCountOfD(int size);
        void setProducts(List<Product> products);
        void setScorecard(ResponseEntity entity);
        void setCourse(ResponseEntity course);
        void setRecommended(ResponseRecommendations recommended);
        void updateTopicDayUsercards(ResponseRecommendations topics);
        void setTopicDaysError(Throwable error);
        void setUsercards(List<EntityUsercard> usercards);
        void setExpiryCard(ResponseEntity course, boolean showGetPremiumCard, DayPassData dayPassData);

    }

    /**
     * Starts a server sync for the course before the view asks for anything, so later disk reads
     * may already see synced data.
     */
    public LearnTabPresenter(MVPView mvpView, long currentCourseId) {
        this.mvpView = mvpView;
        this.self= UsersApi.self();
        this.entityApi=new EntityApi();
        this.currentCourseId=currentCourseId;
        this.topicsApi = new TopicsApi();
        this.coursesApi = new CoursesApi();
        this.sectionsApi = new SectionsApi();
        this.paymentsApi = new PaymentsApi();
        this.lessonsApi = new LessonsApi();
        this.courseExpiryHelper = new CourseExpiryHelper();
        this.compositeSubscription = new CompositeSubscription();
        this.simpleDateFormat = new SimpleDateFormat("d-MMM-yy", Locale.ENGLISH);
        syncDataWithServer();
    }

    /**
     * publish().connect() subscribes immediately without keeping a handle, so this sync is not in
     * compositeSubscription and onDestroy does not cancel it.
     */
    public void syncDataWithServer() {
        entityApi.sync(currentCourseId)
                .subscribeOn(Schedulers.io())
                .publish().connect();
    }

    /**
     * Registration is guarded by isBusRegistered so repeated activity creation never registers the
     * same presenter twice on the bus.
     */
    public void onActivityCreated() {
        getCurrentCourse();
        if (!isBusRegistered) {
            BaseApplication.bus.register(this);
            isBusRegistered = true;
        }
    }

    /**
     * clear() unsubscribes everything collected so far but keeps the composite usable, so the
     * presenter can add work again if it is resumed later.
     */
    public void onDestroy() {
        compositeSubscription.clear();
        if (isBusRegistered) {
            BaseApplication.bus.unregister(this);
            isBusRegistered = false;
        }
    }

    /**
     * Pull-to-refresh path: re-reads sections from the network and recounts the three revision
     * categories, without reloading the course entity.
     */
    public void onRefresh() {
        refreshSections(currentCourseId);
        getQuestionForRevisionForCategoryB();
        getQuestionForRevisionForCategoryC();
        getQuestionForRevisionForCategoryD();
    }

    /**
     * Entry point of the load chain: stores the course, then shows disk sections with a background
     * refresh, and finally fetches sections from the network.
     */
    private void getCurrentCourse() {
        mvpView.showProgress(true);
        mvpView.setShowLearnList(false);
        compositeSubscription.add(entityApi.getEntity(currentCourseId)
                .subscribe(responseCourses -> {
                    currentCourse = responseCourses.entity;
                    mvpView.setCourse(responseCourses);
                    getSectionsFromLocal(currentCourseId, true);
                    refreshSections(currentCourseId);
                }, throwable -> {
                    throwable.printStackTrace();
                    mvpView.showProgress(false);
                })
        );
    }

    /**
     * Called only when disk holds no sections and the course has not yet been downloaded.
     */
    void downloadCourseData(){
        //  download the course

        mvpView.setShowDownloading(true);
        mvpView.setShowDownloadError(false, null);

        // throttleFirst passes at most one progress value per 100 ms window, which limits view
        // updates while the download streams progress.
        compositeSubscription.add(
                sectionsApi.downloadCourseWithProgress(currentCourseId)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aFloat ->
                        mvpView.setDownloadProgress(aFloat * 0.9F), throwable -> {
                    throwable.printStackTrace();
                    mvpView.setShowDownloadError(true, DialogHelper.getErrorMessage(throwable));
                }, new Action0() {
                    @Override
                    public void call() {
                        mvpView.setDownloadProgress(90 + 10);
                        mvpView.setShowDownloading(false);
                        // Flag must be set before the disk re-read below, otherwise an empty
                        // result would call downloadCourseData again.
                        courseDownloaded = true;
                        getSectionsFromLocal(currentCourseId, false);
                    }
                }));
        // Runs right away, not after the download, and needs currentCourse to be set.
        getScoreCardVisbility();
    }

    /**
     * Three outcomes: non-empty children show the list and load modules; empty or null children
     * start a download if none has happened; otherwise the spinner simply stops.
     */
    public void getSectionsFromLocal(long courseId, boolean doRefresh) {
        if (doRefresh)
            entityApi.refreshLearnTab(courseId).publish().connect();
        compositeSubscription.add(entityApi.getEntitiesOfParentFromDisk(courseId, 0)
                .subscribe(sections -> {
                    if (sections.children != null && !sections.children.isEmpty()) {
                        mvpView.setShowLearnList(true);
                        mvpView.setSections(sections);
                        refreshModules();
                        mvpView.showProgress(false);
                    } else if (!courseDownloaded) {
                        downloadCourseData();
                    } else {
                        mvpView.showProgress(false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mvpView.showProgress(false);
                })
        );

    }

    /**
     * Loaders that depend on the sections being visible; getProducts and getScoreCardVisbility
     * need currentCourse.
     */
    private void refreshModules() {
        getProducts();
        getScorecard();
        getRecommended();
        getScoreCardVisbility();
        getCourseExpiryCardVisibility();
    }

    /**
     * Network copy of the sections replaces what the disk read showed; success and error both
     * continue to the network recommendations.
     */
    public void refreshSections(long courseId) {
        compositeSubscription.add(entityApi.getEntitiesOfParentFromNetwork(courseId, 3, 0L)
                .map(responseLearnTabs -> {
                    // Drops children whose state is 0, e.g. states [1, 0, 2] leave two children; a
                    // null children list is passed through untouched.
                    if(responseLearnTabs.children != null) {

                        List<Entity> entityList = new ArrayList<>();
                        for (int index = 0; index < responseLearnTabs.children.size(); index++) {
                            if (responseLearnTabs.children.get(index).state != 0) {
                                entityList.add(responseLearnTabs.children.get(index));
                            }
                        }

                        responseLearnTabs.children = entityList;
                    }
                    return responseLearnTabs;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(sections -> {
                    mvpView.showProgress(false);
                    mvpView.setSections(sections);
                    refreshModulesFromNetwork();
                }, throwable -> {
                    throwable.printStackTrace();
                    mvpView.showProgress(false);
                    refreshModulesFromNetwork();
                }));


    }

    /**
     * zip waits for both the next network page and a disk read of the parent, then shows the disk
     * copy.
     */
    public void loadMore(long pageId, long parent_id) {
        compositeSubscription.add(Observable.zip(entityApi.getSectionsOnLoadMore(parent_id, pageId), entityApi.getEntitiesOfParentFromDisk(parent_id, 0),
                (networkResponse, diskResponse) -> {
                    mvpView.setSections(diskResponse);
                    // The array is a placeholder result; the subscriber below ignores it.
                    return new Object[2];

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> {

                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }


    /**
     * Fetches the course entity again and hands the whole response to the scorecard.
     */
    private void getScorecard() {
        compositeSubscription.add(entityApi.getEntity(currentCourseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(mvpView::setScorecard, throwable -> {
                    throwable.printStackTrace();
                })
        );
    }

    /**
     * A day pass takes priority: with one the card gets only dayPassData; without one, the course
     * from disk and the relation flag are zipped and passed as the card's inputs.
     */
    private void getCourseExpiryCardVisibility(){
        // The outer subscription is not added to compositeSubscription; only the inner zip is.
        courseExpiryHelper.getDayPassData(currentCourseId)
                .subscribe(dayPassData -> {
                    if (dayPassData.isAvailable){ // Is daypass available for courseId
                        mvpView.setExpiryCard(null, false, dayPassData);
                    } else {       //  Is daypass NOT available for courseId
                        compositeSubscription.add(Observable.zip(entityApi.getEntityFromDisk(currentCourseId), RelationsApi.getCoursExpiryCard(currentCourseId),
                                (currentCourse,  hideCourseExpiryCard) -> {
                                    mvpView.setExpiryCard(currentCourse, hideCourseExpiryCard, null);
                                    return new Object[2];
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(objects -> {

                                }, throwable -> {
                                    throwable.printStackTrace();
                                }));

                    }
                });

    }

    public void refreshModulesFromNetwork() {
        getRecommendedFromNetwork();
    }

    /**
     * Reads a flag from currentCourse, so calling it before getCurrentCourse succeeds throws a
     * NullPointerException.
     */
    private void getScoreCardVisbility() {
        mvpView.isScoreCardVisible(currentCourse.isScoreCardEnabled());
    }

    /**
     * Recommendations from entityApi.getRecommended, merged with the course's incomplete entities;
     * any failure falls back to incomplete entities alone.
     */
    private void getRecommended() {
        compositeSubscription.add(entityApi.getRecommended(currentCourseId, null)
                .compose(Transformers.applySchedulers())
                .map(responseRecommendations -> entityApi.mergeIncompleteEntities(currentCourseId, responseRecommendations))
                .subscribe(ResponseRecommended -> {
                    mvpView.setRecommended(ResponseRecommended);
                    mvpView.setTopicDownloadProgress(false);
                }, throwable -> {
                    Log.e("Recommended Topics", "No Recommendations");
                    getIncompleteTopics();
                }));
    }

    /**
     * Same merge and fallback as getRecommended, but fetched from the network and with the topic
     * progress indicator switched on first.
     */
    public void getRecommendedFromNetwork() {

        mvpView.setTopicDownloadProgress(true);
        compositeSubscription.add(entityApi.getRecommendedFromNetwork(currentCourseId, null)
                .compose(Transformers.applySchedulers())
                .map(responseRecommendations -> entityApi.mergeIncompleteEntities(currentCourseId, responseRecommendations))
                .subscribe(ResponseRecommended -> {
                    mvpView.setRecommended(ResponseRecommended);
                    mvpView.setTopicDownloadProgress(false);
                }, throwable -> {
                    Log.e("Recommended Topics", "No Recommendations");
                    getIncompleteTopics();
                }));

    }


    /**
     * Last fallback for recommendations: a synchronous read of incomplete entities wrapped in an
     * Observable.
     */
    private void getIncompleteTopics() {
        rx.Observable.create(new rx.Observable.OnSubscribe<ResponseRecommendations>() {
            @Override
            public void call(Subscriber<? super ResponseRecommendations> subscriber) {
                ResponseRecommendations responseRecommendations = entityApi.getIncompleteEntities(currentCourseId);
                // Skips emitting if the subscriber has already gone, so no callback reaches a
                // disposed view.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(responseRecommendations);
                    subscriber.onCompleted();
                }
            }
        }).compose(Transformers.applySchedulers())
                .subscribe(ResponseRecommended -> {
                    mvpView.setRecommended(ResponseRecommended);
                    mvpView.setTopicDownloadProgress(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    mvpView.setTopicDaysError(throwable);
                    mvpView.setTopicDownloadProgress(false);

                });
    }

    /**
     * Products are only fetched for paid courses; a failure passes null so the view can show its
     * error state.
     */
    private void getProducts() {
        if (currentCourse.isPaidCourse()) {
            compositeSubscription.add(paymentsApi.getProducts(currentCourseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseProducts -> mvpView.setProducts(responseProducts.products),
                            throwable -> mvpView.setProducts(null)));
        }

    }

    /**
     * Network-only variant used by retryProducts.
     */
    private void getProductsOnline() {

        compositeSubscription.add(paymentsApi.getProductsFromNetwork(currentCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseProducts -> mvpView.setProducts(responseProducts.products)
                        , throwable -> mvpView.setProducts(null)));
    }

    /**
     * Counts category B revision questions from disk; only the size of the list is passed on.
     */
    private void getQuestionForRevisionForCategoryB() {
        compositeSubscription.add(lessonsApi.getQuestionsFromDiskForCategory(0L, "B", currentCourseId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseQuestions -> {
                    mvpView.questionCountOfB(responseQuestions.question_usercards.size());
                }, throwable -> {
                    throwable.printStackTrace();
                })
        );
    }

    /**
     * Same disk count as category B, for category C.
     */
    private void getQuestionForRevisionForCategoryC() {
        compositeSubscription.add(lessonsApi.getQuestionsFromDiskForCategory(0L, "C", currentCourseId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseQuestions -> {
                    mvpView.questionCountOfC(responseQuestions.question_usercards.size());
                }, throwable -> {
                    throwable.printStackTrace();
                })
        );
    }

    /**
     * Same disk count as category B, for category D.
     */
    private void getQuestionForRevisionForCategoryD() {
        compositeSubscription.add(lessonsApi.getQuestionsFromDiskForCategory(0L, "D", currentCourseId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseQuestions -> {
                    mvpView.questionCountOfD(responseQuestions.question_usercards.size());
                }, throwable -> {
                    throwable.printStackTrace();
                })
        );
    }

    /**
     * The empty list first clears whatever the view shows, then the network result or null
     * replaces it.
     */
    public void retryProducts() {
        mvpView.setProducts(new ArrayList<Product>());
        getProductsOnline();

    }

    /**
     * Reloads the per-visit data without re-reading sections; currentCourseId must already be
     * valid, but currentCourse is not read here.
     */
    public void onResume() {
        getScorecard();
        getRecommended();
        getQuestionForRevisionForCategoryB();
        getQuestionForRevisionForCategoryC();
        getQuestionForRevisionForCategoryD();
        getCourseExpiryCardVisibility();
    }


    /**
     * Fetches usercards for topicIds and pushes them to the view; an empty list skips the request
     * entirely.
     */
    public void getTopicsDayUsercards() {
        if (!Lists.isEmpty(topicIds)) {
            compositeSubscription.add(entityApi.getEntityUsercards(topicIds)
                    .compose(Transformers.applySchedulers())
                    .subscribe(topics -> mvpView.updateTopicDayUsercards(topics)));
        }
    }
}
