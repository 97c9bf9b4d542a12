/*
 * A bottom-anchored, dialog-styled activity that completes a password sign-up by verifying a phone
 * OTP. The phone number, country code, e-mail and password arrive as intent extras from
 * getCallingIntent. An OTP is requested on first creation and can be requested again with the
 * resend button. Verify sends the typed code, and sign-up is chained after it in one Rx stream, so
 * sign-up gets the otp_token only after a successful check. All requests sit in one
 * CompositeSubscription, which onDestroy clears.
 */
package com.cynevio.prepathon.domainV1.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.OtpApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import rx.subscriptions.CompositeSubscription;

/**
 * Last step of the sign-up with password: the OTP sent to the phone number is entered here, and
 * the account (e-mail, phone, password) is created once it is verified.
 */
public class OtpSignupVerificationDialog extends BaseActivity {

    private EditText otp;
    private TextView errorMessage;
    private ProgressBar verifyingLoader;
    private Button verify;
    private Button resend;

    /**
     * Read once from the intent in onCreate and reused by every send, verify and sign-up request.
     */
    private String phoneNo, email, password, countryCode;
    private OtpApi otpApi;
    private UsersApi usersApi;
    private CompositeSubscription compositeSubscription;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static Intent getCallingIntent(Context context, String phoneNo, String email, String password, String countryCode) {
        Intent intent = new Intent(context, OtpSignupVerificationDialog.class);
        intent.putExtra("phoneNo", phoneNo);
        intent.putExtra("email", email);
        intent.putExtra("password", password);
        intent.putExtra("countryCode", countryCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog_verify_otp);
        otp = (EditText) findViewById(R.id.otp);
        errorMessage = (TextView) findViewById(R.id.error_message);
        verifyingLoader = (ProgressBar) findViewById(R.id.verifying_loader);
        verify = (Button) findViewById(R.id.verify);
        resend = (Button) findViewById(R.id.resend);

        phoneNo = getIntent().getStringExtra("phoneNo");
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        countryCode = getIntent().getStringExtra("countryCode");

        otpApi = new OtpApi();
        usersApi = new UsersApi();
        compositeSubscription = new CompositeSubscription();

        // A transparent background, bottom gravity and a full-width, wrap-height size make the
        // activity sit like a sheet over the previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        verify.setOnClickListener(v -> onVerify());
        resend.setOnClickListener(v -> sendOtp());
        // After a recreation such as a rotation, savedInstanceState is non-null, so no second OTP
        // is sent automatically.
        if (savedInstanceState == null) {
            sendOtp();
        }
    }

    private void sendOtp() {
        // Disabled while a request is in flight so repeated taps don't send several OTPs; both
        // callbacks enable it again.
        resend.setEnabled(false);
        compositeSubscription.add(otpApi.sendOtp(phoneNo, countryCode)
                .compose(Transformers.applySchedulers())
                .subscribe(responseOtp -> {
                    resend.setEnabled(true);
                    // A reply with success false shows no error; the button is just re-enabled.
                    if (responseOtp.success) {
                        Toast.makeText(getApplicationContext(), "Otp Sent", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    resend.setEnabled(true);
                    showError(DialogHelper.getErrorMessage(throwable));
                }));
    }

    private void onVerify() {
        // Whitespace is trimmed, so a code of only spaces counts as empty.
        String code = otp.getText().toString().trim();
        if (code.isEmpty()) {
            showError("Please fill OTP");
            return;
        }
        // Hides any earlier error, shows the loader and disables verify until the chain ends.
        showVerifying(true);
        compositeSubscription.add(otpApi.verifyOtp(phoneNo, code, countryCode)
                .flatMap(verification -> {
                    if (!verification.success) {
                        // Throwing inside flatMap turns a rejected code into an error in the
                        // stream, so the error callback below handles it and signupWithPassword is
                        // never called.
                        throw new IllegalStateException("The OTP is not right");
                    }
                    // The verification's otp_token is passed to sign-up together with the phone,
                    // country code, e-mail and password.
                    return usersApi.signupWithPassword(verification.otp_token, phoneNo, countryCode, email, password);
                })
                .compose(Transformers.applySchedulers())
                .subscribe(responseLogin -> {
                    showVerifying(false);
                    if (responseLogin.user == null) {
                        // A reply without a user stops here: nothing is stored and the screen
                        // stays open.
                        DialogHelper.getGenericDialog(this);
                        return;
                    }
                    // The analytics identity, the migrated and logged-in flags and the user id are
                    // all written before MainActivity starts.
                    AnalyticsApi.identify(responseLogin.user);
                    SharedPreferenceHelper.setUserMigrated(BaseApplication.context);
                    SharedPreferenceHelper.setLoggedIn(getApplicationContext());
                    SharedPreferenceHelper.setSelfId(getApplicationContext(), responseLogin.user.user_id);
                    startActivity(MainActivity.getCallingIntent(this, 0));
                    // finish removes this screen so that Back does not return to the OTP step.
                    finish();
                }, throwable -> {
                    showVerifying(false);
                    showError(DialogHelper.getErrorMessage(throwable));
                }));
    }

    private void showError(String message) {
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(message);
    }

    private void showVerifying(boolean verifying) {
        verifyingLoader.setVisibility(verifying ? View.VISIBLE : View.GONE);
        verify.setEnabled(!verifying);
        // The error is hidden only when a new attempt starts; the end of an attempt leaves any
        // message in place.
        if (verifying) errorMessage.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes from every pending request so no callback runs against the destroyed views.
        if (compositeSubscription != null) compositeSubscription.clear();
    }
}
