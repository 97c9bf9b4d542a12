/*
 * Signs a user in with a username and a password, and enables Next only while both fields hold
 * text. Next runs the login request on the io scheduler. A response with a user and the login flag
 * then starts a chain: save the user to disk, register the device token, then move into
 * onboarding, and each step continues even if the one before it failed. A signup response sends
 * the user to phone-number login after a 3-second delay. The input listeners are restarted in each
 * onResume and dropped in each onPause, while the login chain keeps running in its own container
 * until onDestroy.
 */
package com.cynevio.prepathon.auth.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.auth.model.response.LoginResponse;
import com.cynevio.prepathon.auth.viewmodel.AuthViewModel;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.onboarding.OnboardingActivityKt;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class LoginWithPasswordActivity extends AppCompatActivity {

    @Bind(R.id.screen_title)
    TextView screen_title;
    @Bind(R.id.username_input)
    EditText username_input;
    @Bind(R.id.password_input)
    EditText password_input;
    @Bind(R.id.next)
    Button next;

    private CompositeSubscription compositeSubscription;
    /**
     * Holds each step of the login chain (login, save, device token) so that every step can be
     * cancelled together.
     */
    private CompositeSubscription loginSubscriptions;
    private AuthViewModel viewModel;

    // Input Observables
    private Observable<CharSequence> _username_input_obs;
    private Observable<CharSequence> _password_input_obs;

    /**
     * Runs the delayed jump to phone login after a signup response. onDestroy removes its pending
     * callbacks so the jump cannot fire after the activity is gone.
     */
    private Handler handler;

    @Bind(R.id.api_error_text)
    TextView api_error_text;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Returns an explicit intent for this screen; the caller starts it.
     */
    public static Intent start(Context context) {
        return new Intent(context, LoginWithPasswordActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_password);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set. Every @Bind field stays null until this line runs.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The toolbar's up arrow goes through onBackPressed, so it also plays the slide-out
        // animation set there.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Created in onCreate because onResume adds subscriptions to it; next() uses loginSubscriptions.
        compositeSubscription = new CompositeSubscription();
        loginSubscriptions = new CompositeSubscription();
        viewModel = new AuthViewModel();

        // Created on the main thread, so it is tied to the main looper and the delayed signup
        // redirect runs on the UI thread.
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onPause clears these listeners, so they have to be subscribed again here. textChanges
        // emits the field's current text as soon as it is subscribed, so the Next state is correct
        // right away.
        startListeningToInputFields();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing cancels only the input listeners. A login, save or token request still running
        // is kept until onDestroy.
        if(compositeSubscription != null) compositeSubscription.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, which here is the delayed signup redirect.
        if(handler != null) handler.removeCallbacksAndMessages(null);
        if(loginSubscriptions != null) loginSubscriptions.clear();
    }

    private void startListeningToInputFields() {
        _username_input_obs = RxTextView.textChanges(username_input);
        _password_input_obs = RxTextView.textChanges(password_input);

        // combineLatest emits only after both fields have emitted once, and then on every change
        // to either field. For example, "amy" with "" gives false and disables Next, and "amy"
        // with "pw" gives true and enables it.
        compositeSubscription.add(Observable.combineLatest(_username_input_obs, _password_input_obs, (charSequence, charSequence2) -> {
            return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2);
        }).subscribe(this::setNextButtonState, e -> {
            Timber.d("Error listening to combine latest event of username and password field" + e.getLocalizedMessage());
        }));
    }

    @OnClick(R.id.next)
    public void next() {
        // Both values are trimmed before they are sent. Each tap adds a new subscription, and the
        // Next button is disabled when the request starts, which blocks further taps.
        loginSubscriptions.add(viewModel.loginWithPassword(username_input.getText().toString().trim(), password_input.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // doOnSubscribe runs on the thread that calls subscribe, here the main thread
                    // from the click, so touching views is allowed.
                    loader.setVisibility(View.VISIBLE);
                    setNextButtonState(false);
                })
                .doOnError(e -> {
                    // The error path and an unusable response hide the loader and re-enable Next.
                    // On success the loader stays up until takeUserInsideApp hides it.
                    loader.setVisibility(View.GONE);
                    setNextButtonState(true);
                })
                .subscribe(loginResponse -> {
                    // There is no completion handler, so on success the loader stays visible and
                    // Next stays disabled while the save, token and onboarding steps run.
                    handleLoginResponse(loginResponse);
                }, e -> {
                    // doOnError has already hidden the loader and re-enabled Next before this
                    // runs, so the handler only has to show the message.
                    handleLoginError(e);
                }));
    }

    /**
     * Save user to disk
     * @param response
     */
    private void saveUserToDisk(LoginResponse response) {
        // Whether the save succeeds or fails, the chain moves on to token registration, so a
        // failed save does not block the login.
        loginSubscriptions.add(viewModel.saveUserToDisk(response)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userSaved -> {
                    registerDeviceToken();
                }, e -> {
                    Timber.d("Error saving user to disk " + e.getLocalizedMessage());
                    registerDeviceToken();
                }));
    }

    /**
     * Register device token
     */
    private void registerDeviceToken() {
        // Whether registration succeeds or fails, the user is taken into the app.
        loginSubscriptions.add(viewModel.registerDeviceToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceTokenInstallationResponse -> {
                    takeUserInsideApp();
                }, e -> {
                    Timber.d("Error registering device token " + e.getLocalizedMessage());
                    takeUserInsideApp();
                }));
    }

    /**
     * Take user inside the app
     */
    private void takeUserInsideApp() {
        screen_title.setText(getString(R.string.login_with_password_text));

        loader.setVisibility(View.GONE);
        Toast.makeText(LoginWithPasswordActivity.this, "Logged in successfully", Toast.LENGTH_SHORT).show();
        // finishAffinity finishes this activity and the ones below it in the task, so pressing
        // back from onboarding does not return to login.
        OnboardingActivityKt.startOnBoardingScreen(LoginWithPasswordActivity.this, true);
        finishAffinity();
    }

    /**
     * Handle login response
     * @param response
     */
    private void handleLoginResponse(LoginResponse response) {
        // Requires a non-null response. The login branch needs both a user and login set to true;
        // for example, user null with signup true takes the signup branch, and anything else takes
        // the fallback.
        if(response.user != null && response.login) {
            // This only starts the async save chain. The analytics calls below run right away,
            // before the save finishes.
            saveUserToDisk(response);

            // Send in authenticated user to appropriate analytics platforms.
            AnalyticsApi.identify(response.user);
            AnalyticsV2Api.identify(response.user);
            AnalyticsV2Api.emitUserLoggedInEvent("password");
            FireBaseAnalyticsV2Api.identify(response.user);
            FireBaseAnalyticsV2Api.emitUserLoggedInEvent("password");
        } else if(response.signup) {
            screen_title.setText(getString(R.string.signup_message));
            // After 3000 ms the phone login screen opens on top of this one, which stays open. On
            // this branch the loader stays visible and Next stays disabled.
            handler.postDelayed(() -> LoginWithPasswordActivity.this.startActivity(LoginWithPhoneNumberActivity.start(LoginWithPasswordActivity.this)), 3000);
        } else {
            // When the response is unusable, the title shows a generic error and the form is
            // unlocked for another try.
            screen_title.setText(getString(R.string.something_went_wrong_text));
            loader.setVisibility(View.GONE);
            setNextButtonState(true);
        }
    }

    /**
     * Handle login error
     * @param e
     */
    private void handleLoginError(Throwable e) {
        // A BaseException carries its own message for display; any other error gets its text from
        // DialogHelper.
        if(e instanceof BaseException) {
            screen_title.setText(((BaseException) e).message);
        } else {
            screen_title.setText(DialogHelper.getErrorMessage(e));
        }
    }

    /**
     * Set next button state
     * @param state
     */
    private void setNextButtonState(boolean state) {
        // true enables Next and false disables it, so a boolean result can drive the button
        // directly.
        if(state) enableNextButton();
        else disableNextButton();
    }

    /**
     * Enable next button
     */
    private void enableNextButton() {
        next.setEnabled(true);
        next.setAlpha(1.0f);
    }

    /**
     * Disable next button
     */
    private void disableNextButton() {
        next.setEnabled(false);
        // Dims the disabled button to 60% opacity as a visual cue, on top of blocking taps.
        next.setAlpha(0.6f);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login_with_password, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Forgot password opens its own screen; the item is still passed to super, and super's
        // result is returned.
        if(item.getItemId() == R.id.forgot_password) {
            startActivity(ForgotPasswordActivity.start(this));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Called after super, so the slide-right animation applies to this screen's exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
