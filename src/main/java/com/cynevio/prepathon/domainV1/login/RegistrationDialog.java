/*
 * Shows a sign-up prompt as a transparent window pinned to the bottom of the screen. Its message
 * is chosen by an "element" value that is restored from saved state before the launching intent is
 * read. The buttons lead to password signup, login or help, and every one except help closes this
 * screen. onLoginSuccess and onSignupSuccess both end in registerDeviceToken. That method gets a
 * device token, registers it off the main thread and then opens the main app or signup. The work
 * is held in one CompositeSubscription, which onDestroy clears.
 */
package com.cynevio.prepathon.domainV1.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.CoursesApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.InstallationApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV1.signup.SignupActivity;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.User;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegistrationDialog extends BaseActivity {
  private static final int PLAY_SERVICES_RESOLUTION = 99;
  /**
   * RC_SIGN_IN and ACCOUNT_KIT route results in onActivityResult; any other request code is handed
   * to the Facebook callbackManager.
   */
  private static final int RC_SIGN_IN = 9001;
  private static final int ACCOUNT_KIT = 9002;

  /**
   * Sent as the screen tag to help analytics and as the source screen to SignupActivity.
   */
  private final String SCREEN = "STREAM";
  @Bind(R.id.createAccount) Button createAccount;

  @Bind(R.id.progress) ProgressBar progressBar;
  @Bind(R.id.signup_text) TextView signUpText;

  /**
   * Picks the prompt text and the analytics tag, and survives recreation through
   * onSaveInstanceState.
   */
  String element;
  InstallationApi installationApi;

  UsersApi usersApi;
  EntityApi entityApi;
  CoursesApi coursesApi;

  CallbackManager callbackManager;
  private User authenticatedUser;
  /**
   * Holds the device-token registration so that onDestroy can unsubscribe it.
   */
  CompositeSubscription compositeSubscription;
  private final int REQUEST_SMS = 100;

  public static Intent getCallingIntent(Context context, String element) {
    Intent intent = new Intent(context, RegistrationDialog.class);
    intent.putExtra("element", element);
    return intent;
  }

  /**
   * Without the extra, element is null, so the layout's own signup text stays and no analytics
   * event fires.
   */
  public static Intent getCallingIntent(Context context) {
    Intent intent = new Intent(context, RegistrationDialog.class);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.item_registration);
    ButterKnife.bind(this);
    installationApi = new InstallationApi();

    // A saved bundle wins over the intent, so the value written in onSaveInstanceState is the one
    // used after recreation.
    if (savedInstanceState != null) {
      element = savedInstanceState.getString("element");
    } else {
      element = getIntent().getStringExtra("element");
    }
    // A transparent background, bottom gravity and full width with wrapped height make the
    // activity look like a bottom sheet.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setGravity(Gravity.BOTTOM);
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    usersApi = new UsersApi();
    entityApi = new EntityApi();
    coursesApi = new CoursesApi();
    // The SDK is initialised before the CallbackManager that onActivityResult forwards results to
    // is created.
    FacebookSdk.sdkInitialize(getApplicationContext());
    callbackManager = CallbackManager.Factory.create();
    compositeSubscription = new CompositeSubscription();

    if (element != null) {
      // Matching ignores case, so "Course" works too; the course text also names the stream stored
      // in preferences. Any other non-null value, including an empty string, gets the doubt text.
      if (element.equalsIgnoreCase("course")) {
        signUpText.setText("To view courses in " + SharedPreferenceHelper.getSelectedStream(getApplicationContext()) + ", you need to sign up.");
      } else if (element.equalsIgnoreCase("Video Answer")) {
        signUpText.setText("To view this Video Answer, you need to sign up.");
      } else {
        signUpText.setText("To ask a doubt, you need to sign up.");
      }
    }
    // An empty element changes the text but is not reported to analytics.
    if (element != null && !element.isEmpty()) AnalyticsApi.screenSignup(element);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("element", element);
  }

  @OnClick(R.id.createAccount)
  public void createAccount() {
    // Calling finish after starting the next screen keeps Back from returning to this prompt.
    startActivity(SignupUsingPassword.getCallingIntent(getApplicationContext(), null));
    finish();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == RC_SIGN_IN) {
      Auth.GoogleSignInApi.getSignInResultFromIntent(data);
    } else if (requestCode != ACCOUNT_KIT) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  void onLoginSuccess() {
    // Shows progress and hides the create button while registration runs. authenticatedUser must
    // be non-null here, or reading user_id fails.
    progressBar.setVisibility(View.VISIBLE);
    createAccount.setVisibility(View.GONE);
    SharedPreferenceHelper.setUserMigrated(BaseApplication.context);
    SharedPreferenceHelper.setLoggedIn(getApplicationContext());
    // The self id is saved before registering, because registerDeviceToken reads it back with
    // getSelfId.
    SharedPreferenceHelper.setSelfId(getApplicationContext(), authenticatedUser.user_id);
    // All-null arguments make registerDeviceToken end by opening the main app.
    registerDeviceToken(null, null, null, null);
  }

  void onSignupSuccess(String accountKitId, String accessToken, String phoneNumber, String countryCode) {
    // A non-empty accountKitId makes the registration end in SignupActivity, which receives these
    // details.
    registerDeviceToken(accountKitId, accessToken, phoneNumber, countryCode);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case 22:
        // An empty grantResults array, as when the request is cancelled, counts as a denial and
        // shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Nothing further to do once the permission is granted.
        } else {
          Toast.makeText(getApplicationContext(), getString(R.string.login_sms_permission_denied), Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @OnClick(R.id.help) public void onHelp() {
    AnalyticsApi.clickedNeedHelp(SCREEN);
    // Help does not call finish, so the user comes back to this prompt.
    startActivity(LoginHelpActivity.getCallingIntent(getApplicationContext()));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clearing unsubscribes a registration still in progress, so its callbacks do not start
    // activities after destroy.
    compositeSubscription.clear();
  }

  @OnClick(R.id.login) public void onLogin() {
    startActivity(LoginDialog.getCallingIntent(this));
    finish();
  }

  /**
   * A null response, a failed one and an error all navigate. A null or empty accountkitId goes to
   * the main app; otherwise it goes to signup.
   */
  private void registerDeviceToken(String accountkitId, String accessToken, String phoneNumber, String countryCode) {

    // The token is fetched and concatMap turns it into the registration call. Both run on the io
    // scheduler, and the result is handled on the main thread, where navigation is safe.
    compositeSubscription.add(installationApi.obtainDeviceToken()
        .concatMap(new Func1<String, Observable<InstallationApi.ResponseInstallation>>() {
          @Override public Observable<InstallationApi.ResponseInstallation> call(String token) {
            if (token == null) {
              return null;
            }

            Log.e("Device token", token);
            // The token is stored locally before the network registration, so it is kept even when
            // registration fails.
            SharedPreferenceHelper.setDeviceToken(token);
            return installationApi.registerDeviceToken(SharedPreferenceHelper.getSelfId(getApplicationContext()), token);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(responseInstallation -> {
              if (responseInstallation == null || !responseInstallation.success) {
                Log.e("Error", "Error registering device token ");
                if (accountkitId == null || accountkitId.isEmpty()) takeUserInsideApp();
                else taketoSignup(accountkitId, accessToken, phoneNumber, countryCode);
              } else {
                Log.e("Succesfull", "Device token successfully registered");
                // The registration version is recorded only when the server reports success.
                SharedPreferenceHelper.setFcmRegVersion(157);
                if (accountkitId == null || accountkitId.isEmpty()) takeUserInsideApp();
                else taketoSignup(accountkitId, accessToken, phoneNumber, countryCode);
              }
            }, e -> {
              e.printStackTrace();
              if (accountkitId == null || accountkitId.isEmpty()) takeUserInsideApp();
              else taketoSignup(accountkitId, accessToken, phoneNumber, countryCode);
            }
        ));
  }

  private void takeUserInsideApp() {
    // finish drops this prompt from the back stack once the main screen opens.
    startActivity(MainActivity.getCallingIntent(getApplicationContext(),0));
    finish();
  }

  private void taketoSignup(String accountKitId, String accessToken, String phoneNumber, String countryCode) {
    // SCREEN tells SignupActivity which screen the user came from, together with the account
    // details.
    startActivity(SignupActivity.getCallingIntent(getApplicationContext(), SCREEN, accountKitId, accessToken, phoneNumber, countryCode));
    finish();
  }
}
