package com.cynevio.prepathon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.auth.view.WelcomeScreenActivity;
import com.cynevio.prepathon.domainV3.data.InviteRepository;
import com.cynevio.prepathon.domainV3.view.InviteActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.onboarding.OnboardingActivity;
import com.facebook.applinks.AppLinkData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An invite link (made by the channel's owner) opens the invite screen, which shows who
 * invites to which channel; accepting it joins the channel on the server, or first sends a
 * logged-out user to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteLinkTest extends ChannelTestBase {

    /** Vikram's member invite to his paid channel, as the link the app shares. */
    private String vikramsInviteLink() {
        signIn(VIKRAM);
        String link = new InviteRepository().inviteMember("jee-physics").toBlocking().first().user_link;
        signIn(ASHA);
        return link;
    }

    private InviteActivity openLink(String link) {
        // what the system does with the link (the deep-link filter of InviteActivity)
        InviteActivity invite = open(InviteActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        awaitVisible(invite, R.id.button);
        return invite;
    }

    @Test
    public void acceptingAnInviteJoinsThePaidChannelOnTheServer() {
        String link = vikramsInviteLink();
        InviteActivity invite = openLink(link);
        assertEquals("Invited by Vikram Sen", text(invite, R.id.user_welcome));
        assertTrue(text(invite, R.id.channel_welcome_text).contains("Physics for JEE"));

        click(invite, R.id.button);
        OnboardingActivity onboarding = launch(OnboardingActivity.class);
        Intent channel = awaitStarted(SingleChannelActivity.class.getName());
        assertEquals("jee-physics", channel.getStringExtra("channelKey"));
        assertTrue(onboarding.isFinishing());

        JsonObject card = card("user-asha", "jee-physics");
        assertEquals("joined", str(card, "member_status"));
        assertEquals(Uri.parse(link).getQueryParameter("invite_key"), str(card, "_invite_key"));
        // the invite gives access to the paid channel without a plan
        assertTrue(loadChannel("jee-physics").hasUserPurchased);
    }

    @Test
    public void aProfileInviteLandsOnTheProfile() {
        // As the profile tab's "Invite friends" makes it: an invite to Vikram's profile.
        signIn(VIKRAM);
        String link = new InviteRepository().inviteMember("user-vikram").toBlocking().first().user_link;
        signIn(ASHA);
        click(openLink(link), R.id.button);
        launch(OnboardingActivity.class);
        SingleChannelActivity profile = launch(SingleChannelActivity.class);
        await("the profile", () -> text(profile, R.id.channel_name).length() > 0);
        assertEquals("Vikram Sen", text(profile, R.id.channel_name));
        assertEquals("joined", str(card("user-asha", "user-vikram"), "member_status"));
    }

    @Test
    public void aLoggedOutUserIsSentToLogInFirst() {
        String link = vikramsInviteLink();
        SharedPreferenceHelper.clearSharedPreference();
        InviteActivity invite = openLink(link);
        click(invite, R.id.button);
        awaitStarted(WelcomeScreenActivity.class.getName());
        // the invite waits in the preferences for the onboarding after the login
        assertTrue(SharedPreferenceHelper.getSingleChannelInvitation());
        assertEquals("jee-physics", SharedPreferenceHelper.getChannelKey());
        assertEquals(null, card("user-asha", "jee-physics"));
    }

    @Test
    @Config(instrumentedPackages = "com.facebook", shadows = InviteLinkTest.ShadowDeferredAppLink.class)
    public void aDeferredAppLinkLoadsItsInvite() {
        String link = vikramsInviteLink();
        // opened with extras but no invite_key: the key comes from Facebook's deferred app link,
        // which answers on a worker thread once the screen is up
        InviteActivity invite = open(InviteActivity.class, new Intent().putExtra("push_title", "Join my channel"));
        Bundle applink = new Bundle();
        applink.putString("target_url", link);
        Intent tapped = new Intent().putExtra("al_applink_data", applink);
        new Thread(() -> ShadowDeferredAppLink.fetch.onDeferredAppLinkDataFetched(AppLinkData.createFromAlApplinkData(tapped))).start();
        awaitVisible(invite, R.id.button);
        assertEquals("Invited by Vikram Sen", text(invite, R.id.user_welcome));
        assertFalse(visible(invite, R.id.error_message));
    }

    @Test
    public void leavingBeforeTheInviteArrivesLeavesTheClosedScreenAlone() {
        String link = vikramsInviteLink();
        ActivityController<InviteActivity> screen;
        // the server answers nothing until the screen is closed
        synchronized (server.store) {
            screen = Robolectric.buildActivity(InviteActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
            screen.pause().stop().destroy();
        }
        long settled = System.currentTimeMillis() + 1000;
        await("the answer to arrive", () -> System.currentTimeMillis() > settled);
        assertEquals(View.GONE, screen.get().findViewById(R.id.button).getVisibility());
    }

    @Test
    public void anUnknownInviteShowsTheServersMessage() {
        InviteActivity invite = open(InviteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("prepathon://invite?invite_key=inv-nope")));
        awaitVisible(invite, R.id.error_message);
        assertEquals("This invite link is not valid", text(invite, R.id.error_message));
    }

    /** Keeps the screen's deferred app-link fetch for the test to answer, as Facebook's server would. */
    @Implements(value = AppLinkData.class, isInAndroidSdk = false)
    public static class ShadowDeferredAppLink {
        static AppLinkData.CompletionHandler fetch;

        @Implementation
        protected static void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler handler) {
            fetch = handler;
        }
    }
}
