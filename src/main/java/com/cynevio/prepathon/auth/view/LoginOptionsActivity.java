/*
 * Offers four ways in: Facebook, Google, password and a phone-number sign-up screen. Facebook and
 * Google results come back through onActivityResult. A result that carries a token is sent to
 * AuthViewModel. A successful response then runs a fixed chain: save the user to disk, register
 * the device token, open onboarding, and each step moves on even if the one before it failed. All
 * Rx work is held in one CompositeSubscription, which onDestroy clears along with the handler's
 * pending callbacks. The loading dialog is shown when a login request is subscribed and hidden on
 * error, on completion and on entering the app.
 */
package com.cynevio.prepathon.auth.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.auth.model.response.LoginResponse;
import com.cynevio.prepathon.auth.viewmodel.AuthViewModel;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.onboarding.OnboardingActivityKt;

import java.util.Arrays;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The connection-failure listener is needed because enableAutoManage passes this activity as the
 * failure listener.
 */
public class LoginOptionsActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String SCREEN = "Login";
    /**
     * onActivityResult uses this code to tell Google sign-in results apart. Every other request
     * code is forwarded to the Facebook callback manager.
     */
    private static final int GOOGLE_SIGN_IN_REQ_CODE = 9001;
    /**
     * Passed as the request code of the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION = 99;

    /**
     * Used as the anchor view for every error snackbar on this screen.
     */
    @Bind(R.id.parent_container)
    ConstraintLayout parent_container;
    @Bind(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;

    private AuthViewModel viewModel;
    private GoogleApiClient googleApiClient;
    private CallbackManager callbackManager;
    /**
     * Holds the login, save and device-token subscriptions so onDestroy can cancel them together.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Only used to post the delayed move to the sign-up screen, so onDestroy can remove it.
     */
    private Handler handler;
    /**
     * Replaced each time the dialog is shown and stays null until the first login request is
     * subscribed.
     */
    private Dialog loadingDialog;
    private TextView loading_message_text;

    public static Intent start(Context context) {
        return new Intent(context, LoginOptionsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_options);
        ButterKnife.bind(this);
        // Enter animation. onBackPressed plays the matching reverse pair.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The up arrow goes through onBackPressed, so it also gets the reverse animation.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        compositeSubscription = new CompositeSubscription();
        viewModel = new AuthViewModel();
        handler = new Handler();

        // The SDK is initialised before the CallbackManager and LoginManager below are used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // Any earlier Facebook session is ended, so each tap asks for a fresh login.
        LoginManager.getInstance().logOut();
        // The callback is tied to callbackManager. It fires only when onActivityResult forwards
        // the Facebook result there.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful login is followed by a Graph "me" request. Login is attempted only
                // when both the profile JSON and the token string are present.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> {
                            AccessToken accessToken = loginResult.getAccessToken();
                            if (object != null && accessToken.getToken() != null) {
                                loginWithFacebook(accessToken.getToken(), object);
                            } else {
                                TopSnackbarHelper.showErrorSnackbar(parent_container, getString(R.string.something_went_wrong_text));
                            }
                        });
                Bundle parameters = new Bundle();
                // Profile fields asked of the Graph API. The returned JSONObject is passed on
                // unchanged to the view model.
                parameters.putString("fields", "id,name,link,gender,birthday,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // A cancelled Facebook login gets the same generic error as a failure.
                TopSnackbarHelper.showErrorSnackbar(parent_container, getString(R.string.something_went_wrong_text));
            }

            @Override
            public void onError(FacebookException exception) {
                // The no-internet message is chosen only when the mapped error text equals that
                // exact phrase, ignoring case. Any other text shows the generic error.
                if (DialogHelper.getErrorMessage(exception).equalsIgnoreCase("Could not connect to Internet"))
                    TopSnackbarHelper.showErrorSnackbar(parent_container, getString(R.string.no_internet_error_message));
                else
                    TopSnackbarHelper.showErrorSnackbar(parent_container, getString(R.string.something_went_wrong_text));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_REQ_CODE) {
            // Any result that is not for Google sign-in goes to the else branch, including the
            // Play services dialog code.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.facebook_login)
    public void startFacebookLoginFlow() {
        AnalyticsV2Api.emitUserLoginStartedEvent("fb");
        // Asks for profile and email read permissions. The outcome arrives through
        // onActivityResult and the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @OnClick(R.id.google_login)
    public void startGoogleLoginFlow() {
        AnalyticsV2Api.emitUserLoginStartedEvent("gplus");
        // When services are unavailable, the check has already shown a dialog, so nothing else
        // happens.
        if (isGooglePlayServicesAvailable()) {
            // The client is built on the first tap and reused on later taps.
            if (googleApiClient == null) {
                // Asking for an ID token with the web client id matters because
                // handleGoogleSignInResult rejects an account that has no ID token.
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .requestId()
                        .build();

                googleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(@Nullable Bundle bundle) {
                                // Clear any previously signed-in Google account
                                Auth.GoogleSignInApi.signOut(googleApiClient);
                            }

                            @Override
                            public void onConnectionSuspended(int i) {

                            }
                        })
                        .enableAutoManage(this, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                        .build();
            }
            Intent signIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signIntent, GOOGLE_SIGN_IN_REQ_CODE);
        }
    }

    @OnClick(R.id.login_with_password)
    public void loginWithPassword() {
        AnalyticsV2Api.emitUserLoginStartedEvent("password");
        startActivity(LoginWithPasswordActivity.start(this));
    }

    @OnClick(R.id.create_a_new_account)
    public void startSignUpFlow() {
        // Unlike the other three buttons, this one emits no login-started analytics event.
        startActivity(LoginWithPhoneNumberActivity.start(this));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are only logged. The user gets no message.
        Timber.d("Google login error " + connectionResult.getErrorMessage());
    }

    /**
     * Returns true only for SUCCESS. Any other code shows one dialog and returns false. A
     * resolvable SERVICE_INVALID gets the placeholder dialog, other resolvable codes get Play
     * services' own error dialog, and unresolvable codes get the placeholder dialog.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)){
                if (resultCode == ConnectionResult.SERVICE_INVALID){
                    DialogHelper.getPlaceHolderDialog(
                            this,
                            getString(R.string.gplay_not_installed_title),
                            getString(R.string.gplay_not_installed_desc)
                    ).show();
                } else {
                    Dialog dialog = googleApiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION);
                    dialog.show();
                }
            }else {
                DialogHelper.getPlaceHolderDialog(
                        this,
                        getString(R.string.gplay_not_installed_title),
                        getString(R.string.gplay_not_installed_desc)
                ).show();
            }
            return false;
        }
        return true;
    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
        // A null result, a failed result or a missing account all end in the generic error.
        if (result == null || !result.isSuccess() || result.getSignInAccount() == null) {
            TopSnackbarHelper.showErrorSnackbar(parent_container, getString(R.string.something_went_wrong_text));
            return;
        }
        GoogleSignInAccount signInAccount = result.getSignInAccount();
        // Both the account id and the ID token must be present before the backend login is
        // attempted.
        if (signInAccount.getId() != null && signInAccount.getIdToken() != null) {
            loginWithGoogle(signInAccount);
        } else
            TopSnackbarHelper.showErrorSnackbar(parent_container, getString(R.string.something_went_wrong_text));
    }

    private void loginWithGoogle(GoogleSignInAccount signInAccount) {
        // The network call runs on the io scheduler and results come back on the main thread. A
        // success is handled with the method tag "gplus", which is also sent to analytics.
        compositeSubscription.add(viewModel.loginWithGoogle(signInAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoggingDialog)
                .doOnError(throwable -> hideLoggingDialog())
                .doOnCompleted(this::hideLoggingDialog)
                .subscribe((loginResponse) -> handleLoginResponse(loginResponse, "gplus"),
                        this::handleLoginError));
    }

    /**
     * Package-private and final, and called from the Graph request callback. It uses the same
     * pipeline as Google, tagged "facebook".
     */
    final void loginWithFacebook(String facebookToken, JSONObject fbUser) {
        compositeSubscription.add(viewModel.loginWithFacebook(facebookToken, fbUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoggingDialog)
                .doOnError(throwable -> hideLoggingDialog())
                .doOnCompleted(this::hideLoggingDialog)
                .subscribe((loginResponse) -> handleLoginResponse(loginResponse, "facebook"),
                        this::handleLoginError));
    }

    private void saveUserToDisk(LoginResponse loginResponse) {
        // A save error is only logged, and the device token is still registered, so a failed save
        // does not block entry.
        compositeSubscription.add(viewModel.saveUserToDisk(loginResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (result) -> registerDeviceToken(),
                        (error) -> {
                            Timber.d("Error saving user to disk " + error.getLocalizedMessage());
                            registerDeviceToken();
                        }));
    }

    private void registerDeviceToken() {
        // Either outcome leads to takeUserInsideApp, so a token failure does not stop the login.
        compositeSubscription.add(viewModel.registerDeviceToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (result) -> takeUserInsideApp(),
                        (error) -> {
                            Timber.d("Error registering device token " + error.getLocalizedMessage());
                            takeUserInsideApp();
                        }));
    }

    private void takeUserInsideApp() {
        // Ends the loading state before leaving for onboarding.
        hideLoggingDialog();
        Toast.makeText(this, "Logged in successfully", Toast.LENGTH_SHORT).show();
        OnboardingActivityKt.startOnBoardingScreen(this, true);
    }

    /**
     * There are three outcomes. If a user is returned and login is true, the chain to the app
     * starts, the user is identified to four analytics clients and a logged-in event is emitted.
     * If signup is set, a message shows and the sign-up screen opens later. Anything else shows
     * the generic error.
     */
    private void handleLoginResponse(LoginResponse response, String loginMethod) {
        if (response.user != null && response.login) {
            saveUserToDisk(response);
            AnalyticsApi.identify(response.user);
            FireBaseAnalyticsApi.identify(response.user);
            AnalyticsV2Api.identify(response.user);
            FireBaseAnalyticsV2Api.identify(response.user);

            AnalyticsV2Api.emitUserLoggedInEvent(loginMethod);
            FireBaseAnalyticsV2Api.emitUserLoggedInEvent(loginMethod);
        } else if (response.signup) {
            TopSnackbarHelper.showErrorSnackbar(parent_container, getString(R.string.signup_message));
            // The 3000 ms delay leaves the snackbar readable before the sign-up screen opens.
            // Posting through the handler lets onDestroy cancel it.
            handler.postDelayed(() -> startActivity(LoginWithPhoneNumberActivity.start(this)), 3000);
        } else
            TopSnackbarHelper.showErrorSnackbar(parent_container, getString(R.string.something_went_wrong_text));
    }

    private void handleLoginError(Throwable error) {
        // A BaseException's own message is shown as is. Other errors are turned into text by
        // DialogHelper.
        if (error instanceof BaseException) {
            TopSnackbarHelper.showErrorSnackbar(parent_container, ((BaseException) error).message);
        } else {
            TopSnackbarHelper.showErrorSnackbar(parent_container, DialogHelper.getErrorMessage(error));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the entry animation as the activity finishes.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onDestroy() {
        // Clearing unsubscribes any pending requests so their callbacks do not reach a destroyed
        // screen. Removing all handler callbacks drops a pending move to the sign-up screen.
        compositeSubscription.clear();
        handler.removeCallbacksAndMessages(null);
        // Dismissed here so the dialog's window does not outlive the activity.
        hideLoggingDialog();
        super.onDestroy();
    }

    private void showLoggingDialog(){
        // Each call builds a new dialog and overwrites the field, so a later hide dismisses only
        // the most recent one.
        loadingDialog = DialogHelper.getLoadingIndicatorDialog(this);
        loading_message_text = (TextView) loadingDialog.findViewById(R.id.loading_message);
        loading_message_text.setText(getString(R.string.login_in_please_wait_message_text));
        loadingDialog.show();
    }

    private void hideLoggingDialog(){
        // The check is needed because the field stays null until a login request has been
        // subscribed.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
