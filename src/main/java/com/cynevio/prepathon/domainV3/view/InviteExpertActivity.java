/*
 * Shows a screen for generating and sharing a channel's expert invite link. onCreate reads the
 * channel key and channel from the intent built by start, fills a RecyclerView whose adapter first
 * shows an invite form, and listens to the view model's error text. When the form calls
 * generateExpertLink, InviteViewModel is asked for a link on the io scheduler, and a successful
 * short URL replaces the form with the URL, a channel banner and share options. Those share rows
 * call back into this activity to hand the URL to WhatsApp, email or the clipboard. Every
 * subscription sits in one CompositeSubscription that onDestroy cancels.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.InvitationShareClickManager;
import com.cynevio.prepathon.domainV3.groupie.adapter.InviteExpertAdapter;
import com.cynevio.prepathon.domainV3.groupie.item.CreateExpertLinkFormItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.responsemodel.GenerateLinkResponse;
import com.cynevio.prepathon.domainV3.viewmodel.InviteViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class InviteExpertActivity extends AppCompatActivity implements InvitationShareClickManager,
        CreateExpertLinkFormItem.ClickManager {

    /**
     * Both come from the intent extras: inviteExpert sends the key, and populateUI passes the
     * channel to the banner and share rows.
     */
    private String channel_key;
    private Channel channel;
    private InviteViewModel inviteViewModel;
    /**
     * Holds every Rx subscription so that they can all be cancelled together in onDestroy; it is
     * created in onCreate before bindViewModel adds to it.
     */
    private CompositeSubscription compositeSubscription;
    InviteExpertAdapter adapter;

    /**
     * Set by ButterKnife.bind in onCreate through the generated binder.
     */
    @Bind(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.page_title)
    TextView page_title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Builds, but does not launch, the intent this screen expects; the extra names must match the
     * ones read in onCreate.
     */
    public static Intent start(final Context context, final String channel_key, final Channel channel) {
        Intent intent = new Intent(context, InviteExpertActivity.class);
        intent.putExtra("channel_key", channel_key);
        intent.putExtra("channel", channel);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_expert);
        // Has to follow setContentView, so that toolbar and page_title are bound before they are
        // used below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        page_title.setText(getString(R.string.invite_expert_screen_title));

        toolbar.setNavigationOnClickListener((v) -> finish());

        if (getIntent() != null) {
            channel_key = getIntent().getStringExtra("channel_key");
            channel = getIntent().getParcelableExtra("channel");
        }

        // finish() only schedules closing, so after the toast the setup below still runs.
        if (channel_key == null || channel == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Must exist before bindViewModel, which adds the error-text subscription to it.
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
     * Error text is delivered on the main thread and shown through the list's first row; a failure
     * of the stream itself is only logged.
     */
    private void bindViewModel() {

        //error text
        compositeSubscription.add(inviteViewModel.getErrorTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorText -> showErrorMessage(errorText), (err) -> {
                    Timber.d("Error listening to error text observable " + err.getLocalizedMessage());
                }));
    }

    /**
     * Unsubscribing cancels a pending invite request, so its result is not delivered to a
     * destroyed screen.
     */
    private void unbindViewModel() {
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
    }

    /**
     * The request is built from channel_key and runs on the io scheduler, and its result is
     * handled on the main thread; request errors are only logged.
     */
    private void inviteExpert(String field_one, String field_two, String field_three) {
        compositeSubscription.add(inviteViewModel.inviteExpert(channel_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::populateUI,
                        e -> Timber.d("Error inviting member " + e.getLocalizedMessage())));
    }

    /**
     * A link counts as generated only when success is true and short_url is non-null and
     * non-empty; a successful response with a null short_url goes to the error branch. On success
     * the form row is removed before the URL, banner and share rows are added.
     */
    private void populateUI(GenerateLinkResponse generateLinkResponse) {
        if (generateLinkResponse.success && generateLinkResponse.short_url != null && !generateLinkResponse.short_url.isEmpty()) {
            adapter.removeGenerateLinkForm();
            adapter.setInviteUrl(generateLinkResponse.short_url);
            adapter.addChannelBanner(channel);
            adapter.addShareSection(channel);
        } else {
            showErrorMessage(getString(R.string.generate_link_empty_error_text));
        }
    }

    /**
     * The message is sent as a change payload for the item at position 0, so the adapter can
     * update that row alone.
     */
    private void showErrorMessage(String errorMessage) {
        adapter.notifyItemChanged(0, errorMessage);
    }

    /**
     * This activity is both the share callback and the form's click callback; the form is added as
     * the first item.
     */
    private void setUpRecyclerView() {
        adapter = new InviteExpertAdapter(this, this);
        recyclerView.setAdapter(adapter);
        adapter.addExpertInviteForm();
    }

    /**
     * Starts the share only when the WhatsApp package is found; otherwise a toast is shown instead
     * of an intent that no app could handle.
     */
    @Override
    public void shareUsingWhatsApp(String inviteUrl) {
        if (appInstalledOrNot("com.whatsapp")) {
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
    public void shareUsingFb(String inviteUrl) {

    }

    /**
     * Puts a fixed subject and the URL as body into a mailto URI and opens it with ACTION_VIEW,
     * which any mail app registered for mailto can handle.
     */
    @Override
    public void shareUsingEmail(String inviteUrl) {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        Uri dataUri = Uri.parse("mailto:?subject=Channel Invite&body=" + inviteUrl);
        emailIntent.setData(dataUri);
        startActivity(emailIntent);
    }

    /**
     * Replaces the current primary clip with the URL as plain text.
     */
    @Override
    public void copyInviteUrlToClipboard(String inviteUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("invite_label", inviteUrl);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Invitation Link copied", Toast.LENGTH_LONG).show();
    }

    @Override
    public void shareUsingOtherOptions(String inviteUrl) {

    }

    /**
     * Looks the package name up in PackageManager; NameNotFoundException means it is not
     * installed, so the method prints the trace and returns false.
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
     * Called by the form item; hands its three values on to inviteExpert.
     */
    @Override
    public void generateExpertLink(String field_one, String field_two, String field_three) {
        inviteExpert(field_one, field_two, field_three);
    }
}
