/*
 * An activity styled as a bottom panel that verifies a one-time code for a phone number and then
 * signs the user in. The phone number and country code come from the starting intent, or from
 * saved state after recreation. Verify sends the typed code, and the returned otp token is passed
 * to loginWithOtp. That call either logs the user in, starts signup, or shows a generic dialog. A
 * login stores the login flags and self id, then tries to register a device token before opening
 * MainActivity. While the activity is resumed, an SMS receiver copies the first 4 to 6 digit run
 * of an incoming message into the field. Every request subscription goes into one
 * CompositeSubscription, which is cleared in onDestroy.
 */
package com.cynevio.prepathon.domainV1.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.InstallationApi;
import com.cynevio.prepathon.data.OtpApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OtpDialog extends BaseActivity {

  @Bind(R.id.otp) EditText otp;
  @Bind(R.id.error_message) TextView errorMessage;
  @Bind(R.id.verifying_loader) ProgressBar verifying_loader;
  @Bind(R.id.direct_child) LinearLayout direct_child;
  @Bind(R.id.verify) Button verify_user;
  @Bind(R.id.resend) Button resend_code;

  /**
   * Set inside the concatMap of registerDeviceToken and read later in its subscriber, so it only
   * holds a value once a non-null token has been emitted.
   */
  private String device_token;
  private SmsReceiver smsReceiver;

  /**
   * Collects the verify, login, resend and token subscriptions so they can all be cancelled
   * together.
   */
  CompositeSubscription compositeSubscription;

  OtpApi otpApi;
  UsersApi usersApi;
  InstallationApi installationApi;

  String phoneNo, countryCode;
  User authenticatedUser;
  /**
   * The extra keys here must match the ones read in onCreate and written in onSaveInstanceState.
   */
  public static Intent getCallingIntent(Context context, String phoneNo, String countryCode) {
    Intent i = new Intent(context, OtpDialog.class);
    i.putExtra("phoneNo", phoneNo);
    i.putExtra("countryCode", countryCode);
    return i;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.item_dialog_verify_otp);
    ButterKnife.bind(this);
    compositeSubscription = new CompositeSubscription();
    otpApi = new OtpApi();
    usersApi = new UsersApi();
    installationApi = new InstallationApi();
    // A recreated activity reads the saved values rather than the intent, keeping the same number
    // across configuration changes.
    if (savedInstanceState != null) {
      phoneNo = savedInstanceState.getString("phoneNo");
      countryCode = savedInstanceState.getString("countryCode");
    } else {
      phoneNo = getIntent().getStringExtra("phoneNo");
      countryCode = getIntent().getStringExtra("countryCode");
    }

    // Fills in the OTP automatically from an incoming SMS
    smsReceiver = new SmsReceiver() {
      @Override
      protected void onSmsReceived(String msg) {
        // find() takes the first run of 4 to 6 digits. For "code 483921 expires in 10 min" it
        // yields 483921. For "12345678" the greedy match yields 123456.
        String pattern = "([0-9]{4,6})";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(msg);
        if (matcher.find()) {
          otp.setText(matcher.group().trim());
        }
      }
    };

    // A transparent background, bottom gravity and a full-width, content-height layout make the
    // activity sit at the bottom of the screen like a panel.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setGravity(Gravity.BOTTOM);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Paired with the registration in onResume, so SMS are only read while the activity is in the
    // foreground.
    if (smsReceiver != null) unregisterReceiver(smsReceiver);
  }

  @Override
  protected void onResume() {
    super.onResume();
    IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    // A high priority places this receiver ahead of lower-priority receivers of the SMS broadcast.
    intentFilter.setPriority(999);
    registerReceiver(smsReceiver, intentFilter);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("phoneNo", phoneNo);
    outState.putString("countryCode", countryCode);
  }

  @OnClick(R.id.verify) public void onVerify () {
    // The loader is shown before the empty check and reverted at once when the field is blank, so
    // it only stays up for a real request.
    showUIInVerifyingState();
    if (otp.getText().toString().trim().isEmpty()) {
      showUIInDefaultState();
      errorMessage.setVisibility(View.VISIBLE);
      errorMessage.setText("Please fill OTP");

    } else {
      Observable<OtpApi.ResponseOtpVerification> otpVerificationObservable =
        otpApi.verifyOtp(phoneNo, otp.getText().toString().trim(), countryCode);
      compositeSubscription.add(otpVerificationObservable
        .compose(Transformers.applySchedulers())
        .subscribe(new Subscriber<OtpApi.ResponseOtpVerification>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // Restores the button and marks the field with a red warning icon and tint.
            // onNumberChanged removes both once the user types again.
            showUIInDefaultState();
            otp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_warning_red_24, 0);
            otp.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(DialogHelper.getErrorMessage(e));
            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(OtpApi.ResponseOtpVerification responseOtpVerification) {
            // A verified code yields an otp_token that is exchanged for a login. A false success
            // only shows the generic dialog and re-enables the form.
            if (responseOtpVerification.success) {
              Toast.makeText(getApplicationContext(), "Otp Verified", Toast.LENGTH_SHORT).show();
              compositeSubscription.add(usersApi.loginWithOtp(responseOtpVerification.otp_token, phoneNo, countryCode)
                      .compose(Transformers.applySchedulers())
                      .subscribe(responseLogin -> {
                        // There are three outcomes: an existing user logs in, an unknown number
                        // goes to signup and this activity finishes, and anything else, including
                        // a null response, re-enables the form.
                        if (responseLogin != null && responseLogin.login) {
                          AnalyticsApi.eventLogin();
                          AnalyticsApi.identify(responseLogin.user);
                          Toast.makeText(getApplicationContext(), "Logging in", Toast.LENGTH_SHORT).show();
                          // Must be assigned before onLoginSuccess, which reads user_id from it.
                          authenticatedUser = responseLogin.user;
                          AnalyticsApi.identify(responseLogin.user);
                          onLoginSuccess();
                        } else if (responseLogin != null && responseLogin.signup) {
                          Toast.makeText(getApplicationContext(), "Signup", Toast.LENGTH_SHORT).show();
                          startActivity(SignupUsingPassword.getCallingIntent(getApplicationContext(), null));
                          finish();
                        } else {
                          DialogHelper.getGenericDialog(OtpDialog.this);
                          showUIInDefaultState();
                        }
                      }, throwable -> {
                        DialogHelper.getGenericDialog(OtpDialog.this);
                        showUIInDefaultState();
                      }));
            } else {
              DialogHelper.getGenericDialog(OtpDialog.this);
              showUIInDefaultState();
            }
          }
        }));
    }
  }

  @OnTextChanged(R.id.otp) public void onNumberChanged() {
    // Only non-empty text clears the error state. Deleting back to empty leaves any error shown as
    // it is.
    if (!otp.getText().toString().isEmpty()) {
      errorMessage.setVisibility(View.GONE);
      otp.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
      otp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
  }

  @OnClick(R.id.resend) public void resendOtp () {
    // The button stays disabled until the request ends, and both onError and onNext re-enable it,
    // so resend calls never overlap.
    resend_code.setText("Resending...");
    resend_code.setEnabled(false);
    Observable<OtpApi.ResponseOtp> otpObservable = otpApi.sendOtp(phoneNo.trim(), countryCode);
    compositeSubscription.add(otpObservable
      .compose(Transformers.applySchedulers())
      .subscribe(new Subscriber<OtpApi.ResponseOtp>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          resend_code.setText("Resend?");
          resend_code.setEnabled(true);
          otp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_warning_red_24, 0);
          otp.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
          errorMessage.setVisibility(View.VISIBLE);
          errorMessage.setText(DialogHelper.getErrorMessage(e));
          Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNext(OtpApi.ResponseOtp responseOtp) {
          resend_code.setText("Resend?");
          resend_code.setEnabled(true);
          // When success is false, the button is re-enabled with no message shown.
          if (responseOtp.success) {
            Toast.makeText(getApplicationContext(), "Otp re-sent", Toast.LENGTH_SHORT).show();
          }
        }
      }));

  }

  void onLoginSuccess() {
    SharedPreferenceHelper.setUserMigrated(BaseApplication.context);
    SharedPreferenceHelper.setLoggedIn(getApplicationContext());
    // The self id must be stored before registerDeviceToken, which reads it back from preferences
    // rather than from authenticatedUser.
    SharedPreferenceHelper.setSelfId(getApplicationContext(), authenticatedUser.user_id);
    registerDeviceToken();
  }

  /**
   * Navigation happens on a null response, on success, on failure, or on error. The device token
   * is stored only on success.
   */
  private void registerDeviceToken() {
    compositeSubscription.add(
      installationApi
        .obtainDeviceToken()
        .concatMap(new Func1<String, Observable<InstallationApi.ResponseInstallation>>() {
          @Override
          public Observable<InstallationApi.ResponseInstallation> call(String token) {
            if (token == null) {
              return null;
            } else {
              device_token = token;
              return installationApi.registerDeviceToken(
                SharedPreferenceHelper.getSelfId(getApplicationContext()),
                token);
            }
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(responseInstallation -> {
          if (responseInstallation == null) {
            Log.e("Error", "Error registering device token");
            takeUserInsideApp();
          } else if (responseInstallation.success) {
            // A blank token is not persisted even when the server reports success, but navigation
            // still follows.
            if (device_token != null && device_token.trim().length() > 0) {
              SharedPreferenceHelper.setDeviceToken(device_token);
              SharedPreferenceHelper.setFcmRegVersion(157);
            }
            takeUserInsideApp();
          } else {
            Log.e("Error", "Error registering device token");
            takeUserInsideApp();
          }
        }, e -> {
          e.printStackTrace();
          takeUserInsideApp();
        })
    );
  }

  private void takeUserInsideApp() {
    // This runs from every outcome of registerDeviceToken, so the success toast appears even when
    // the token was not registered.
    Toast.makeText(getApplicationContext(), "Logged in successfully", Toast.LENGTH_SHORT).show();
    startActivity(MainActivity.getCallingIntent(this, 0));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unsubscribing stops pending callbacks from touching the views of a destroyed activity.
    if (compositeSubscription != null) compositeSubscription.clear();
  }

  private void showUIInVerifyingState() {
    // showUIInDefaultState reverses each of these steps, and every failure path calls it so the
    // verify button becomes usable again.
    direct_child.setEnabled(false);
    verifying_loader.setVisibility(View.VISIBLE);
    verify_user.setEnabled(false);
    verify_user.setAlpha(0.6f);
  }

  final void showUIInDefaultState() {
    direct_child.setEnabled(true);
    verifying_loader.setVisibility(View.GONE);
    verify_user.setEnabled(true);
    verify_user.setAlpha(1.0f);
  }
}
