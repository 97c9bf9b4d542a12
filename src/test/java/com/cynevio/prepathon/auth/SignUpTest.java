package com.cynevio.prepathon.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.auth.view.LoginWithPhoneNumberActivity;
import com.cynevio.prepathon.auth.view.OtpVerificationActivity;
import com.cynevio.prepathon.auth.view.SignUpEmailInputActivity;
import com.cynevio.prepathon.auth.view.SignUpNameInputActivity;
import com.cynevio.prepathon.auth.view.SignupUsernameInputActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A new phone number signs up with name, e-mail and username and lands in onboarding. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AuthTestBase {

    /**
     * The number every test signs up with. The SMS is looked up under this number with a +91
     * prefix, but the created user's phone_no must equal it without that prefix.
     */
    private static final String PHONE = "9000000002";

    @Test
    public void newUserSignsUpRegistersTheDeviceAndGoesToOnboarding() {
        // Name and e-mail go in before the username screen, since its suggestions are made from
        // both.
        SignupUsernameInputActivity username = walkToUsernameScreen("Meera", "Iyer", "meera@example.com");

        // Suggestions come from the server, made from the name and the e-mail address.
        RecyclerView suggestions = username.findViewById(R.id.username_suggestions_rv);
        // Waits for the list to be visible and to have at least one row, because the list can show
        // before the server's suggestions fill its adapter.
        await("suggestions", () -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() > 0);
        // lastRequest gives the JSON body of the latest call to that action, so this checks that
        // the first name was sent as typed.
        assertEquals("Meera", lastRequest("/api/users", "suggest_username").get("first_name").getAsString());

        type(username, R.id.username_input, "meera.iyer");
        // Index 2 of getCompoundDrawables is the right-hand drawable, which the test takes as the
        // screen's mark that the name is free. Waiting for the request as well ties the mark to
        // this check.
        await("availability check", () -> lastRequest("/api/users", "check_username") != null
                && ((EditText) username.findViewById(R.id.username_input)).getCompoundDrawables()[2] != null);
        click(username, R.id.next);

        Intent onboarding = awaitStarted(ONBOARDING);
        // The default is true, so a missing extra fails this assertion just as a login flag would.
        assertFalse(onboarding.getBooleanExtra("isLogin", true));
        JsonObject user = server.store.first("users", u -> "meera.iyer".equals(u.get("username").getAsString()));
        assertNotNull(user);
        assertEquals(PHONE, user.get("phone_no").getAsString());
        assertEquals("meera@example.com", user.get("email").getAsString());
        assertTrue(SharedPreferenceHelper.isLoggedIn());
        // The stored self id and the installation update must both match the new user's server id,
        // so the device is tied to the account.
        assertEquals(user.get("id").getAsLong(), SharedPreferenceHelper.getSelfId(app));
        assertEquals(user.get("id").getAsLong(), lastRequest("/api/installation", "update_installation").get("user_id").getAsLong());
    }

    @Test
    public void signUpGoesOnWhenTheAppIsSentToTheBackgroundMidRequest() {
        SignUpNameInputActivity name = walkToNameScreen();
        type(name, R.id.first_name_input, "Kavya");
        type(name, R.id.last_name_input, "Nair");
        click(name, R.id.next);
        SignUpEmailInputActivity email = launch(SignUpEmailInputActivity.class);
        type(email, R.id.email_address_input, "kavya@example.com");
        click(email, R.id.next);
        // Built by hand from the started intent instead of with launch, so the test holds the
        // controller and can drive the screen's lifecycle.
        ActivityController<SignupUsernameInputActivity> controller =
                Robolectric.buildActivity(SignupUsernameInputActivity.class, awaitStarted(SignupUsernameInputActivity.class.getName())).setup();
        SignupUsernameInputActivity username = controller.get();
        type(username, R.id.username_input, "kavya.nair");
        await("availability check", () -> ((EditText) username.findViewById(R.id.username_input)).getCompoundDrawables()[2] != null);

        // Next, then the user switches away before the reply and comes back.
        username.findViewById(R.id.next).performClick();
        // performClick without click's idle leaves the sign-up request unanswered, so the pause
        // and stop happen while it is still in flight.
        controller.pause().stop();
        // The screen comes back through restart, start and resume. Onboarding must still start and
        // the login must still be stored.
        controller.restart().start().resume();

        awaitStarted(ONBOARDING);
        assertTrue(SharedPreferenceHelper.isLoggedIn());
    }

    @Test
    public void nameAndEmailScreensLetOnlyValidInputThrough() {
        SignUpNameInputActivity name = walkToNameScreen();
        // A first name of only spaces counts as empty, so Next stays disabled even with a last
        // name.
        type(name, R.id.first_name_input, "   ");
        type(name, R.id.last_name_input, "Iyer");
        assertFalse(name.findViewById(R.id.next).isEnabled());
        // Surrounding spaces are allowed and trimmed: the e-mail screen's intent below carries
        // first_name Meera.
        type(name, R.id.first_name_input, " Meera ");
        assertTrue(name.findViewById(R.id.next).isEnabled());
        click(name, R.id.next);

        SignUpEmailInputActivity email = launch(SignUpEmailInputActivity.class);
        assertEquals("Meera", email.getIntent().getStringExtra("first_name"));
        // An address with nothing after the @ keeps Next disabled, while a full address enables
        // it.
        type(email, R.id.email_address_input, "meera@");
        assertFalse(email.findViewById(R.id.next).isEnabled());
        type(email, R.id.email_address_input, "meera@example.com");
        assertTrue(email.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void aTakenUsernameIsNotMarkedAndTheServerRefusesIt() {
        // A fresh e-mail address, so the account being created is new.
        SignupUsernameInputActivity username = walkToUsernameScreen("Asha", "Rao", "asha.new@example.com");

        type(username, R.id.username_input, "abc"); // shorter than the screen allows: not even checked
        // Lets 600 ms pass, so a check would have gone out before the two assertions if the screen
        // had scheduled one.
        advance(600);
        assertFalse(username.findViewById(R.id.next).isEnabled());
        assertNull(lastRequest("/api/users", "check_username"));

        type(username, R.id.username_input, "rahul_k"); // taken in the server's seed
        // Waits until the check for this exact name was sent and the loader is gone, so the
        // drawable read next reflects the finished check.
        await("availability check", () -> {
            JsonObject check = lastRequest("/api/users", "check_username");
            return check != null && "rahul_k".equals(check.get("username").getAsString())
                    && username.findViewById(R.id.username_validation_loader).getVisibility() == View.GONE;
        });
        // A taken name gets no right-hand mark. Next is clicked anyway to show that the server
        // itself refuses the name.
        assertNull(((EditText) username.findViewById(R.id.username_input)).getCompoundDrawables()[2]);

        click(username, R.id.next);
        // The refusal appears as the screen title, and no login is stored.
        await("error title", () -> "The username rahul_k is taken".equals(text(username, R.id.screen_title)));
        assertFalse(SharedPreferenceHelper.isLoggedIn());
    }

    // ---- steps ----

    private SignUpNameInputActivity walkToNameScreen() {
        // Create a new account leads to the phone screen. Each launch waits for the previous
        // screen to start the next one and builds it from that intent.
        click(openWelcomeScreen(), R.id.create_a_new_account);
        LoginWithPhoneNumberActivity phone = launch(LoginWithPhoneNumberActivity.class);
        type(phone, R.id.phone_no_input, PHONE);
        click(phone, R.id.next);
        OtpVerificationActivity otp = launch(OtpVerificationActivity.class);
        // The code is the first run of digits in the SMS. For "Code 4821, valid 10 min",
        // non-digits become spaces, trim gives "4821 10", and split keeps "4821", so the SMS must
        // carry the code as its first number.
        String sms = lastSmsText("+91" + PHONE);
        type(otp, R.id.otp_input, sms.replaceAll("\\D+", " ").trim().split(" ")[0]);
        click(otp, R.id.next);
        return launch(SignUpNameInputActivity.class);
    }

    /**
     * The shared path for tests that need the username screen. It returns that screen once the
     * e-mail screen has started it.
     */
    private SignupUsernameInputActivity walkToUsernameScreen(String first, String last, String emailAddress) {
        SignUpNameInputActivity name = walkToNameScreen();
        type(name, R.id.first_name_input, first);
        type(name, R.id.last_name_input, last);
        click(name, R.id.next);
        SignUpEmailInputActivity email = launch(SignUpEmailInputActivity.class);
        type(email, R.id.email_address_input, emailAddress);
        click(email, R.id.next);
        return launch(SignupUsernameInputActivity.class);
    }
}
