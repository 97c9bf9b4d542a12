/*
 * Shows a paged list of notifications in a RecyclerView, fed by NotificationViewModel's Rx
 * streams. Each resume subscribes to the view model's progress and error streams and requests the
 * first page. Each pause clears those subscriptions, so results that arrive while paused are
 * dropped. Scrolling to the end requests the next page with the URL from the last response's
 * pagination, guarded by isLoading and hasMore. Empty results and error-stream messages show the
 * error group, whose retry button requests the first page again.
 */
package com.cynevio.prepathon.domainV3.view;

import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.Query;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.epoxy.adapter.NotificationAdapter;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.viewmodel.NotificationViewModel;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class NotificationsActivity extends AppCompatActivity{

    /*
    * metrics variables
    * */
    private int page_no = 1;

    FirebaseAuth firebaseAuth;

    FirebaseAuth.AuthStateListener authStateListener;

    Query databaseReference;

    ChildEventListener childEventListener;

    @Bind(com.cynevio.prepathon.R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(com.cynevio.prepathon.R.id.pg_page_title)
    TextView page_title;

    @Bind(com.cynevio.prepathon.R.id.pg_data_loader)
    ProgressBar loader;

    @Bind(com.cynevio.prepathon.R.id.pg_api_error_text)
    TextView api_error_text;

    @Bind(com.cynevio.prepathon.R.id.pg_api_error_group)
    Group api_error_group;

    LinearLayoutManager linearLayoutManager;

    /**
     * True from the moment a next-page request starts until its success or error handler runs, or
     * until pause.
     */
    private boolean isLoading;
    /**
     * Set from the latest response's pagination; when a response has no pagination it keeps its
     * previous value, false at first.
     */
    private boolean hasMore;
    private String nextPageUrl;

    NotificationAdapter notificationAdapter;

    NotificationViewModel notificationViewModel;

    CompositeSubscription compositeSubscription;

    /**
     * Runs on every scroll event, so the flags below are what stop it from starting many requests.
     */
    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

            if (hasMore && !isLoading){
                // End-of-list check: with 5 rows on screen, the first at position 15 and 20 items
                // in all, 5 + 15 = 20 >= 20, so the next page is requested.
                if((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Set before the request is made so scroll events that follow it do not issue
                    // a second request for the same page.
                    isLoading = true;
                    fetchNextPageOfNotifications();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.cynevio.prepathon.R.layout.activity_notifications);

        // Binding must come after setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);

        overridePendingTransition(com.cynevio.prepathon.R.anim.trans_left_in, com.cynevio.prepathon.R.anim.trans_left_out);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // setup toolbar views
        page_title.setText(getString(com.cynevio.prepathon.R.string.notifications_screen_title));

        // set the listeners for toolbar views
        final NotificationsActivity activity = this;

        // Up navigation closes the activity with the same slide-out animation as the back button.
        toolbar.setNavigationOnClickListener(v -> {
            activity.finish();
            //Call this function after finish to apply transition.
            activity.overridePendingTransition(com.cynevio.prepathon.R.anim.trans_right_in, com.cynevio.prepathon.R.anim.trans_right_out);
        });


        // Holds every subscription this screen makes, so pause and destroy can cancel them all at
        // once.
        compositeSubscription = new CompositeSubscription();

        notificationViewModel = new NotificationViewModel();

        // The adapter and scroll listener must exist before onResume, because the first-page
        // result is handed to the adapter.
        setUpRecyclerView();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Subscribes again and requests the first page on every resume, not just the first one.
        bindViewModel();
        // Reports the current page_no: 1 on the first visit, or the last page reached if the
        // screen resumes after scrolling.
        AnalyticsV2Api.emitFeedViewedEvent("NotificationsViewed", page_no);
    }

    @Override
    public void onPause(){
        super.onPause();
        // clear() unsubscribes everything but leaves the CompositeSubscription usable, so the next
        // onResume can add to it again.
        unbindViewModel();
        // A pending next-page request is dropped by clear(), so its handlers will never reset this.
        isLoading = false;
    }

    /**
     * called when the activity is destroyed
     */
    @Override
    public void onDestroy(){
        super.onDestroy();

        Timber.d("onDestroy of NotificationsFragment");

        if(databaseReference != null && childEventListener != null){
            databaseReference.removeEventListener(childEventListener);
            databaseReference = null;
        }

        if(firebaseAuth != null && authStateListener != null){
            firebaseAuth.removeAuthStateListener(authStateListener);
        }

        if(compositeSubscription != null)
            compositeSubscription.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(com.cynevio.prepathon.R.anim.trans_right_in, com.cynevio.prepathon.R.anim.trans_right_out);
    }

    private void bindViewModel(){

        // Progress and error streams are observed on the main thread because their handlers change
        // view visibility and text.
        compositeSubscription.add(notificationViewModel
                .getProgressIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setProgressIndicator)
        );

        compositeSubscription.add(notificationViewModel
                .getErrorMessage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showErrorMessage)
        );

        // Requested after both streams are subscribed, so the progress and error updates from this
        // fetch are shown.
        fetchFirstPageOfNotifications();
    }

    private void unbindViewModel(){
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }


    private void fetchFirstPageOfNotifications(){
        // Network work runs on the io scheduler; the result is handled on the main thread, where
        // the adapter and views may be touched.
        compositeSubscription.add(notificationViewModel
                .getNotificationModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationListModel -> {
                    // A response without pagination leaves hasMore and nextPageUrl as they were.
                    if (notificationListModel.getPagination() != null) {
                        hasMore = notificationListModel.getPagination().has_more;
                        nextPageUrl = notificationListModel.getPagination().next_page_url;
                    }

                    // An empty first page shows the error group with a "No Notifications" message
                    // instead of touching the adapter.
                    if(notificationListModel.notificationList.size() == 0){
                        showErrorMessage("No Notifications");
                    }else {
                        notificationAdapter.addNotificationItems(notificationListModel);
                    }
                }, error -> {

                })
        );
    }

    private void fetchNextPageOfNotifications(){
        // Uses the next-page URL stored from the previous response.
        compositeSubscription.add(notificationViewModel
                .getMoreNotificationModel(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreNotificationListModel -> {
                    // Cleared first, so scrolling can request further pages whatever the response
                    // holds.
                    isLoading = false;
                    if (moreNotificationListModel.getPagination() != null) {
                        hasMore = moreNotificationListModel.getPagination().has_more;
                        nextPageUrl = moreNotificationListModel.getPagination().next_page_url;
                    }

                    if(moreNotificationListModel.notificationList.size() == 0){
                        // An empty next page shows the message only when the list is still empty;
                        // otherwise rows already shown stay and nothing changes.
                        if (notificationAdapter.getItemCount() == 0) {
                            showErrorMessage("No Notifications");
                        }
                    }else {
                        notificationAdapter.addMoreNotificationItems(moreNotificationListModel);
                        // Incremented only when a page actually added items; for example, the
                        // first successful next page makes it 2 before the event is sent.
                        page_no++;

                        // Track activity
                        AnalyticsV2Api.emitFeedViewedEvent("NotificationsViewed", page_no);
                    }
                }, error -> {
                    Timber.d("Error fetching next page of notifications "+error.getLocalizedMessage());
                    // A BaseException carries its own message; any other error is turned into text
                    // by DialogHelper.
                    Toast.makeText(this, error instanceof BaseException?((BaseException)error).message:DialogHelper.getErrorMessage(error), Toast.LENGTH_SHORT).show();
                    // Reset so a later scroll can retry the same nextPageUrl.
                    isLoading = false;
                })
        );
    }


    private void setProgressIndicator(boolean show){
        // Showing the loader hides the error group; hiding the loader leaves the error group as it
        // is.
        if(show) {
            loader.setVisibility(View.VISIBLE);
            api_error_group.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void showErrorMessage(String error_message){
        // show the error group with error message when called
        api_error_group.setVisibility(View.VISIBLE);
        api_error_text.setText(error_message);
    }

    private void setUpRecyclerView(){
        // The adapter starts empty and is filled by the fetch handlers through
        // addNotificationItems and addMoreNotificationItems.
        notificationAdapter = new NotificationAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(notificationAdapter);
        recyclerView.addOnScrollListener(recyclerViewScrollListener);
    }


    @OnClick(com.cynevio.prepathon.R.id.pg_api_retry_call)
    public void retryApiCall(){
        // hide the error group before retrying
        api_error_group.setVisibility(View.GONE);
        // The retry fetch goes into the same composite, so a pause also cancels it.
        fetchFirstPageOfNotifications();
    }
}
