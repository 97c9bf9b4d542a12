/*
 * Tests the password login and reset screens against the test server's seeded accounts, reaching
 * them from the welcome screen through login options. Each test types into fields, clicks, and
 * waits for the server's reply to show. The reply shows as a screen title, a started onboarding
 * screen, stored login state, or records in the server's store and request log.
 */
package com.cynevio.prepathon.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.auth.view.ForgotPasswordActivity;
import com.cynevio.prepathon.auth.view.LoginOptionsActivity;
import com.cynevio.prepathon.auth.view.LoginWithPasswordActivity;
import com.cynevio.prepathon.auth.view.LoginWithPhoneNumberActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Log in with username or e-mail and password; ask for a password reset. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends AuthTestBase {

    /**
     * The e-mail form of the login name is accepted. The seeded user it names has id 2 and the
     * expert role.
     */
    @Test
    public void userLogsInWithEmailAndPasswordAndGoesToOnboarding() {
        LoginWithPasswordActivity login = openPasswordScreen();
        type(login, R.id.username_input, "vikram@example.com");
        type(login, R.id.password_input, "expert-pass-2");
        click(login, R.id.next);

        // awaitStarted drops every other started screen until onboarding appears, so earlier
        // starts such as the option screens do not match.
        Intent onboarding = awaitStarted(ONBOARDING);
        assertTrue(onboarding.getBooleanExtra("isLogin", false));
        assertTrue(SharedPreferenceHelper.isLoggedIn());
        assertEquals(2, SharedPreferenceHelper.getSelfId(app));
        assertTrue(SharedPreferenceHelper.isUserAnExpert(app)); // the server's user has the expert role
        // The newest logged update_installation request must carry the logged-in id, which shows
        // the installation was linked after login.
        assertEquals(2, lastRequest("/api/installation", "update_installation").get("user_id").getAsLong());
    }

    @Test
    public void loginGoesOnWhenTheAppIsSentToTheBackgroundMidRequest() {
        click(openWelcomeScreen(), R.id.more_options);
        click(launch(LoginOptionsActivity.class), R.id.login_with_password);
        // Kept as a controller rather than a plain activity, so the test can drive the screen's
        // lifecycle.
        ActivityController<LoginWithPasswordActivity> controller =
                Robolectric.buildActivity(LoginWithPasswordActivity.class, awaitStarted(LoginWithPasswordActivity.class.getName())).setup();
        LoginWithPasswordActivity login = controller.get();
        type(login, R.id.username_input, "asha");
        type(login, R.id.password_input, "asha-pass-1");

        // Next, then the user switches away before the reply and comes back.
        login.findViewById(R.id.next).performClick();
        // performClick is not followed by idle, so the login reply is still unhandled. The screen
        // is stopped and restarted while the request is in flight.
        controller.pause().stop();
        controller.restart().start().resume();

        // Only now does the looper run, so the reply is handled after resume, and login must still
        // complete.
        awaitStarted(ONBOARDING);
        assertTrue(SharedPreferenceHelper.isLoggedIn());
        assertEquals(1, SharedPreferenceHelper.getSelfId(app));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginWithPasswordActivity login = openPasswordScreen();
        // Next starts disabled and stays so with only the username filled in, so both fields are
        // needed.
        assertFalse(login.findViewById(R.id.next).isEnabled());
        type(login, R.id.username_input, "asha");
        assertFalse(login.findViewById(R.id.next).isEnabled());
        type(login, R.id.password_input, "not-her-password");
        click(login, R.id.next);

        await("error title", () -> "The username or password is not correct".equals(text(login, R.id.screen_title)));
        // After a failed attempt, Next is enabled again so the user can retry.
        assertTrue(login.findViewById(R.id.next).isEnabled());
        assertFalse(SharedPreferenceHelper.isLoggedIn());
    }

    @Test
    public void unknownAccountIsSentToSignUpByPhone() {
        LoginWithPasswordActivity login = openPasswordScreen();
        type(login, R.id.username_input, "nobody.here");
        type(login, R.id.password_input, "whatever");
        click(login, R.id.next);

        await("sign-up message", () -> login.getString(R.string.signup_message).equals(text(login, R.id.screen_title)));
        // The phone screen is started only after the clock moves on. await alone moves it just 50
        // ms a round, so 3 seconds are added at once.
        advance(3000);
        awaitStarted(LoginWithPhoneNumberActivity.class.getName());
    }

    @Test
    public void forgotPasswordAsksTheServerToSendAResetLink() {
        LoginWithPasswordActivity login = openPasswordScreen();
        // Forgot password sits in the options menu, so it is chosen through the menu rather than a
        // button.
        shadowOf(login).clickMenuItem(R.id.forgot_password);
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);

        type(forgot, R.id.email_address_input, "nobody.here");
        click(forgot, R.id.reset_password);
        // An unknown username is rejected, with the name echoed in the title.
        await("error title", () -> "No account with the username nobody.here".equals(text(forgot, R.id.screen_title)));

        type(forgot, R.id.email_address_input, "asha");
        click(forgot, R.id.reset_password);
        // The subtitle turning visible marks the successful reply.
        await("sent", () -> forgot.findViewById(R.id.screen_subtitle).getVisibility() == View.VISIBLE);
        assertEquals(forgot.getString(R.string.password_reset_mail_sent_message_text), text(forgot, R.id.screen_title));
        assertEquals("A link to reset your password was sent to a***@example.com", text(forgot, R.id.screen_subtitle));
        assertEquals(View.GONE, forgot.findViewById(R.id.reset_password).getVisibility());
        // Exactly one reset link is stored for user 1, so the failed request made none.
        assertEquals(1, server.store.where("password_links", l -> l.get("user_id").getAsLong() == 1).size());
    }

    /**
     * Goes from the welcome screen to more options, then to log in with password.
     */
    private LoginWithPasswordActivity openPasswordScreen() {
        click(openWelcomeScreen(), R.id.more_options);
        LoginOptionsActivity options = launch(LoginOptionsActivity.class);
        click(options, R.id.login_with_password);
        return launch(LoginWithPasswordActivity.class);
    }
}
