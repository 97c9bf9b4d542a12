/*
 * Shows a paged list of notifications in a RecyclerView, with a loader and an error text sharing
 * the screen. On each resume it subscribes to the view model's first page, progress and error
 * streams, all held in one CompositeSubscription that is cleared on pause. Scrolling to the end
 * requests the next page with the URL and has-more flag saved from the latest pagination block,
 * and isLoading stops overlapping page requests. Response callbacks are moved to the main thread
 * before they touch views or the adapter.
 */
package com.cynevio.prepathon.domainV3.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.pushnotification.Push;
import com.cynevio.prepathon.domainV3.epoxy.adapter.NotificationAdapter;
import com.cynevio.prepathon.domainV3.viewmodel.NotificationViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class NotificationFragment extends Fragment{
    @Bind(R.id.recycler_view_home)
    RecyclerView recyclerView;
    @Bind(R.id.app_bar)
    AppBarLayout appbar;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.page_title)
    TextView page_title;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.api_error_txt)
    TextView api_error_txt;

    @Bind(R.id.settings)
    ImageView settings;

    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    NotificationViewModel notificationViewModel;

    NotificationAdapter notificationAdapter;

    /**
     * hasMore comes from the server's pagination block; isLoading is true from the moment a
     * next-page request starts until its result, its error or a pause.
     */
    private boolean hasMore,isLoading;

    /**
     * Kept from the most recent pagination block and passed as-is to the next page request.
     */
    private String nextPageUrl;

    /**
     * Holds every active subscription so one clear() in onPause or onDestroy stops all view
     * updates at once.
     */
    CompositeSubscription compositeSubscription;

    /**
     * Kept as a field because the scroll listener reads its child count and positions to decide
     * when to page.
     */
    LinearLayoutManager linearLayoutManager;

    //firebase notification components
    FirebaseAuth firebaseAuth;

    FirebaseAuth.AuthStateListener authStateListener;

    Query databaseReference;

    ChildEventListener childEventListener;


    /**
     * Takes no arguments; everything the screen needs is built in onCreate and onCreateView.
     */
    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so the same adapter instance is reattached if
        // the view is rebuilt while the fragment lives.
        notificationAdapter = new NotificationAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        ButterKnife.bind(this,view);
        // This screen keeps the settings icon hidden and the drawer locked closed so it cannot be
        // swiped open.
        settings.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Must exist before onResume, which calls bindViewModel and adds to it; onCreateView
        // always runs first.
        compositeSubscription = new CompositeSubscription();
        notificationViewModel = new NotificationViewModel();
        page_title.setText(getString(R.string.item_4));
        appbar.setExpanded(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout on each insert.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(notificationAdapter);
        // The listener drives paging; see onScrolled for the trigger condition.
        recyclerView.addOnScrollListener(recyclerViewScrollListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing again on every resume means each return to the screen requests the first
        // page anew.
        bindViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so no callback updates the views while the fragment is paused.
        unbindViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy of NotificationsFragment");
        // The Firebase query and listener are only set when Firebase listening was started, so
        // both are null-checked before removal.
        if(databaseReference != null && childEventListener !=null) {
            databaseReference.removeEventListener(childEventListener);
            databaseReference = null;
        }
        if(firebaseAuth != null && authStateListener!=null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
        if(compositeSubscription != null){
            compositeSubscription.clear();
        }
    }

    private void bindViewModel(){
        // subscribeOn(io) runs the request off the main thread; observeOn(mainThread) is required
        // because the callback writes to the adapter and views.
        compositeSubscription.add(notificationViewModel
                .getNotificationModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationListModel -> {
                            // A null pagination block leaves the previous hasMore and nextPageUrl
                            // as they were.
                            if (notificationListModel.getPagination() != null) {
                                hasMore = notificationListModel.getPagination().has_more;
                                nextPageUrl = notificationListModel.getPagination().next_page_url;
                            }

                            // An empty first page shows the message instead of touching the
                            // adapter.
                            if(notificationListModel.notificationList.size() == 0) {
                                showErrorMessage("No Notifications");
                            }else {
                                notificationAdapter.addNotificationItems(notificationListModel);

                            }
                        }
                        ,new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));

        // Each boolean drives setProgressIndicator, which toggles the loader.
        compositeSubscription.add(notificationViewModel.getProgressIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressIndicator -> setProgressIndicator(progressIndicator)));

        compositeSubscription.add(notificationViewModel.getErrorMessage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorMessage -> showErrorMessage(errorMessage)));

    }

    /**
     * Starting a load hides the error text so a stale message does not sit beside the spinner;
     * finishing only hides the loader and leaves the error text hidden.
     */
    final void setProgressIndicator(boolean isLoading) {
        Timber.d("setProgressIndicator : called " + isLoading);
        if (isLoading) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);

        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void unbindViewModel(){
        if(compositeSubscription != null) {
            // clear() keeps the composite usable when the fragment resumes
            compositeSubscription.clear();
        }
        // A page request cleared above never calls back, so paging is unblocked here
        isLoading = false;
    }

    /**
     * Only called from onScrolled after isLoading has been set to true, so at most one next-page
     * request is in flight.
     */
    private void getMoreNotificationItems(){
        compositeSubscription.add(notificationViewModel
                .getMoreNotificationModel(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationListModel -> {
                            // Reset first so the next scroll to the end can request again even if
                            // the rest of this callback throws.
                            isLoading = false;
                            if (notificationListModel.getPagination() != null) {
                                hasMore = notificationListModel.getPagination().has_more;
                                nextPageUrl = notificationListModel.getPagination().next_page_url;
                            }

                            if(notificationListModel.notificationList.size() == 0) {
                                // An empty later page only shows the message when the adapter
                                // holds nothing at all, so items already listed stay without an
                                // error text.
                                if (notificationAdapter.getItemCount() == 0) {
                                    showErrorMessage("No Notifications");
                                }
                            }else {
                                notificationAdapter.addMoreNotificationItems(notificationListModel);

                            }
                        }
                        ,new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request also releases the guard, so the next scroll retries
                        // with the same nextPageUrl.
                        isLoading = false;
                    }
                }));

    }

    private void fetchNotificationsFromFirebase(){
        firebaseAuth = FirebaseAuth.getInstance();

        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                databaseReference = FirebaseDatabase.getInstance().getReference("notifications").child(String.valueOf(UsersApi.selfId())).child("notifications").orderByPriority().limitToLast(1);


                childEventListener = new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        Push notification = dataSnapshot.getValue(Push.class);
                        Timber.d("onChildAdded : notification "+notification);
                        notificationAdapter.addNotificationFromFirebaseRef(notification);
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                if(databaseReference !=null) {
                    databaseReference.addChildEventListener(childEventListener);
                }
            }
        };
        firebaseAuth.addAuthStateListener(authStateListener);
    }


    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

            // Pages only when the server reported more and no request is pending.
            if (hasMore && !isLoading) {
                // Fires when the last item is on screen, e.g. 5 visible from position 15 with 20
                // items gives 20 >= 20; with position 14 it gives 19 and nothing happens.
                if ((visibleCount + firstVisibleItemPosition) >= totalItemCount) {
                    isLoading = true;
                    getMoreNotificationItems();
                }
            }
        }
    };

    /**
     * The text stays visible until setProgressIndicator(true) hides it at the next load.
     */
    final void showErrorMessage(String error_msg) {
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(error_msg);
    }
}
