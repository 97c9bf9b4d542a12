/*
 * Shows a bottom-anchored sign-in panel that checks the username and password, sends them to the
 * login API and routes the user by the response. On a successful login it saves the login state
 * and self id, registers the device's push token and then opens the main screen whatever the
 * registration outcome. A signup response opens password signup instead. errorStateUserName and
 * errorStatePassword mark a field as invalid, and the text-change handlers clear that mark once
 * the field has text. Every network subscription goes into one CompositeSubscription created in
 * onCreate and unsubscribed in onDestroy, so onloginClick must not run before onCreate.
 */
package com.cynevio.prepathon.domainV1.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseLogin;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.User;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginwithPassword extends BaseActivity {

    @Bind(R.id.username)
    EditText userName;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.error_message_password)
    TextView errorMessagePassword;
    @Bind(R.id.error_message_username)
    TextView errorMessageUsername;
    @Bind(R.id.login_with_password_title)
    TextView title;
    /**
     * Holds the login and token-registration subscriptions so onDestroy can cancel any still
     * running; it stays null until onCreate creates it.
     */
    CompositeSubscription compositeSubscription;
    User authedUser;
    private String email_id;
    private String message;
    /**
     * Written inside the concatMap of registerDeviceToken and read later by its subscriber, which
     * uses it to decide whether to save the token.
     */
    private String device_token;
    UsersApi usersApi;
    InstallationApi installationApi;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, LoginwithPassword.class);
    }

    /**
     * The message replaces the panel title, shown in red, and email_id prefills the username
     * field; both come back out of the extras in onCreate.
     */
    public static Intent getCallingIntent(Context context, String message, String email_id) {
        Intent intent = new Intent(context, LoginwithPassword.class);
        intent.putExtra("message", message);
        intent.putExtra("email_id", email_id);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_login_with_password);
        ButterKnife.bind(this);
        message = getIntent().getStringExtra("message");
        email_id = getIntent().getStringExtra("email_id");
        if (message != null) {
            title.setText(message);
            title.setTextColor(ContextCompat.getColor(this, R.color.red));
            // The email is prefilled only when a message is also present; an intent with email_id
            // but no message leaves the username field empty.
            if(email_id!=null)
                userName.setText(email_id);
        }

        compositeSubscription = new CompositeSubscription();
        usersApi = new UsersApi();
        installationApi = new InstallationApi();
        // A transparent background, bottom gravity and a full-width, wrap-content layout make the
        // window sit as a panel along the bottom edge.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate ended before the subscription set was created.
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.login)
    public void onloginClick() {
        // The empty checks run on the untrimmed text, so a spaces-only entry passes and is sent as
        // an empty string after trim. Only the first empty field is flagged: the password error
        // shows only once a username is present.
        if (userName.getText().toString().isEmpty())
            errorStateUserName("This field is required");
        else if (password.getText().toString().isEmpty())
            errorStatePassword("This field is required");
        else {
            final Observable<ResponseLogin> signupObservable = usersApi.loginWithPassword(userName.getText().toString().trim(),
                    password.getText().toString().trim());
            // This toast appears as soon as the request is made, before any result comes back.
            Toast.makeText(getApplicationContext(), "Logging you in", Toast.LENGTH_LONG).show();
            compositeSubscription.add(signupObservable.compose(Transformers.<ResponseLogin>applySchedulers())
                    .subscribe(new Subscriber<ResponseLogin>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure of the request, whatever its cause, is shown under the
                            // password field as the message DialogHelper derives from the
                            // throwable.
                            errorStatePassword(DialogHelper.getErrorMessage(e));
                        }

                        @Override
                        public void onNext(ResponseLogin responseLogin) {
                            // There are three outcomes. A user with login true signs in here.
                            // Otherwise signup true opens password signup and closes this panel.
                            // Anything else shows a generic dialog.
                            if (responseLogin.user != null && responseLogin.login) {
                                AnalyticsApi.identify(responseLogin.user);
                                AnalyticsApi.eventLogin();
                                authedUser = responseLogin.user;
                                SharedPreferenceHelper.setLoggedIn(LoginwithPassword.this);
                                // The self id must be stored before registerDeviceToken runs,
                                // because that method reads it back from preferences to register
                                // the token for this user.
                                SharedPreferenceHelper.setSelfId(LoginwithPassword.this, authedUser.user_id);
                                registerDeviceToken();
                                SharedPreferenceHelper.setUserMigrated(BaseApplication.context);

                            } else if (responseLogin.signup) {
                                startActivity(SignupUsingPassword.getCallingIntent(getApplicationContext(),null));
                                finish();
                            } else {
                                DialogHelper.getGenericDialog(LoginwithPassword.this);
                            }
                        }
                    }));
        }
    }

    @OnTextChanged(R.id.username)
    public void onUserNameChange() {
        // The error look is cleared only when the field has text; emptying the field again does
        // not restore it, and only the next login click does.
        if (!userName.getText().toString().isEmpty()) {
            errorMessageUsername.setVisibility(View.GONE);
            userName.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
            // Zero resource ids remove the warning icon that the error state placed at the field's
            // end.
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }
    }

    @OnTextChanged(R.id.password)
    public void onPaswordChange() {
        if (!password.getText().toString().isEmpty()) {
            errorMessagePassword.setVisibility(View.GONE);
            password.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
            password.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }
    }

    /**
     * Marks the password field as invalid with a red warning icon at its end, a red-tinted
     * background, the error text below it and an "Error" toast. Server errors from the login
     * request land here too.
     */
    public void errorStatePassword(String error) {
        password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_warning_red_24, 0);
        password.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        errorMessagePassword.setVisibility(View.VISIBLE);
        errorMessagePassword.setText(error);
        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    }

    /**
     * Applies the same invalid marking to the username field, which happens only when that field
     * is empty at login.
     */
    public void errorStateUserName(String error) {
        userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_warning_red_24, 0);
        userName.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        errorMessageUsername.setVisibility(View.VISIBLE);
        errorMessageUsername.setText(error);
        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    }

    private void registerDeviceToken() {
        // The registration goes into the shared subscription set, so onDestroy cancels it if the
        // panel closes first.
        compositeSubscription.add(
                installationApi.obtainDeviceToken()
                        .concatMap(new Func1<String, Observable<InstallationApi.ResponseInstallation>>() {
                            @Override
                            public Observable<InstallationApi.ResponseInstallation> call(String s) {
                                if (s == null)
                                    return null;

                                Log.e("Device token", "obtained");
                                device_token = s;
                                return installationApi.registerDeviceToken(SharedPreferenceHelper.getSelfId(getApplicationContext()), s);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                responseInstallation -> {
                                    // Every path through both callbacks ends in takeUserInsideApp,
                                    // so a missing, rejected or failed registration still lets the
                                    // user into the app.
                                    if (responseInstallation == null) {
                                        Log.e("Error", "Error registering device token");
                                        takeUserInsideApp();
                                        return;
                                    }

                                    if (responseInstallation.success) {
                                        // The token and registration version are saved only when
                                        // the server reports success and the token is not blank.
                                        if (device_token != null && device_token.trim().length() > 0) {
                                            Log.e("Device token successful", "registered");
                                            SharedPreferenceHelper.setDeviceToken(device_token);
                                            SharedPreferenceHelper.setFcmRegVersion(157);
                                        }
                                    }
                                    takeUserInsideApp();
                                },
                                (e) -> {
                                    // Errors from obtaining or registering the token are printed,
                                    // and the user is still taken into the app.
                                    e.printStackTrace();
                                    takeUserInsideApp();
                                }
                        ));
    }

    private void takeUserInsideApp()
    {
        Toast.makeText(getApplicationContext(), "Logged in successfully", Toast.LENGTH_SHORT).show();
        // Opens the main screen with argument 0; this activity is not finished here.
        startActivity(MainActivity.getCallingIntent(this, 0));
    }


    @OnClick(R.id.help)
    public void onHelp()
    {
        // The analytics event is tagged with this screen's name before the help screen opens on
        // top of the panel.
        AnalyticsApi.clickedNeedHelp("LoginWithPassword");
        startActivity(LoginHelpActivity.getCallingIntent(getApplicationContext()));
    }

    @OnClick(R.id.forgot_password)
    public void forgotPassword() {
        // Unlike help, forgot-password closes this panel after starting its screen.
        startActivity(ForgotPassword.getCallingIntent(getApplicationContext()));
        finish();
    }


}
