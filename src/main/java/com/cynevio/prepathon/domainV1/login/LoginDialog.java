/*
 * Presents a full-width login panel, anchored to the bottom of the screen over a transparent
 * background, offering phone OTP, Facebook, Google and password routes. onCreate binds the views,
 * creates the API helpers and registers the Facebook callback. Facebook and Google results arrive
 * through onActivityResult and are exchanged with the backend through usersApi. A login response
 * flows into onLoginSuccess, which stores the session, registers the device token and then opens
 * MainActivity. The phone route checks SMS permission, calls otpApi.sendOtp and hands off to
 * OtpDialog. All Rx subscriptions share one CompositeSubscription, which onDestroy clears.
 */
package com.cynevio.prepathon.domainV1.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.hbb20.CountryCodePicker;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.CoursesApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.InstallationApi;
import com.cynevio.prepathon.data.OtpApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseLogin;
import com.cynevio.prepathon.domainV1.signup.SignupActivity;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.User;

import java.util.Arrays;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginDialog extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener{
	/**
	 * Screen label passed to the analytics click events and to the signup intent.
	 */
	private final String SCREEN = "STREAM";
    /**
     * Request code for the Google sign-in intent; onActivityResult routes results with this code
     * to handleSignInResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Results carrying this code are neither treated as Google results nor forwarded to the
     * Facebook callback manager.
     */
    private static final int ACCOUNT_KIT = 9002;
    private final int REQUEST_SMS = 100;
    /**
     * Request code handed to the Play Services error dialog shown by
     * isGooglePlayServicesAvailable.
     */
    private static final int PLAY_SERVICES_RESOLUTION = 99;
    /**
     * Both values come from intent extras in onCreate; they are null when the no-argument
     * getCallingIntent was used.
     */
    private String message;
    private String phone_no;
    /**
     * Set from the backend response just before onLoginSuccess, which reads its user_id, so it
     * must be assigned first.
     */
    private User authenticatedUser;
    @Bind(R.id.createAccount)
    Button createAccount;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.phone_number)
    EditText phoneNumber;
    Observable<CharSequence> _phoneNoObservable;
    @Bind(R.id.ccp)
    CountryCodePicker countryCodePicker;
    @Bind(R.id.error_message)
    TextView errorMessage;
    @Bind(R.id.login_title)
    TextView loginTitle;
    @Bind(R.id.loader)
    ProgressBar loader;
    CallbackManager callbackManager;
    /**
     * Created in onCreate and filled by sendOtp, both login calls and registerDeviceToken.
     * Clearing it in onDestroy unsubscribes pending requests so their callbacks stop touching this
     * activity's views.
     */
    CompositeSubscription compositeSubscription;
    /**
     * Built lazily on the first Google tap and reused for later taps.
     */
    private GoogleApiClient mGoogleApiClient;
    UsersApi usersApi;
    EntityApi entityApi;
    CoursesApi coursesApi;
    OtpApi otpApi;
	InstallationApi installationApi;

	/**
	 * Opens the panel with no extras, so the title keeps its layout text and the phone field
	 * starts empty.
	 */
	public static Intent getCallingIntent(Context context) {
		Intent intent = new Intent(context, LoginDialog.class);

		return intent;
	}

    /**
     * The extras are read back in onCreate: a non-null message replaces the title in red, and only
     * then is phone_number pre-filled.
     */
    public static Intent getCallingIntent(Context context, String message, String phone_number) {
        Intent intent = new Intent(context, LoginDialog.class);
        intent.putExtra("message", message);
        intent.putExtra("phone_no", phone_number);
        return intent;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_login_dialog);

  		// Must run after setContentView and before any bound field is used, because it fills those
  		// fields from the inflated layout.
  		ButterKnife.bind(this);
        message=getIntent().getStringExtra("message");
        phone_no = getIntent().getStringExtra("phone_no");
        if(message!=null){
            loginTitle.setText(message);
            loginTitle.setTextColor(ContextCompat.getColor(this, R.color.red));
        // The phone number is applied only inside the message branch, so a phone extra sent
        // without a message is ignored.
        if(phone_no!=null)
                phoneNumber.setText(phone_no);
        }
		installationApi = new InstallationApi();
        otpApi = new OtpApi();

        _phoneNoObservable = RxTextView.textChanges(phoneNumber);
        // The transparent background, bottom gravity and match-parent width with wrap-content
        // height make the activity show as a panel along the bottom edge.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        usersApi = new UsersApi();
        entityApi = new EntityApi();
        coursesApi = new CoursesApi();

        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        compositeSubscription = new CompositeSubscription();

        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Logging out first clears any earlier Facebook session, so each visit starts a fresh
        // Facebook login.
        LoginManager.getInstance().logOut();

        // This callback is registered on the callbackManager currently held in the field.
        // onActivityResult forwards non-Google results to that same instance, which is how
        // Facebook results reach onSuccess, onCancel and onError.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The /me request fetches the profile with the login token. Its callback hands
                // both to onFacebookLogin, which rejects a null token or null JSON.
                GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), (_userJson, response) -> {
                    AccessToken accessToken = loginResult.getAccessToken();
                    onFacebookLogin(accessToken.getToken(), _userJson);

                });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,link,gender,birthday,email");
                graphRequest.setParameters(parameters);
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {
            	DialogHelper.getGenericDialog(LoginDialog.this);
            	
            }

            @Override
            public void onError(FacebookException error) {
            	// The error text decides the dialog: that exact connectivity message, compared
            	// ignoring case, gets the no-internet dialog, and anything else gets the generic
            	// one.
            	if(DialogHelper.getErrorMessage(error).equalsIgnoreCase("Could not connect to Internet")) 
            		DialogHelper.getNoInternetDialog(LoginDialog.this);
            	else
            		DialogHelper.getGenericDialog(LoginDialog.this);
            }
        });
    }

    /**
     * Exchanges the Facebook token and profile with the backend. While the request runs,
     * createAccount is hidden and the progress bar shown. A login response proceeds to
     * onLoginSuccess; a signup response opens SignupUsingPassword with a not-found message and
     * finishes this screen; any other response, or a null user, shows the generic dialog.
     */
    public void onFacebookLogin(String _token, JSONObject _userJson){
        if(_token == null || _userJson == null){
        	DialogHelper.getGenericDialog(this);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        createAccount.setVisibility(View.GONE);
        compositeSubscription.add(
                usersApi.loginWithFacebook(_token, _userJson).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseLogin>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both buttons are restored on any error, but a dialog appears only for
                        // BaseException; other errors pass silently.
                        progressBar.setVisibility(View.GONE);
                        createAccount.setVisibility(View.VISIBLE);
                    	if(e instanceof BaseException)
                            DialogHelper.getGenericDialog(LoginDialog.this);
                    }

                    @Override
                    public void onNext(ResponseLogin responseLogin) {
                        progressBar.setVisibility(View.GONE);
                        createAccount.setVisibility(View.VISIBLE);
                        if(responseLogin.user == null){
                        	DialogHelper.getGenericDialog(LoginDialog.this);
                            return;
                        }
                        AnalyticsApi.identify(responseLogin.user);
                        authenticatedUser = responseLogin.user;
                        // login is checked before signup, so a response with both flags set is
                        // treated as a login.
                        if(responseLogin.login){
                            onLoginSuccess();
                            AnalyticsApi.identify(responseLogin.user);
                        } else if(responseLogin.signup){
                        startActivity(SignupUsingPassword.getCallingIntent(getApplicationContext(),"Facebook Account Not Found" ));
                           finish();
                        } else {
                        	DialogHelper.getGenericDialog(LoginDialog.this);
                        }

                    }
                })
        );
    }

    @SuppressWarnings("unchecked")
	@OnClick(R.id.facebook)
    public void facebook(){
        AnalyticsApi.clickedFacebook(SCREEN);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @OnClick(R.id.google)
    public void google(){
        AnalyticsApi.clickedGoogle(SCREEN);
        if(isGooglePlayServicesAvailable()) {
            if(mGoogleApiClient == null) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestId().build();
                mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                }).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
            }

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(compositeSubscription != null)
            compositeSubscription.clear();
    }

    @OnClick(R.id.createAccount)
    public void createAccount(){
        if(PermissionHelper.checkIfSmsPermissionIsGranted(getApplicationContext()))
            sendOtp();
        else
            PermissionHelper.requestSmsPermission(this, 2);
    }

    /**
     * Disables the button and sends the typed number with the picker's selected country code. On
     * success it opens OtpDialog with the trimmed number and finishes. A failure flag restores the
     * button. An error additionally marks the phone field with a red tint, a warning icon and the
     * error text.
     */
    public void sendOtp() {
        showUIInVerifyingState();
        final Observable<OtpApi.ResponseOtp> otpObservable = otpApi.sendOtp(phoneNumber.getText().toString(), countryCodePicker.getSelectedCountryCode());
        compositeSubscription.add(otpObservable.compose(Transformers.applySchedulers()).subscribe(new Subscriber<OtpApi.ResponseOtp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showUIInDefaultState();
                phoneNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_warning_red_24, 0);
                phoneNumber.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                errorMessage.setVisibility(View.VISIBLE);
                errorMessage.setText(DialogHelper.getErrorMessage(e));
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(OtpApi.ResponseOtp responseOtp) {
                if (responseOtp.success) {
                    Toast.makeText(getApplicationContext(), "Otp Sent", Toast.LENGTH_LONG).show();
                    startActivity(OtpDialog.getCallingIntent(LoginDialog.this, phoneNumber.getText().toString().trim(), countryCodePicker.getSelectedCountryCode()));
                    finish();
                } else {
                    showUIInDefaultState();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if(requestCode != ACCOUNT_KIT){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the generic dialog for a null result, a failed result, a missing account or an account
     * without an id; only a complete account reaches the backend.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if(result == null || !result.isSuccess() || result.getSignInAccount() == null) {
        	DialogHelper.getGenericDialog(this);
            return;
        }
        GoogleSignInAccount acct = result.getSignInAccount();
        if(acct.getId() == null){
        	DialogHelper.getGenericDialog(this);
            return;
        }
        loginWithGoogle(acct);
    }

    /**
     * Mirrors onFacebookLogin for a Google account, with the same login-before-signup choice.
     * Unlike the Facebook path, onError only restores the buttons and shows no dialog.
     */
    public void loginWithGoogle(GoogleSignInAccount acct){
        progressBar.setVisibility(View.VISIBLE);
        createAccount.setVisibility(View.GONE);
        compositeSubscription.add(
                usersApi.loginWithGoogle(acct).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseLogin>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        createAccount.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ResponseLogin responseLogin) {
                        progressBar.setVisibility(View.GONE);
                        createAccount.setVisibility(View.VISIBLE);
                        if(responseLogin.user == null){
                        	DialogHelper.getGenericDialog(LoginDialog.this);
                            return;
                        }
                        AnalyticsApi.identify(responseLogin.user);
                        authenticatedUser = responseLogin.user;
                        if(responseLogin.login){
                            onLoginSuccess();
                            AnalyticsApi.identify(responseLogin.user);
                        } else if(responseLogin.signup){
                        	startActivity(SignupUsingPassword.getCallingIntent(getApplicationContext(), "Google Account not found"));
                            finish();
                        }
                        else {
                        	DialogHelper.getGenericDialog(LoginDialog.this);
                        }

                    }
                })
        );
    }

    /**
     * Shows the progress bar again while the device token is registered. It stores the migrated
     * and logged-in flags and the user id, which needs authenticatedUser to be non-null. setSelfId
     * must run before registerDeviceToken, because that method reads the id back from preferences.
     */
    void onLoginSuccess(){
        AnalyticsApi.eventLogin();
        progressBar.setVisibility(View.VISIBLE);
        createAccount.setVisibility(View.GONE);

        SharedPreferenceHelper.setUserMigrated(BaseApplication.context);
        SharedPreferenceHelper.setLoggedIn(getApplicationContext());
        SharedPreferenceHelper.setSelfId(getApplicationContext(), authenticatedUser.user_id);

        registerDeviceToken();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            // Under case 22, sendOtp runs whether the permission was granted or denied; a denial
            // only adds a toast first.
            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendOtp();
                }else {
                    Toast.makeText(getApplicationContext(), getString(R.string.login_sms_permission_denied), Toast.LENGTH_SHORT).show();
                    sendOtp();
                }
                return;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	@Override
	public void onConnectionFailed(@NonNull
                                   ConnectionResult connectionResult) {

    }
	/**
	 * Obtains the device token, stores it in preferences, then registers it under the saved self
	 * id. Every outcome ends in takeUserInsideApp, so login never stops on token registration: a
	 * success flag, a failure flag, a null response or a thrown error.
	 */
	private void registerDeviceToken() {
		// concatMap waits for each registration to finish before handling the next emitted token,
		// keeping the registrations in order.
		compositeSubscription.add(installationApi.obtainDeviceToken().concatMap(new Func1<String, Observable<InstallationApi.ResponseInstallation>>() {

			@Override
			public Observable<InstallationApi.ResponseInstallation> call(String token) {
				if(token == null){
					return null;
				} else {
					Log.e("Device token", token);
					SharedPreferenceHelper.setDeviceToken(token);
                    return installationApi.registerDeviceToken(SharedPreferenceHelper.getSelfId(getApplicationContext()), token);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseInstalltion -> {
            if(responseInstalltion == null){
                Log.e("Error", "Error registering device token ");
                takeUserInsideApp();
                return;
            }
            if(responseInstalltion.success) {
                Log.e("Succesfull", "Device token successfully registered");
                takeUserInsideApp();
            } else {
                Log.e("Error", "Error registering device token ");
                takeUserInsideApp();
            }
        }, e -> {
            e.printStackTrace();
            takeUserInsideApp();
        }));
	}
	/**
	 * Starts MainActivity with argument 0 after a toast. This activity is not finished here.
	 */
	private void takeUserInsideApp() {
        Toast.makeText(getApplicationContext(), "Logged in successfully", Toast.LENGTH_SHORT).show();

        startActivity(MainActivity.getCallingIntent(this, 0));
    }

    /**
     * Opens SignupActivity and passes SCREEN as the source label, along with the given code,
     * state, phone number and country code.
     */
    private void taketoSignup(String code, String state, String phoneNumber, String countryCode){
        startActivity(SignupActivity.getCallingIntent(getApplicationContext(), SCREEN, code, state, phoneNumber, countryCode));
    }


    /**
     * Returns true only when the status is SUCCESS; every other status shows a dialog and returns
     * false. A resolvable SERVICE_INVALID and any unresolvable status get the app's not-installed
     * dialog. Other resolvable statuses get Google's own error dialog; for example,
     * SERVICE_VERSION_UPDATE_REQUIRED is resolvable and is not SERVICE_INVALID, so it takes that
     * branch.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if(status != ConnectionResult.SUCCESS) {
            if(googleApiAvailability.isUserResolvableError(status)) {

                if(status == ConnectionResult.SERVICE_INVALID) {
                	DialogHelper.getPlaceHolderDialog(LoginDialog.this,getString(R.string.gplay_not_installed_title),getString(R.string.gplay_not_installed_desc)).show();
                } else {
                	googleApiAvailability.getErrorDialog(this, status, PLAY_SERVICES_RESOLUTION).show();
                }
            } else {
            	DialogHelper.getPlaceHolderDialog(LoginDialog.this,getString(R.string.gplay_not_installed_title),getString(R.string.gplay_not_installed_desc)).show();
            }
            return false;
        }
        return true;
    }

    @OnClick(R.id.login_password)
    public void onClickPassword(){
        startActivity(com.cynevio.prepathon.domainV1.login.LoginwithPassword.getCallingIntent(this));
               finish();
    }

    @OnClick(R.id.help)
    public void onHelp(){
        AnalyticsApi.clickedNeedHelp(SCREEN);
        startActivity(LoginHelpActivity.getCallingIntent(getApplicationContext()));
        finish();
    }

    @OnClick(R.id.signup)
    public void onSignup(){
        startActivity(SignupUsingPassword.getCallingIntent(getApplicationContext(),null));
        finish();
    }

    /**
     * Dims and disables createAccount and shows the loader, so a second OTP request cannot start
     * while one is pending; showUIInDefaultState reverses all three changes.
     */
    private void showUIInVerifyingState() {
        createAccount.setEnabled(false);
        createAccount.setAlpha(0.4f);
        loader.setVisibility(View.VISIBLE);
    }

    private void showUIInDefaultState() {
        createAccount.setEnabled(true);
        createAccount.setAlpha(1.0f);
        loader.setVisibility(View.GONE);
    }
}
