/*
 * Tests phone-number login. The number comes from a phone-number hint, and the server sends an OTP
 * to its SMS outbox. The code is either delivered through an SMS Retriever broadcast or typed in.
 * A known number logs in and opens onboarding, a number with no account goes to sign-up with an
 * OTP token, and wrong codes and bad numbers show the server's messages. Codes are read back from
 * the outbox, so no test hard-codes one.
 */
package com.cynevio.prepathon.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.auth.view.LoginWithPhoneNumberActivity;
import com.cynevio.prepathon.auth.view.OtpVerificationActivity;
import com.cynevio.prepathon.auth.view.SignUpNameInputActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with a phone number and the OTP the server sends to it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOtpLoginTest extends AuthTestBase {

    private static final String KNOWN_PHONE = "9876500001"; // asha in the server's seed
    /**
     * Has no account on the server, so verifying it leads to sign-up instead of login.
     */
    private static final String NEW_PHONE = "9000000001";

    @Test
    public void knownUserLogsInWithTheSmsCodeAndGoesToOnboarding() {
        // The OTP is already in the server's outbox when this returns.
        OtpVerificationActivity otp = requestOtpFor(KNOWN_PHONE);

        // The server's SMS reaches the app through the SMS Retriever; the screen fills it in and submits.
        receiveSms(lastSmsText("+91" + KNOWN_PHONE));

        Intent onboarding = awaitStarted(ONBOARDING);
        assertTrue(onboarding.getBooleanExtra("isLogin", false));
        assertTrue(SharedPreferenceHelper.isLoggedIn());
        assertEquals(1, SharedPreferenceHelper.getSelfId(app));
        assertEquals(1, lastRequest("/api/installation", "update_installation").get("user_id").getAsLong());
        // The OTP screen finishes itself once login is done.
        assertTrue(otp.isFinishing());
    }

    @Test
    public void newNumberGoesOnToSignUpWithTheOtpToken() {
        OtpVerificationActivity otp = requestOtpFor(NEW_PHONE);
        // The code is typed by hand here, so the sign-up path is reached without the SMS
        // Retriever.
        enterOtp(otp, String.valueOf(codeIn(lastSmsText("+91" + NEW_PHONE))));

        Intent signUp = awaitStarted(SignUpNameInputActivity.class.getName());
        // The number travels without its prefix, and the country code without a plus sign.
        assertEquals(NEW_PHONE, signUp.getStringExtra("phone_no"));
        assertEquals("91", signUp.getStringExtra("country_code"));
        assertNotNull(signUp.getStringExtra("otp_token"));
        // Verifying the number alone does not log the user in; that is left to sign-up.
        assertFalse(SharedPreferenceHelper.isLoggedIn());
    }

    @Test
    public void wrongOtpShowsTheServersMessageAndOffersResendAndCall() {
        OtpVerificationActivity otp = requestOtpFor(KNOWN_PHONE);
        long sent = codeIn(lastSmsText("+91" + KNOWN_PHONE));
        // Any code other than the one sent will do. With +1, 4821 becomes 4822, but 9999 would
        // become 10000, five digits, so it wraps to 1000 instead.
        enterOtp(otp, String.valueOf(sent == 9999 ? 1000 : sent + 1));

        await("error title", () -> "The OTP is not correct".equals(text(otp, R.id.screen_header)));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.resend_otp).getVisibility());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.get_a_phone_call).getVisibility());
        assertFalse(SharedPreferenceHelper.isLoggedIn());

        // Resend and call-me ask the server again; it sends the code once more, by SMS and by call.
        click(otp, R.id.resend_otp);
        // The toast text is polled because the server's answer arrives through the looper, not at
        // once.
        await("resend", () -> "OTP re-sent to your phone".equals(ShadowToast.getTextOfLatestToast()));
        click(otp, R.id.get_a_phone_call);
        await("call", () -> otp.getString(R.string.request_otp_phone_call_success_message).equals(ShadowToast.getTextOfLatestToast()));
        // Three messages: the first SMS, the resend and the call.
        assertEquals(3, messagesTo("+91" + KNOWN_PHONE).size());
        assertTrue(messagesTo("+91" + KNOWN_PHONE).get(2).get("by_call").getAsBoolean());
        // The resend repeats the first SMS's code, so the server reuses it rather than issuing a
        // new one.
        assertEquals(sent, codeIn(lastSmsText("+91" + KNOWN_PHONE)));
    }

    @Test
    public void nextStaysOffUntilANumberIsThereAndABadNumberShowsTheServersMessage() {
        LoginWithPhoneNumberActivity phone = openPhoneScreen();
        // Next is off while the field is empty.
        assertFalse(phone.findViewById(R.id.next).isEnabled());

        type(phone, R.id.phone_no_input, "12");
        // Any input, even two digits, enables Next, and the number is then checked by the server.
        assertTrue(phone.findViewById(R.id.next).isEnabled());
        click(phone, R.id.next);

        await("error title", () -> "Enter a valid phone number".equals(text(phone, R.id.screen_title)));
        // No message was queued for the rejected number either.
        assertTrue(messagesTo("+9112").isEmpty());
    }

    // ---- steps ----

    private LoginWithPhoneNumberActivity openPhoneScreen() {
        click(openWelcomeScreen(), R.id.login_with_phone_no);
        return launch(LoginWithPhoneNumberActivity.class);
    }

    /** Picks the number from the phone-number hint, as Play services hands it back, and asks for an OTP. */
    private OtpVerificationActivity requestOtpFor(String phoneNo) {
        LoginWithPhoneNumberActivity phone = openPhoneScreen();
        // The credential holds the full international number under the extra key Play services
        // uses for hints. The result goes straight to onActivityResult with request code 1.
        Intent hint = new Intent().putExtra("com.google.android.gms.credentials.Credential", new Credential.Builder("+91" + phoneNo).build());
        phone.onActivityResult(1, Activity.RESULT_OK, hint);
        // The field must show the number without the +91 prefix.
        assertEquals(phoneNo, text(phone, R.id.phone_no_input));

        click(phone, R.id.next);
        OtpVerificationActivity otp = launch(OtpVerificationActivity.class);
        // Opening the OTP screen is not enough: the server must also have queued an SMS for the
        // number.
        assertNotNull(lastSmsText("+91" + phoneNo));
        return otp;
    }

    private void enterOtp(OtpVerificationActivity otp, String code) {
        type(otp, R.id.otp_input, code);
        click(otp, R.id.next);
    }

    private void receiveSms(String message) {
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        // The intent is built as the SMS Retriever sends it, with a SUCCESS status and the message
        // text. idle then runs whichever receiver the app registered.
        app.sendBroadcast(sms);
        idle();
    }

    /**
     * Takes the first run of 4 to 8 digits, so "code 482113 expires in 10 min" yields 482113, and
     * any earlier run of four or more digits would be taken instead. A message without one fails,
     * with its text as the reason.
     */
    private static long codeIn(String sms) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4,8}").matcher(sms);
        assertTrue(sms, m.find());
        return Long.parseLong(m.group());
    }
}
