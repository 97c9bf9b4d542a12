/*
 * Drives the onboarding screen as sign-up opens it, for a user who follows nothing yet. The tests
 * pick pages from the server's collapsible list and continue, skip without picking, or start from
 * a channel invitation whose join fails. Each test waits for the page list to load before acting.
 * Afterwards the follows table is read back by the server's user key to check what was followed.
 */
package com.cynevio.prepathon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.onboarding.OnboardingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * After sign-up the onboarding screen lists the server's pages; the picked ones are followed on
 * the server and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends MainTestBase {

    /** What the sign-up screens start: the onboarding screen, not after a plain login. */
    private OnboardingActivity openOnboarding() {
        signIn("neha.s", "neha-pass-4");
        // With isLogin set to false the screen acts as it does after sign-up. The intent is built
        // here instead of coming through the sign-up screens.
        Intent intent = new Intent(app, OnboardingActivity.class).putExtra("isLogin", false);
        return Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
    }

    @Test
    public void pickedPagesAreFollowedAndTheMainScreenOpens() {
        OnboardingActivity onboarding = openOnboarding();
        RecyclerView pages = onboarding.findViewById(R.id.rv);
        // the two top pages with sub pages (Competitive Exams, School), collapsed
        await("pages from the server", () -> pages.getAdapter().getItemCount() == 2);
        View skip = onboarding.findViewById(R.id.skip_onboarding);
        View next = onboarding.findViewById(R.id.continue_onboarding);
        assertTrue(skip.isEnabled());
        assertTrue("nothing picked yet", !next.isEnabled());

        // a tap on "Competitive Exams" picks it and shows its sub pages (UPSC, JEE)
        row(pages, 0).findViewById(R.id.parent_container).performClick();
        // idle runs the work queued by the click. The two top pages plus the two sub pages of
        // Competitive Exams then make four rows.
        idle();
        assertEquals(4, pages.getAdapter().getItemCount());
        // pick UPSC as well
        row(pages, 1).findViewById(R.id.page_name).performClick();
        // Row 1 is now UPSC, the first sub page under the expanded parent. With pages picked, the
        // continue button turns on.
        idle();
        assertTrue(next.isEnabled());

        next.performClick();
        Intent main = awaitStarted(onboarding, MainActivity.class.getName());
        assertNotNull(main);
        assertTrue(onboarding.isFinishing());

        // Follows are keyed by the server's user key, not the username.
        String userKey = serverUser("neha.s").get("key").getAsString();
        List<JsonObject> follows = rows("follows");
        long followed = follows.stream().filter(f -> userKey.equals(str(f, "user_key"))
                && ("page-exams".equals(str(f, "card_key")) || "page-upsc".equals(str(f, "card_key")))).count();
        // Exactly the two picked pages must have follow rows, so a missing or doubled follow
        // changes the count.
        assertEquals(2, followed);
    }

    @Test
    public void aFailedInvitationJoinFallsBackToThePages() {
        signIn("neha.s", "neha-pass-4");
        // the invitation's channel is gone, so the join fails
        SharedPreferenceHelper.setSingleChannelInvitation();
        SharedPreferenceHelper.setChannelKey("no-such-channel");
        SharedPreferenceHelper.setInviteKey("no-such-invite");
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(app, OnboardingActivity.class)).setup().get();
        RecyclerView pages = onboarding.findViewById(R.id.rv);
        await("pages from the server", () -> pages.getAdapter().getItemCount() == 2);
        assertTrue(onboarding.findViewById(R.id.skip_onboarding).isEnabled());
    }

    @Test
    public void skipOpensTheMainScreenWithoutFollowing() {
        OnboardingActivity onboarding = openOnboarding();
        RecyclerView pages = onboarding.findViewById(R.id.rv);
        await("pages from the server", () -> pages.getAdapter().getItemCount() > 0);

        onboarding.findViewById(R.id.skip_onboarding).performClick();
        awaitStarted(onboarding, MainActivity.class.getName());
        String userKey = serverUser("neha.s").get("key").getAsString();
        // Skip must leave no follow row at all for this user, not merely none for particular
        // pages.
        assertTrue(rows("follows").stream().noneMatch(f -> userKey.equals(str(f, "user_key"))));
        assertTrue(onboarding.isFinishing());
    }
}
