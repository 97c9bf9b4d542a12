/*
 * Shows a screen that generates and shares an invite link, started in one of two ways: with a
 * channel key and channel for a member or expert invite, or with only a user key, in which case
 * the user's profile is fetched first to find the channel. onCreate reads the extras, picks the
 * title and creates the subscription holder and view model. bindViewModel then subscribes to the
 * progress and error streams and starts the request at once. A successful GenerateLinkResponse
 * fills the adapter with the URL, a channel banner and share options; failures show an error text
 * and a retry view that repeats the same request. Every share callback except the clipboard copy
 * emits an analytics event, and onDestroy cancels all subscriptions.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.InvitationShareClickManager;
import com.cynevio.prepathon.domainV3.groupie.adapter.InviteMemberAdapter;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.responsemodel.GenerateLinkResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.UserProfileResponse;
import com.cynevio.prepathon.domainV3.viewmodel.InviteViewModel;
import com.cynevio.prepathon.domainV3.viewmodel.UserProfileViewModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class InviteMemberActivity extends AppCompatActivity implements InvitationShareClickManager {

    /**
     * user_key is set only by the user-key start overload; when it is present, bindViewModel and
     * retryApiCall take the profile-first path.
     */
    private String channel_key, user_key;
    /**
     * Comes from the intent, or on the user-key path from the fetched profile; used by the banner,
     * the share section and the analytics events.
     */
    private Channel channel;
    private String invite_url;
    /**
     * Created anew on each Facebook share.
     */
    private ShareDialog shareDialog;
    /**
     * isExpert chooses between inviteExpert and inviteMember, the page title, and which URL field
     * is shown; user_key_path only drives the extras check in onCreate.
     */
    private boolean isExpert, user_key_path;
    private InviteViewModel inviteViewModel;
    /**
     * Created in bindViewModel only when user_key is set, and null otherwise.
     */
    private UserProfileViewModel userProfileViewModel;
    private CompositeSubscription compositeSubscription;
    InviteMemberAdapter adapter;

    @Bind(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.page_title)
    TextView page_title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_text;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;

    /**
     * Channel launch; the extra names must match the ones read in onCreate.
     */
    public static Intent start(final Context context, final String channel_key, final Channel channel, final boolean isExpert) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra("channel_key", channel_key);
        intent.putExtra("channel", channel);
        intent.putExtra("isExpert", isExpert);
        return intent;
    }

    /**
     * User launch: no channel extras are set, so isExpert reads as false and a member link is
     * generated for the profile's channel.
     */
    public static Intent start(final Context context, final String user_key) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra("user_key", user_key);
        intent.putExtra("user_key_path", true);
        return intent;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_member);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener((v) -> finish());

        // Missing extras fall back to null or false, so a channel launch leaves user_key null and
        // a user launch leaves channel_key and channel null.
        if (getIntent() != null) {
            channel_key = getIntent().getStringExtra("channel_key");
            channel = getIntent().getParcelableExtra("channel");
            isExpert = getIntent().getBooleanExtra("isExpert", false);
            user_key = getIntent().getStringExtra("user_key");
            user_key_path = getIntent().getBooleanExtra("user_key_path", false);
        }

        // Each launch form requires only its own key; for example, a user launch with no
        // channel_key passes both checks. finish() only schedules closing, so setup continues
        // after a toast.
        if (user_key_path && user_key == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        if(!user_key_path && channel_key == null){
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (isExpert) page_title.setText(getString(R.string.invite_expert_screen_title));
        else page_title.setText(getString(R.string.invite_member_screen_title));

        // Must exist before bindViewModel, which adds subscriptions to it and starts the request.
        compositeSubscription = new CompositeSubscription();
        inviteViewModel = new InviteViewModel();

        setUpRecyclerView();
        bindViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindViewModel();
    }

    /**
     * Progress and error streams from both view models drive the same loader and error views on
     * the main thread.
     */
    private void bindViewModel() {

        //progress indicator
        compositeSubscription.add(inviteViewModel.getProgressIndicatorObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressIndicator -> setProgressIndicatorState(progressIndicator), (err) -> {
                    Timber.d("Error listening to progress indicator observable " + err.getLocalizedMessage());
                }));

        //error text
        compositeSubscription.add(inviteViewModel.getErrorTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorText -> showErrorMessage(errorText), (err) -> {
                    Timber.d("Error listening to error text observable " + err.getLocalizedMessage());
                }));

        // A present user_key takes precedence over any channel_key; either branch starts the first
        // request while the activity is still being created.
        if(user_key != null) {

            userProfileViewModel = new UserProfileViewModel(null);

            //progress indicator
            compositeSubscription.add(userProfileViewModel.getProgressIndicator()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressIndicator -> setProgressIndicatorState(progressIndicator), (err) -> {
                        Timber.d("Error listening to progress indicator observable " + err.getLocalizedMessage());
                    }));

            //error text
            compositeSubscription.add(userProfileViewModel.getErrorTextObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(errorText -> showErrorMessage(errorText), (err) -> {
                        Timber.d("Error listening to error text observable " + err.getLocalizedMessage());
                    }));

            fetchUserProfileAndGenerateInviteLink(user_key);
        }else{
            inviteMember();
        }
    }

    private void unbindViewModel() {
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
    }


    /**
     * Both branches send channel_key and feed populateUI; errors here are only logged.
     */
    private void inviteMember() {
        if (isExpert)
            compositeSubscription.add(inviteViewModel.inviteExpert(channel_key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::populateUI,
                            e -> Timber.d("Error inviting member " + e.getLocalizedMessage())));
        else
            compositeSubscription.add(inviteViewModel.inviteMember(channel_key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::populateUI,
                            e -> Timber.d("Error inviting member " + e.getLocalizedMessage())));
    }

    /**
     * Chains two requests: the profile fetch subscribes on io, and flatMap turns a profile with a
     * channel key into an inviteMember request for that channel. A missing profile, channel or key
     * becomes an error, so a failure in either step ends in the generic error text with a retry
     * option.
     */
    private void fetchUserProfileAndGenerateInviteLink(String user_key){
        compositeSubscription.add(userProfileViewModel.fetchUserProfileData(user_key, false)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<UserProfileResponse, Observable<GenerateLinkResponse>>() {
                    @Override
                    public Observable<GenerateLinkResponse> call(UserProfileResponse userProfileResponse) {
                        if(userProfileResponse != null && userProfileResponse.channel != null && userProfileResponse.channel.key != null) {
                            // Stored here, before the result moves to the main thread, so that
                            // populateUI and the share events use the profile's channel.
                            channel = userProfileResponse.channel;
                            return inviteViewModel.inviteMember(userProfileResponse.channel.key);
                        }
                        else return Observable.error(new BaseException(getString(R.string.something_went_wrong_text)));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::populateUI,
                        e -> {
                            Timber.d("Error inviting member " + e.getLocalizedMessage());
                            showErrorMessage(getString(R.string.something_went_wrong_text));
                        }));
    }

    /**
     * Only success is checked; expert invites show short_url and member invites show user_link.
     */
    private void populateUI(GenerateLinkResponse generateLinkResponse) {
        if (generateLinkResponse.success) {
            if (isExpert) adapter.setInviteUrl(generateLinkResponse.short_url);
            else adapter.setInviteUrl(generateLinkResponse.user_link);
            adapter.addChannelBanner(channel);
            adapter.addShareSection(channel, isExpert);
        } else showErrorMessage(getString(R.string.generate_link_empty_error_text));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loader takes up no space.
     */
    private void setProgressIndicatorState(boolean progressIndicatorState) {
        if (progressIndicatorState)
            loader.setVisibility(View.VISIBLE);
        else
            loader.setVisibility(View.GONE);
    }

    /**
     * Shows both the error text and the retry view; retryApiCall hides them again.
     */
    private void showErrorMessage(String errorMessage) {
        api_error_text.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_text.setText(errorMessage);
    }

    /**
     * This activity receives the share callbacks; populateUI adds the URL, banner and share rows.
     */
    private void setUpRecyclerView() {
        adapter = new InviteMemberAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reached through the binder's debounced click; it repeats the same path that bindViewModel
     * chose, and the progress and error subscriptions stay in place.
     */
    @OnClick(R.id.retry_api_call)
    public void retryApiCall() {
        api_error_text.setVisibility(View.GONE);
        retry_api_call.setVisibility(View.GONE);
        if(user_key != null)
            fetchUserProfileAndGenerateInviteLink(user_key);
        else inviteMember();
    }

    /**
     * The event is emitted before the dialog opens, so it is recorded even if the user then
     * cancels the share.
     */
    @Override
    public void shareUsingFb(String inviteUrl) {
        sendInvitationSentEvent(channel, inviteUrl);
        shareDialog = new ShareDialog(this);
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(inviteUrl)).build();
        shareDialog.show(content);
    }

    @Override
    public void shareUsingWhatsApp(String inviteUrl) {
        // The event is sent only when WhatsApp is found.
        if (appInstalledOrNot("com.whatsapp")) {
            sendInvitationSentEvent(channel, inviteUrl);
            Intent sharingIntent = new Intent();
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, inviteUrl);
            sharingIntent.setType("text/plain");
            sharingIntent.setPackage("com.whatsapp");
            startActivity(sharingIntent);
        } else {
            Toast.makeText(this, "WhatsApp not installed on the phone", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void shareUsingEmail(String inviteUrl) {
        sendInvitationSentEvent(channel, inviteUrl);
        // Puts a fixed subject and the URL as body into a mailto URI and opens it with
        // ACTION_VIEW.
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        Uri dataUri = Uri.parse("mailto:?subject=Channel Invite&body=" + inviteUrl
        );
        emailIntent.setData(dataUri);
        startActivity(emailIntent);
    }

    /**
     * No analytics event is sent here, unlike the other share callbacks.
     */
    @Override
    public void copyInviteUrlToClipboard(String inviteUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("invite_label", inviteUrl);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Invitation Link copied", Toast.LENGTH_LONG).show();
    }

    /**
     * Records the event only; no share intent is started here.
     */
    @Override
    public void shareUsingOtherOptions(String inviteUrl) {
        sendInvitationSentEvent(channel, inviteUrl);
    }

    /**
     * A NameNotFoundException from the lookup means the package is not installed, so the trace is
     * printed and false is returned.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Passes the current channel, which on the user-key path is the one taken from the fetched
     * profile.
     */
    private void sendInvitationSentEvent(Channel channel, String inviteUrl){
        AnalyticsV2Api.emitInvitationSent(channel, inviteUrl);
    }
}
