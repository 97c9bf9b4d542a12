/*
 * Screen where a user enters the one-time code sent to a phone number and is then logged in or
 * sent to sign-up. onCreate reads the country code and number from the intent built by start,
 * starts the SMS Retriever and builds a receiver that fills in the code and submits it. onResume
 * starts a 30-second countdown and an input watcher in compositeSubscription, which onPause
 * clears. next runs a chain on loginSubscriptions: verifyOtp, loginWithOtpToken, then
 * saveUserToDisk and registerDeviceToken, ending in takeUserInsideApp. If the login response asks
 * for signup, the chain hands off to SignUpNameInputActivity instead.
 */
package com.cynevio.prepathon.auth.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.auth.model.response.LoginResponse;
import com.cynevio.prepathon.auth.model.response.OtpVerificationResponse;
import com.cynevio.prepathon.auth.viewmodel.AuthViewModel;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SmsVerificationBrodacastReciever;
import com.cynevio.prepathon.onboarding.OnboardingActivityKt;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class OtpVerificationActivity extends AppCompatActivity {
  /**
   * Countdown length in seconds: interval ticks 0 to 30 map to 30 down to 0 seconds left.
   */
  private static final long SMS_TIMER = 30L;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.screen_header) TextView screen_title;
  @Bind(R.id.otp_input) EditText otp_input;
  @Bind(R.id.otp_state) TextView otp_state;
  @Bind(R.id.otp_timer) TextView otp_timer;
  @Bind(R.id.resend_otp) TextView resend_otp;
  @Bind(R.id.otp_sms_issue) TextView otp_sms_issue;
  @Bind(R.id.get_a_phone_call) TextView get_a_phone_call;
  @Bind(R.id.next) Button next;
  @Bind(R.id.loader) ProgressBar loader;
  private String phone_no;
  private String country_code;
  private Observable<CharSequence> otpInputObservable;
  /**
   * Holds the timer, the input watcher and the resend and phone-call requests, so all of them stop
   * on each onPause.
   */
  private CompositeSubscription compositeSubscription;
  private CompositeSubscription loginSubscriptions;
  private AuthViewModel viewModel;
  private SmsVerificationBrodacastReciever otpReceiver;
  /**
   * Set by the SMS receiver. The countdown checks it on its next tick and then stops.
   */
  private boolean otpAutoFilled;
  private IntentFilter smsFilter;
  /**
   * Kept from a successful verification so handleLoginResponse can pass it on to sign-up.
   */
  private String otpToken;

  /**
   * The extra keys must match the ones onCreate reads back.
   */
  public static Intent start(Context context, String countryCode, String phoneNo) {
    Intent intent = new Intent(context, OtpVerificationActivity.class);
    intent.putExtra("country_code", countryCode);
    intent.putExtra("phone_no", phoneNo);
    return intent;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_otp_verification);
    ButterKnife.bind(this);
    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    //Setup toolbar
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    toolbar.setNavigationOnClickListener(view -> onBackPressed());
    //Get intent extras
    if (getIntent() != null) {
      country_code = getIntent().getStringExtra("country_code");
      phone_no = getIntent().getStringExtra("phone_no");
    } else {
      Toast.makeText(this, "Something went wrong.Try again", Toast.LENGTH_LONG).show();
      finish();
    }
    compositeSubscription = new CompositeSubscription();
    loginSubscriptions = new CompositeSubscription();
    viewModel = new AuthViewModel();
    //startSMSRetriever
    startSmsRetriever();
    // The receiver is only registered with this filter in onResume, not here.
    smsFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
    smsFilter.setPriority(1000);
    // When a code arrives it is written into the field, the timer and resend link are hidden, and
    // next() submits it at once, without a tap.
    otpReceiver = new SmsVerificationBrodacastReciever() {
      @Override public void autoFillOtp(String otp) {
        otp_input.setText(otp);
        otpAutoFilled = true;
        otp_timer.setVisibility(View.GONE);
        resend_otp.setVisibility(View.GONE);
        otp_state.setText(getString(R.string.press_next_to_verify_otp));
        next();
      }
    };
  }

  /**
   * Success and failure are only logged, so if the retriever fails the user still types the code
   * by hand.
   */
  private void startSmsRetriever() {
    Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
    task.addOnSuccessListener(
        (Void aVoid) -> Timber.d("SmsRetriever started"));
    task.addOnFailureListener(
        e -> Timber.d("SmsRetriever fail"));
  }

  @Override protected void onResume() {
    super.onResume();
    // Each resume starts a new countdown from 30, because onPause cleared the previous one.
    startListeningToInputFields();
    registerOtpReceiver();
  }

  @Override protected void onPause() {
    super.onPause();
    // Unregistered on pause and registered again on resume, so autofill only happens while the
    // screen is in front.
    unregisterOtpReceiver();
    // clear() leaves the CompositeSubscription usable for the next onResume. A verify, login,
    // save or token request still in flight is kept until onDestroy.
    if (compositeSubscription != null) compositeSubscription.clear();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (loginSubscriptions != null) loginSubscriptions.clear();
  }

  private void registerOtpReceiver() {
    registerReceiver(otpReceiver, smsFilter);
  }

  private void unregisterOtpReceiver() {
    if (otpReceiver != null) {
      unregisterReceiver(otpReceiver);
    }
  }

  private void startListeningToInputFields() {
    // RxBinding emits the current text as soon as it is subscribed, so Next is enabled or disabled
    // right away.
    otpInputObservable = RxTextView.textChanges(otp_input);
    // takeUntil still delivers the value that meets its condition, so the final 0 reaches the
    // subscriber and shows the fallback options. Trace: tick 0 maps to 30, tick 21 to 9, tick 30
    // to 0.
    compositeSubscription.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .map(tick -> SMS_TIMER - tick)
        .takeUntil(secondsLeft -> secondsLeft == 0 || otpAutoFilled)
        .subscribe(secondsLeft -> {
          Timber.d("Time Left " + String.valueOf(secondsLeft));
          // Example: tick 22 gives 8 and uses the one-digit text. Tick 5 gives 25 and uses the
          // two-digit text. At 0 the countdown is hidden and the resend, SMS-issue and phone-call
          // options appear.
          if (secondsLeft > 0 && secondsLeft < 10 ) {
            otp_timer.setText(getString(R.string.one_digit_timer_text, secondsLeft));
          } else if (secondsLeft > 9) {
            otp_timer.setText(getString(R.string.two_digit_timer_text, secondsLeft));
          } else if (secondsLeft == 0) {
            otp_timer.setVisibility(View.GONE);
            otp_state.setText(getString(R.string.didnt_get_opt_text));
            resend_otp.setVisibility(View.VISIBLE);
            otp_sms_issue.setVisibility(View.VISIBLE);
            get_a_phone_call.setVisibility(View.VISIBLE);
          }
        }, e -> {
          // A timer error shows the same fallback options as reaching zero.
          Timber.d("Error listening to sms interval timer " + e.getLocalizedMessage());
          otp_timer.setVisibility(View.GONE);
          otp_state.setText(getString(R.string.didnt_get_opt_text));
          resend_otp.setVisibility(View.VISIBLE);
          otp_sms_issue.setVisibility(View.VISIBLE);
          get_a_phone_call.setVisibility(View.VISIBLE);
        }));
    compositeSubscription.add(otpInputObservable.subscribe(text -> {
      // Any non-empty text enables Next, including text filled in by the SMS receiver.
      if (!TextUtils.isEmpty(text)) {
        enableNextButton();
      } else {
        disableNextButton();
      }
    }, error -> {
      Timber.d("Error listening to otp input observable " + error.getLocalizedMessage());
    }));
  }

  @OnClick(R.id.next) public void next() {
    // Next is disabled while the request runs so the same code is not sent twice. It is re-enabled
    // when verification or login fails. On success the loader stays up until login ends.
    loginSubscriptions.add(viewModel.verifyOtp(otp_input.getText().toString().trim(), country_code, phone_no)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(() -> {
          loader.setVisibility(View.VISIBLE);
          disableNextButton();
        })
        .doOnError(e -> {
          loader.setVisibility(View.GONE);
          enableNextButton();
        }).subscribe(response -> {
          handleOtpVerificationResponse(response);
        }, error -> {
          handleApiError(error);
        }));
  }

  /**
   * Runs on compositeSubscription, so a pending resend is cancelled by onPause. The link is
   * disabled and relabelled while the request runs. Both the error path and completion restore the
   * label and show the SMS-issue and phone-call options; on success the toast comes only when
   * response.success is true.
   */
  @OnClick(R.id.resend_otp) public void resendOtp() {
    compositeSubscription.add(viewModel.resendOtp(country_code, phone_no)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(() -> {
          resend_otp.setText(getString(R.string.resending_otp_text));
          resend_otp.setEnabled(false);
        }).doOnError(e -> {
          resend_otp.setText(getString(R.string.resend_otp_text));
          resend_otp.setEnabled(true);
          otp_sms_issue.setVisibility(View.VISIBLE);
          get_a_phone_call.setVisibility(View.VISIBLE);
        }).doOnCompleted(() -> {
          resend_otp.setText(getString(R.string.resend_otp_text));
          resend_otp.setEnabled(true);
          otp_sms_issue.setVisibility(View.VISIBLE);
          get_a_phone_call.setVisibility(View.VISIBLE);
        }).subscribe(response -> {
          if (response.success) Toast.makeText(OtpVerificationActivity.this, "OTP re-sent to your phone", Toast.LENGTH_SHORT).show();
        }, error -> Toast.makeText(OtpVerificationActivity.this, getString(R.string.resending_otp_error_text), Toast.LENGTH_SHORT).show()));
  }

  /**
   * Follows the same pattern as resendOtp. Its error toast reuses the resend error string.
   */
  @OnClick(R.id.get_a_phone_call) public void getAPhoneCall() {
    compositeSubscription.add(viewModel.requestPhoneCall(country_code, phone_no)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(() -> {
          get_a_phone_call.setText(getString(R.string.initiating_otp_phone_call));
          get_a_phone_call.setEnabled(false);
        }).doOnError(e -> {
          get_a_phone_call.setText(getString(R.string.get_a_phone_call));
          get_a_phone_call.setEnabled(true);
          otp_sms_issue.setVisibility(View.VISIBLE);
          get_a_phone_call.setVisibility(View.VISIBLE);
        }).doOnCompleted(() -> {
          get_a_phone_call.setText(getString(R.string.get_a_phone_call));
          get_a_phone_call.setEnabled(true);
          otp_sms_issue.setVisibility(View.VISIBLE);
          get_a_phone_call.setVisibility(View.VISIBLE);
        }).subscribe(response -> {
          if (response.success) Toast.makeText(OtpVerificationActivity.this, getString(R.string.request_otp_phone_call_success_message), Toast.LENGTH_SHORT).show();
        }, error -> Toast.makeText(OtpVerificationActivity.this, getString(R.string.resending_otp_error_text), Toast.LENGTH_SHORT).show()));
  }

  /**
   * On error the loader is hidden and Next is restored before the error text is shown. On success
   * the loader stays up for handleLoginResponse.
   */
  private void loginWithOtpToken(String otpToken) {
    loginSubscriptions.add(viewModel.loginWithOtpToken(otpToken, country_code, phone_no)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
          handleLoginResponse(response);
        }, error -> {
          loader.setVisibility(View.GONE);
          enableNextButton();
          handleApiError(error);
        }));
  }

  /**
   * A failed save is only logged, and the flow goes on to registerDeviceToken either way, so it
   * does not block login.
   */
  private void saveUserToDisk(LoginResponse response) {
    loginSubscriptions.add(viewModel.saveUserToDisk(response)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(userSaved -> {
          registerDeviceToken();
        }, e -> {
          Timber.d("Error saving user to disk " + e.getLocalizedMessage());
          registerDeviceToken();
        }));
  }

  /**
   * Whether registration succeeds or fails, the user is taken into the app; a failure is only
   * logged.
   */
  private void registerDeviceToken() {
    loginSubscriptions.add(viewModel.registerDeviceToken()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
          takeUserInsideApp();
        }, error -> {
          Timber.d("Error registering device token " + error.getLocalizedMessage());
          takeUserInsideApp();
        }));
  }

  /**
   * finishAffinity closes this activity and those below it in the task, so Back after onboarding
   * does not return to the login screens.
   */
  private void takeUserInsideApp() {
    screen_title.setText(getString(R.string.enter_otp_prompt_text));
    loader.setVisibility(View.GONE);
    Toast.makeText(this, "Logged in successfully", Toast.LENGTH_SHORT).show();
    OnboardingActivityKt.startOnBoardingScreen(this, true);
    finishAffinity();
  }

  private void handleOtpVerificationResponse(OtpVerificationResponse response) {
    // Both success and a non-null token are required. Otherwise the title changes and Next is restored.
    if (response.success && response.otp_token != null) {
      Toast.makeText(OtpVerificationActivity.this, "OTP verified", Toast.LENGTH_SHORT).show();
      // Stored here because the sign-up branch of handleLoginResponse needs it.
      this.otpToken = response.otp_token;
      loginWithOtpToken(response.otp_token);
    } else {
      loader.setVisibility(View.GONE);
      enableNextButton();
      screen_title.setText(getString(R.string.something_went_wrong_text));
    }
  }

  /**
   * Switches the screen to the "didn't get the code" state and shows the resend, SMS-issue and
   * phone-call options. The loader and Next are left alone; callers reset them first. The title
   * shows the BaseException message, or DialogHelper's text for any other error.
   */
  private void handleApiError(Throwable e) {
    otp_state.setText(getString(R.string.didnt_get_opt_text));
    resend_otp.setVisibility(View.VISIBLE);
    resend_otp.setText(getString(R.string.resend_otp_text));
    otp_sms_issue.setVisibility(View.VISIBLE);
    get_a_phone_call.setVisibility(View.VISIBLE);
    otp_timer.setVisibility(View.GONE);
    if (e instanceof BaseException) {
      screen_title.setText(((BaseException) e).message);
    } else {
      screen_title.setText(DialogHelper.getErrorMessage(e));
    }
  }

  /**
   * Has three outcomes. A returned user with login set saves the user and identifies them. Signup
   * hides the loader and opens sign-up with the stored token, while Next stays disabled and this
   * activity stays open. Anything else restores Next and shows an error title.
   */
  private void handleLoginResponse(LoginResponse response) {
    if (response.user != null && response.login) {
      saveUserToDisk(response);
      // These identify and event calls run right after the save is subscribed on the io scheduler,
      // not after it finishes. Both events are tagged "otp".
      AnalyticsApi.identify(response.user);
      FireBaseAnalyticsApi.identify(response.user);
      AnalyticsV2Api.identify(response.user);
      FireBaseAnalyticsV2Api.identify(response.user);
      FireBaseAnalyticsV2Api.emitUserLoggedInEvent("otp");
      AnalyticsV2Api.emitUserLoggedInEvent("otp");
    } else if (response.signup) {
      loader.setVisibility(View.GONE);
      startActivity(SignUpNameInputActivity.start(this, otpToken, phone_no, country_code));
    } else {
      loader.setVisibility(View.GONE);
      enableNextButton();
      screen_title.setText(getString(R.string.something_went_wrong_text));
    }
  }

  private void enableNextButton() {
    next.setEnabled(true);
    next.setAlpha(1.0f);
  }

  private void disableNextButton() {
    next.setEnabled(false);
    // The alpha dims the button while it is disabled. enableNextButton resets it to 1.0.
    next.setAlpha(0.6f);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Uses the reverse of the slide-in animation set in onCreate.
    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
  }
}
