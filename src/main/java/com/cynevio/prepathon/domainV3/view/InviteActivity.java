/*
 * Shows an invitation to join one or more channels and records the user's acceptance before moving
 * on. onCreate finds an invite key from the launch URI, the intent extras or a Facebook app link.
 * It then subscribes to the view model for progress, error text and invite details, and the
 * details fill either a single-channel layout or a horizontal carousel of channels. Accepting
 * stores the invite key and channel keys in shared preferences and routes to onboarding or the
 * welcome screen depending on login state, while skipping routes without storing anything. All
 * subscriptions live in one CompositeSubscription that is cleared on destroy.
 */
package com.cynevio.prepathon.domainV3.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.auth.view.WelcomeScreenActivity;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.groupie.adapter.InviteAdapter;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelInvite;
import com.cynevio.prepathon.domainV3.viewmodel.InviteViewModel;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.onboarding.OnboardingActivityKt;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the connection-failure listener for the Google API client built in onCreate.
 */
public class InviteActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {


    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.single_channel_desc)
    View singleChannelDesc;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.channel_welcome_text)
    TextView channelWelcomeText;
    @Bind(R.id.channel_logo_img)
    ImageView channelLogoImg;
    @Bind(R.id.user_avatar)
    ImageView userAvatar;
    @Bind(R.id.user_welcome)
    TextView userWelcomeText;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.multi_channel_desc)
    View multiChannelDesc;
    @Bind(R.id.multi_channel_welcome)
    TextView multiChannelWelcome;
    @Bind(R.id.multi_user_avatar)
    ImageView multiUserAvatar;
    @Bind(R.id.multi_channel_user)
    TextView multiUserWelcome;

    @Bind(R.id.error_message)
    TextView errorMessage;

    /**
     * Holds the keys of the channels shown, in response order. populateUI fills it and onAccept
     * reads it, and the single-channel path reads only the first entry.
     */
    List<String> channelKeys;
    /**
     * Index of the first visible carousel item, updated on every scroll and used by the arrow
     * handlers as the current position.
     */
    int itemPosition;
    /**
     * Number of channels in a multi-channel invite; it bounds the arrow wrap-around and stays 0
     * for a single-channel invite.
     */
    int channelSize;

    private InviteAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private InviteViewModel inviteViewModel;
    private CompositeSubscription compositeSubscription;
    private String invite_key;
    private ImageHelper.CircleTransform circleTransform;
    private RoundedCornersTransformation roundedCornersTransformation;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Set by populateUI from the channel count; it decides which shared-preference writer onAccept
     * uses.
     */
    boolean isSingleChannelInvite;
    /**
     * Set only when the deferred Facebook link fetch starts, so that onCreate skips its own
     * bindViewModel and the fetch callback binds instead.
     */
    private boolean awaitingDeferredLink;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        ButterKnife.bind(this);
        channelKeys = new ArrayList<>();

        // A launch URI takes precedence over extras, and every URI launch is reported as a push
        // notification open with the push_title extra. Its invite_key query parameter is copied
        // only when present; otherwise invite_key stays null.
        if (getIntent().getData() != null) {
            Uri instantLinkUri = getIntent().getData();
            AnalyticsV2Api.emitPushNotificationOpenedEvent(instantLinkUri.toString(), getIntent().getStringExtra("push_title"));
            if (instantLinkUri.getQueryParameterNames()
                .contains("invite_key")) {
                invite_key =
                    String.valueOf(instantLinkUri.getQueryParameter("invite_key"));
            }
        } else if (getIntent().getExtras() != null) {
            invite_key = getIntent().getExtras().getString("invite_key");
            // Extras without an invite_key fall back to Facebook app link data. This call runs
            // before the awaitingDeferredLink check below, so any deferred fetch it starts takes
            // over binding.
            if (invite_key == null) {
                checkForFacebookDeeplink();
            }
        }

        compositeSubscription = new CompositeSubscription();
        inviteViewModel = new InviteViewModel();
        circleTransform = new ImageHelper.CircleTransform(this);
        // The transformation must exist before setUpRecyclerView, which passes it to the adapter;
        // singleChannelUi also uses it for the channel logo.
        roundedCornersTransformation = new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen.rounded_corners_size), 0);

        // Results are delivered via observeOn(mainThread), which posts, so populateUI runs after
        // onCreate returns and the adapter below already exists. A deferred app link binds once
        // its fetch has answered.
        if (!awaitingDeferredLink) {
            bindViewModel();
        }
        setUpRecyclerView();

        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addApi(AppInvite.API)
            .enableAutoManage(this, this)
            .build();

        // Passing false stops the invitation's deep link from being launched automatically; the
        // returned result is not read here.
        AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, false);
    }

    /**
     * The direct app-link case sets invite_key before onCreate binds. The deferred callback runs
     * later on a background thread, so it sets invite_key and binds on the main thread.
     */
    private void checkForFacebookDeeplink() {
        Timber.d("Invite key is null " );
        // createFromActivity reads app link data carried by the launching intent. A null result
        // means there is none, which starts the deferred lookup in the else branch.
        AppLinkData data =  AppLinkData.createFromActivity(this);
        if(data!=null) {
            Timber.d("getting app link data from notification");
            Uri uri =  data.getTargetUri();
            Timber.d("instant link uri " + uri.toString());
            if (uri.getQueryParameterNames()
                    .contains("invite_key")) {
                invite_key =
                        String.valueOf(uri.getQueryParameter("invite_key"));
            }
        } else{
            Timber.d("Fetching deferred app link data");
            awaitingDeferredLink = true;
            // bindViewModel runs inside the callback even when no data or no invite_key arrives,
            // so the view model subscriptions are set up once the fetch answers.
            AppLinkData.fetchDeferredAppLinkData(this,
                    appLinkData -> runOnUiThread(() -> {
                        if(appLinkData!=null){
                            Timber.d("applinkData fetched from deferred app link call");
                            Uri uri =     appLinkData.getTargetUri();
                            Timber.d("deferred link uri " + uri.toString());
                            if (uri.getQueryParameterNames()
                                    .contains("invite_key")) {
                                invite_key =
                                        String.valueOf(uri.getQueryParameter("invite_key"));
                            }
                        }
                        bindViewModel();
                    })

            );
        }
    }

    /**
     * Removes this activity as the client's failure listener, so onConnectionFailed no longer logs
     * failures that happen after a pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.unregisterConnectionFailedListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending invite request and the indicator streams once the views are gone.
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
    }

    /**
     * Only onScrolled does work here: it records the first visible position into itemPosition for
     * the arrow handlers.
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
            itemPosition = pastVisibleItems;
        }
    };

    private void setUpRecyclerView() {
        // A horizontal, non-reversed layout makes the channel list a side-scrolling carousel. The
        // manager is kept in a field because the scroll listener queries it.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        adapter = new InviteAdapter(this, roundedCornersTransformation);
        recyclerView.addOnScrollListener(recyclerViewScrollListener);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds three subscriptions. Progress and error text stream updates to their views, while
     * getInviteDetails subscribes on the io scheduler and delivers its response to populateUI on
     * the main thread. Errors in any of the three are only logged.
     */
    private void bindViewModel() {
        compositeSubscription.add(inviteViewModel.getProgressIndicatorObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aBoolean -> setProgressIndicatorState(aBoolean),
                throwable -> Timber.d("Error listening to progress indicator observable " + throwable.getLocalizedMessage())
            ));

        compositeSubscription.add(inviteViewModel.getErrorTextObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(errorText -> showErrorMessage(errorText),
                throwable -> Timber.d("Error listening to error text observable " + throwable.getLocalizedMessage())));

        compositeSubscription.add(inviteViewModel.getInviteDetails(invite_key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseChannelInvite -> {
                    populateUI(responseChannelInvite);
                },
                throwable -> Timber.d("Error inviting member " + throwable.getLocalizedMessage())));
    }

    /**
     * The first error makes the error view visible, and nothing in this class hides it again.
     */
    private void showErrorMessage(String errorText) {
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(errorText);
    }

    /**
     * Branches on the channel count. More than one fills the carousel, exactly one fills the
     * single-channel layout, and zero channels changes no views or flags.
     */
    private void populateUI(ResponseChannelInvite responseChannelInvite) {
        if (responseChannelInvite.channels.size() > 1) {
            isSingleChannelInvite = false;
            multiChannelUi(responseChannelInvite);

        } else if (responseChannelInvite.channels.size() == 1) {
            isSingleChannelInvite = true;
            singleChannelUi(responseChannelInvite);
        }
    }


    /**
     * channelSize set here is the bound the arrow handlers wrap against.
     */
    private void multiChannelUi(ResponseChannelInvite responseChannelInvite) {
        channelSize = responseChannelInvite.channels.size();

        singleChannelDesc.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        multiChannelDesc.setVisibility(View.VISIBLE);

        int channel_size = responseChannelInvite.channels.size();
        multiChannelWelcome.setText("You’re invited to join " + channel_size + " channels \non Oheyo.");

        // Falls back to the username when full_name is empty. The avatar is loaded only for a
        // non-empty URL; otherwise the view keeps its current image.
        if (!responseChannelInvite.invited_by_user.full_name.isEmpty()) {
            multiUserWelcome.setText("Invited by " + responseChannelInvite.invited_by_user.full_name);
        } else {
            multiUserWelcome.setText("Invited by " + responseChannelInvite.invited_by_user.username);
        }

        if (!responseChannelInvite.invited_by_user.avatar_url.isEmpty()) {
            Glide.with(this)
                .load(TextHelper.formatUrl(responseChannelInvite.invited_by_user.avatar_url))
                .bitmapTransform(circleTransform)
                .placeholder(R.drawable.profile_img_placeholder)
                .into(multiUserAvatar);
        }

        // Keys are appended in response order, so channelKeys gets one entry per channel in the
        // response.
        adapter.addChannels(responseChannelInvite.channels);
        for (int i = 0; i < responseChannelInvite.channels.size(); i++) {
            channelKeys.add(responseChannelInvite.channels.get(i).key);
        }
    }

    private void singleChannelUi(ResponseChannelInvite responseChannelInvite) {
        singleChannelDesc.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);

        if (!responseChannelInvite.invited_by_user.avatar_url.isEmpty()) {
            Glide.with(InviteActivity.this)
                .load(TextHelper.formatUrl(responseChannelInvite.invited_by_user.avatar_url))
                .bitmapTransform(circleTransform)
                .placeholder(R.drawable.profile_img_placeholder)
                .into(userAvatar);
        }

        if (!responseChannelInvite.invited_by_user.full_name.isEmpty()) {
            userWelcomeText.setText("Invited by " + responseChannelInvite.invited_by_user.full_name);
        } else {
            userWelcomeText.setText("Invited by " + responseChannelInvite.invited_by_user.username);
        }

        // Unlike the avatar, the logo URL goes to Glide as received, without TextHelper.formatUrl,
        // and is drawn with rounded corners.
        Glide.with(InviteActivity.this)
            .load(responseChannelInvite.channels.get(0).logo_url)
            .placeholder(R.drawable.course_logo_rect_placeholder)
            .bitmapTransform(roundedCornersTransformation)
            .into(channelLogoImg);

        channelWelcomeText.setText("You’re invited to join\n" + responseChannelInvite.channels.get(0).name + "\non Oheyo.");
        // Only the first channel's key is stored, and setSharedPrefsForSingleChannelInvite reads
        // it later.
        channelKeys.add(responseChannelInvite.channels.get(0).key);
    }

    private void setProgressIndicatorState(boolean showProgress) {
        if (showProgress) {
            loader.setVisibility(View.VISIBLE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }


    /**
     * Each writer stores the flag for the invite type, the invite key, and the channel key or
     * keys. The single-channel form reads channelKeys.get(0), so it relies on singleChannelUi
     * having run.
     */
    private void setSharedPrefsForSingleChannelInvite() {
        SharedPreferenceHelper.setSingleChannelInvitation();
        SharedPreferenceHelper.setInviteKey(invite_key);
        SharedPreferenceHelper.setChannelKey(channelKeys.get(0));
    }

    private void setSharedPrefForMultiChannelInvite() {
        SharedPreferenceHelper.setMultiChannelInvitation();
        SharedPreferenceHelper.setInviteKey(invite_key);
        SharedPreferenceHelper.setChannelKeys(channelKeys);
    }

    @OnClick(R.id.right_arrow)
    public void right() {
        // Wraps to the first channel past the end. With channelSize 3 and itemPosition 2, 3 is not
        // below 3, so it scrolls to 0.
        if (itemPosition + 1 < channelSize) {
            recyclerView.smoothScrollToPosition(itemPosition + 1);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @OnClick(R.id.left_arrow)
    public void left() {
        // From position 0 the target is channelSize - 1, which is 2 for three channels. Math.max
        // keeps the target at 0 when channelSize is 0, as in a single-channel invite.
        if (itemPosition - 1 >= 0) {
            recyclerView.smoothScrollToPosition(itemPosition - 1);
        } else {
            // wrap around to the last channel
            recyclerView.smoothScrollToPosition(Math.max(channelSize - 1, 0));
        }
    }

    @OnClick(R.id.button)
    public void onAccept() {

        // isSingleChannelInvite starts as false, so an accept before any response arrives takes
        // the multi-channel path with whatever keys have been collected.
        if (isSingleChannelInvite) {
            setSharedPrefsForSingleChannelInvite();
        } else {
            setSharedPrefForMultiChannelInvite();
        }

        // Both branches finish this activity after starting the next screen, so back does not
        // return to the invite. Only the logged-out path emits the login-viewed analytics event.
        if (SharedPreferenceHelper.isLoggedIn()) {
            OnboardingActivityKt.startOnBoardingScreen(this, false);
            finish();
        } else {
            AnalyticsV2Api.emitUserLoginViewedEvent();
            startActivity(WelcomeScreenActivity.start(this));
            finish();
        }
    }

    @OnClick(R.id.skip)
    public void skip() {
        // Skip saves nothing: logged-out users go to the welcome screen and logged-in users go to
        // MainActivity with argument 0.
        if (!SharedPreferenceHelper.isLoggedIn()) {
            startActivity(WelcomeScreenActivity.start(this));
            finish();
        } else {
            startActivity(MainActivity.getCallingIntent(this, 0));
            finish();
        }
    }


    /**
     * Failures are only logged, and nothing else in this class reacts to them.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.d("onConnectionFailed : " + connectionResult.getErrorMessage());
    }
}
