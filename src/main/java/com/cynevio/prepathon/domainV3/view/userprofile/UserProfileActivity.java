/*
 * Shows one user's profile: a collapsing header with avatar, name, bio and post and view counts,
 * above a tab pager of that user's content. onCreate binds the views, takes the profile's userKey
 * from the launching Intent and builds the view model from the stored current user. It then
 * subscribes to the loading, error and bus streams before fetching the profile. A successful
 * response fills the header, builds the tabs and sends a profile-viewed analytics event. The Otto
 * and RxBus subscriptions and the app bar listener set up in onCreate are released in onDestroy.
 */
package com.cynevio.prepathon.domainV3.view.userprofile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.PageChangeEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.UserProfileResponse;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.viewmodel.UserProfileViewModel;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.ShowPermissionExplEvent;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.StartCaptureEvent;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.rxbus.RxBus;
import com.cynevio.prepathon.rxbus.event.PlayerStateEvents;
import com.cynevio.prepathon.utils.UtilsKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class UserProfileActivity extends AppCompatActivity {
    @Bind(R.id.app_bar) AppBarLayout app_bar;
    @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsing_toolbar;
    @Bind(R.id.toolbar_divider) View toolbar_divider;
    @Bind(R.id.tab_layout) TabLayout tabLayout;
    @Bind(R.id.view_pager) ViewPager viewPager;
    @Bind(R.id.parent_layout) CoordinatorLayout parent_layout;
    @Bind(R.id.loader) MKLoader loader;
    @Bind(R.id.api_error_text) TextView api_error_text;
    @Bind(R.id.retry_api_call) TextView retry_api_call;
    @Bind(R.id.channel_name) TextView channel_name;
    @Bind(R.id.channel_desc) TextView channel_desc;
    @Bind(R.id.post_counts) TextView post_counts;
    @Bind(R.id.no_views) TextView no_views;
    @Bind(R.id.channel_logo_img) ImageView channel_logo_img;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.page_title) TextView page_title;
    @Bind(R.id.post_search) ImageView search;

    /**
     * Created in onCreate because it needs a Context; Glide applies it to crop the avatar into a
     * circle.
     */
    private ImageHelper.CircleTransform circleTransform;


    /**
     * Both channel and isFollowing are overwritten by every successful response; channel may be
     * null, and then the toolbar page title is never set.
     */
    Channel channel;
    User currentUser;

    /**
     * userKey stays null when none of the Intent sources in onCreate supplies it, and it is passed
     * to the fetch and the pager as it is.
     */
    String userKey, screen;
    boolean isFollowing;

    private UserProfileViewModel userProfileViewModel;
    private CompositeSubscription compositeSubscription;
    private Bus bus;
    private RxBus rxBus;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    private UserProfilePagerAdapter pagerAdapter;

    /**
     * Starts at two tabs (Feed and Channels). populateTabs adds one more, Drafts, when the profile
     * belongs to the signed-in user.
     */
    int tab_count = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow simply finishes this activity; it does not build a parent task.
        toolbar.setNavigationOnClickListener(v -> UserProfileActivity.this.finish());

        addAppBarOffsetChangedListener();

        //hide the search button on the user profile page
        search.setVisibility(View.GONE);

        // Assigned before bindViewModel, which registers this activity on the bus.
        bus = BaseApplication.bus;
        // Lookup order matters: the deeplink flag wins first. Otherwise a userKey extra is used.
        // The data URI's query is read when the extras carry no userKey.
        screen = getIntent().getStringExtra("screen");
        //take the userKey from the intent
        if (getIntent().getBooleanExtra("is_deeplink", false)) {
            userKey = getIntent().getStringExtra("userKey");
        } else if (getIntent().hasExtra("userKey"))
            userKey = getIntent().getExtras().getString("userKey");
        else if (getIntent().getData() != null) {
            Uri feedUri = getIntent().getData();
            Set<String> feedPaths = feedUri.getQueryParameterNames();
            if (feedPaths.contains("userKey")) {
                // The contains check guarantees the query names userKey before its value is read.
                userKey = String.valueOf(feedUri.getQueryParameter("userKey"));
            }
        }

        // Must exist before bindViewModel and fetchUserProfileData, because both add their
        // subscriptions to it.
        compositeSubscription = new CompositeSubscription();
        rxBus = BaseApplication.rxBus;
        // The current user is read from the JSON saved in preferences; populateTabs later compares
        // its key with the profile's key.
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);

        //instantiate the view model
        userProfileViewModel = new UserProfileViewModel(currentUser);
        circleTransform = new ImageHelper.CircleTransform(this);

        // Subscribes to the loading and error streams before the fetch starts, so the fetch's own
        // state changes reach the UI.
        bindViewModel();
        fetchUserProfileData(userKey);
    }

    /**
     * Holds the last successful response, so that later page-change analytics events can send it
     * again.
     */
    private UserProfileResponse userProfileResponse;

    /**
     * The network work runs on the io scheduler and results come back on the main thread, because
     * populateData changes views. The error callback here only logs; the visible error text
     * arrives through the view model's error stream instead.
     */
    private void fetchUserProfileData(String userKey) {
        compositeSubscription.add(userProfileViewModel.fetchUserProfileData(userKey, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> populateData(res), e -> Timber.d("error fetching first page of user profile : " + e.getLocalizedMessage())));
    }

    /**
     * Fills the header only when user_profile is present, but always builds the tabs and always
     * sends page 1 of the viewed event.
     */
    private void populateData(UserProfileResponse userProfileResponse) {
        this.userProfileResponse = userProfileResponse;
        channel = userProfileResponse.channel;
        isFollowing = userProfileResponse.isFollowing;
        if (userProfileResponse.user_profile != null)
            populateChannelBanner(userProfileResponse.user_profile, userProfileResponse);
        populateTabs(userProfileResponse);
        sendProfileViewedEvent(userProfileResponse, 1);
        if (channel != null)
            page_title.setText(channel.name);
    }

    /**
     * Triggered through the binder's click listener. It hides the error views first, and the
     * refetch for the same userKey can show them again through showErrorMessage.
     */
    @OnClick(R.id.retry_api_call)
    public void retryApiCall() {
        api_error_text.setVisibility(View.GONE);
        retry_api_call.setVisibility(View.GONE);

        fetchUserProfileData(userKey);
    }

    private void populateTabs(UserProfileResponse userProfileResponse) {
        // Links the tabs to the pager, so tab titles come from the adapter's getPageTitle and
        // selecting either one moves the other.
        tabLayout.setupWithViewPager(viewPager);

        // The key comparison ignores case: a profile key "AbC" with a current user key "abc"
        // raises tab_count from 2 to 3 and adds the Drafts tab.
        if (userProfileResponse.user_profile != null && userProfileResponse.user_profile.key != null && !userProfileResponse.user_profile.key.isEmpty())
            if (userProfileResponse.user_profile.key.equalsIgnoreCase(currentUser.key))
                tab_count++;

        // Tabs scroll only when there are more than four; with three tabs or fewer they share the
        // width in fixed mode.
        if (tab_count > 4)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //setup the viewpager
        pagerAdapter = new UserProfilePagerAdapter(getSupportFragmentManager(),
                userKey,
                userProfileResponse);
        // Set before setAdapter, because the pager asks getCount as soon as the adapter is
        // attached.
        pagerAdapter.setItemCount(tab_count);
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindViewModel() {
        //subscribing to bus locally
        bus.register(this);
        compositeSubscription.add(userProfileViewModel.getProgressIndicator()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> setLoadingState(loading), e -> Timber.d("progress indicator error : " + e.getLocalizedMessage())));

        compositeSubscription.add(userProfileViewModel.getErrorTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> showErrorMessage(message), e -> Timber.d("Error message issue : " + e.getLocalizedMessage())));

        // There is no observeOn on this chain, so handleRxBusEvent runs on whichever thread posted
        // the event.
        compositeSubscription.add(rxBus.toObservable()
                .subscribe(event -> handleRxBusEvent(event), e -> Timber.d("Error receiving rxBus event " + e.getLocalizedMessage())));
    }

    private void populateChannelBanner(User user, UserProfileResponse res){

        channel_logo_img.setVisibility(View.VISIBLE);

        // Shows the default user icon until the formatted avatar URL has loaded, then draws the
        // image cropped to a circle.
        Glide.with(this)
                .load(TextHelper.formatUrl(user.avatar_url))
                .placeholder(R.drawable.ic_user_default)
                .bitmapTransform(circleTransform)
                .into(channel_logo_img);

        channel_name.setText(user.full_name);
        channel_desc.setText(user.metadata.bio);
        // When counts is null, both count views keep whatever visibility the layout gives them.
        if (res.user_profile.counts != null){
            // For example, lms_items = 3 shows "3" followed by TextHelper.plural's word for 3,
            // with the "3" in bold; 0 or less hides the view.
            int post_count = res.user_profile.counts.lms_items;
            if (post_count > 0)  {
                post_counts.setVisibility(View.VISIBLE);
                String pluralText = TextHelper.plural("Post", post_count);
                String postCountText = post_count + " " + pluralText;
                post_counts.setText(TextHelper.makeSectionOfTextBold(postCountText, String.valueOf(post_count)));
            } else
                post_counts.setVisibility(View.GONE);
            // Same pattern for video views: a positive count is shown with its number in bold;
            // zero or less hides the view.
            if (res.user_profile.counts.video_views > 0) {
                no_views.setVisibility(View.VISIBLE);
                String pluralText = TextHelper.plural("View", res.user_profile.counts.video_views);
                String viewsText = res.user_profile.counts.video_views + " " + pluralText;
                no_views.setText(TextHelper.makeSectionOfTextBold(viewsText, String.valueOf(res.user_profile.counts.video_views)));
            } else
                no_views.setVisibility(View.GONE);
        }
    }


    private void setLoadingState(boolean loadingState) {
        if (loadingState)
            loader.setVisibility(View.VISIBLE);
        else loader.setVisibility(View.GONE);
    }

    /**
     * Shows the message together with the retry button; retryApiCall hides both again.
     */
    private void showErrorMessage(String errorMessage) {
        api_error_text.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_text.setText(errorMessage);
    }

    private void addAppBarOffsetChangedListener(){
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses. For example, a header 600 px high with a minimum height of 112 px has a
        // threshold of 224. At offset -400 only 200 px are visible, so the divider fades out and
        // the title fades in over 300 ms.
        offsetChangedListener = (appBarLayout, verticalOffset) -> {
            //for the toolbar divider and the title
            if (collapsing_toolbar.getHeight() + verticalOffset < (2 * ViewCompat.getMinimumHeight(collapsing_toolbar))) {
                toolbar_divider.animate().alpha(0.0f).setDuration(300);
                page_title.animate().alpha(1.0f).setDuration(300);
            } else {
                toolbar_divider.animate().alpha(1.0f).setDuration(300);
                page_title.animate().alpha(0.0f).setDuration(300);
            }
        };
        // The listener is kept in a field so that unbindViewModel can remove this same instance.
        app_bar.addOnOffsetChangedListener(offsetChangedListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //unbind the view model
        unbindViewModel();
    }

    /**
     * Clearing the CompositeSubscription ends the fetch, loading, error and RxBus subscriptions.
     * The null checks let this run even if onCreate stopped before those were set up.
     */
    private void unbindViewModel(){
        if (compositeSubscription != null)
            compositeSubscription.clear();
        if (bus != null)
            bus.unregister(this);
        if (app_bar != null && offsetChangedListener != null)
            app_bar.removeOnOffsetChangedListener(offsetChangedListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 7 opens the single channel screen for the same
        // userKey; this activity then finishes, so back does not return to it.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            //launch the single chanel activity now
            startActivity(SingleChannelActivity.getCallingIntent(this, userKey, "SingleChannelScreen"));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array means the request was interrupted, so nothing is posted.
        // Otherwise a single denied permission is enough to post the explanation event instead of
        // the capture event.
        if (requestCode == PermissionHelper.ALL_PERMISSION && grantResults.length > 0) {
            boolean allPermissionsGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                bus.post(new StartCaptureEvent());
            } else bus.post(new ShowPermissionExplEvent());
        }
    }

    /**
     * Otto calls this only while the activity is registered on the bus. If the first fetch has not
     * yet succeeded, the response it sends is still null.
     */
    @Subscribe
    public void onPageChangeEvent(PageChangeEvent pageChangeEvent) {
        if (pageChangeEvent != null) {
            sendProfileViewedEvent(userProfileResponse, pageChangeEvent.page_no);
        }
    }

    /**
     * Emits the user profile viewed analytics event
     * @param resp UserProfileResponse received from the BE
     * @param pageNo page number being viewed
     */
    private void sendProfileViewedEvent(UserProfileResponse resp, int pageNo) {
        AnalyticsV2Api.emitUserProfileViewedEvent(resp, pageNo);
    }

    /**
     * A started player keeps the screen on; a stopped or paused player releases it; other event
     * types are ignored.
     */
    private void handleRxBusEvent(Object o) {
        Timber.d("handleRxBusEvent called ");
        if (o instanceof PlayerStateEvents.PlayerStartedEvent) {
            UtilsKt.enableKeepScreenOn(this);
        } else if (o instanceof PlayerStateEvents.PlayerStoppedEvent || o instanceof PlayerStateEvents.PlayerPausedEvent)
            UtilsKt.disableKeepScreenOn(this);
    }

    /**
     * Produces the Intent that onCreate reads on its non-deeplink path: the userKey extra is found
     * through hasExtra, and screen is read in every case.
     */
    public static Intent getCallingIntent(Context context, String userKey, String screen) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("userKey", userKey);
        intent.putExtra("screen", screen);
        return intent;
    }
}
