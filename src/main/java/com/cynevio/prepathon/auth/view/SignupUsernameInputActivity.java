/*
 * Collects a username as the last sign-up step and submits it with the details carried by the
 * launching Intent. onCreate reads those extras, prepares the suggestion list and asks the view
 * model for suggestions. onResume subscribes to text changes, which validate the text locally, run
 * a debounced availability check and toggle the next button. Tapping next calls signUpUser; a
 * response with a user runs saving to disk, then device token registration, then onboarding, and
 * each step still moves on when the previous one fails. compositeSubscription is cleared in
 * onPause, while signupSubscriptions keeps the sign-up chain alive until onDestroy.
 */
package com.cynevio.prepathon.auth.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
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

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.auth.groupie.UserNameSuggestionItem;
import com.cynevio.prepathon.auth.groupie.UserNameSuggestionsAdapter;
import com.cynevio.prepathon.auth.model.response.LoginResponse;
import com.cynevio.prepathon.auth.viewmodel.AuthViewModel;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.onboarding.OnboardingActivityKt;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SignupUsernameInputActivity
        extends AppCompatActivity implements UserNameSuggestionItem.UserNameSuggestionClickManager {

    @Bind(R.id.parent_container)
    ConstraintLayout parent_container;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.screen_title)
    TextView screen_title;
    @Bind(R.id.username_input)
    EditText username_input;
    @Bind(R.id.username_validation_loader)
    ProgressBar username_validation_loader;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.username_suggestions_rv)
    RecyclerView recyclerView;
    FlexboxLayoutManager flexboxLayoutManager;

    private UserNameSuggestionsAdapter adapter;
    /**
     * Values from the launching Intent, passed unchanged to signUpUser and suggestUserNames; each
     * is null when its extra was not supplied.
     */
    private String otp_token;
    private String phone_no;
    private String country_code;
    private String first_name;
    private String last_name;
    private String email_address;

    /**
     * Rebuilt on every onResume, because onPause clears the subscription that used the previous
     * one.
     */
    private Observable<CharSequence> _username_input_obs;
    private AuthViewModel viewModel;
    private CompositeSubscription compositeSubscription;
    /**
     * Kept separate from compositeSubscription so that a sign-up already running is not cancelled
     * when the activity pauses.
     */
    private final CompositeSubscription signupSubscriptions = new CompositeSubscription();
    /**
     * The pending availability check, also held inside compositeSubscription; null when none is
     * pending.
     */
    private Subscription userNameCheckSubscription;

    /**
     * Stores each value under the key that onCreate reads back; the caller still has to start the
     * returned Intent.
     */
    public static Intent start(Context context, String otp_token, String phone_no,
                               String country_code, String first_name, String last_name, String email_address) {
        Intent i = new Intent(context, SignupUsernameInputActivity.class);
        i.putExtra("otp_token", otp_token);
        i.putExtra("phone_no", phone_no);
        i.putExtra("country_code", country_code);
        i.putExtra("first_name", first_name);
        i.putExtra("last_name", last_name);
        i.putExtra("email_address", email_address);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_username_input);
        // Must come before any use of the bound fields, such as toolbar just below.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The navigation icon goes through onBackPressed so that the reverse slide animation is
        // applied.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        if (getIntent() != null) {
            otp_token = getIntent().getStringExtra("otp_token");
            phone_no = getIntent().getStringExtra("phone_no");
            country_code = getIntent().getStringExtra("country_code");
            first_name = getIntent().getStringExtra("first_name");
            last_name = getIntent().getStringExtra("last_name");
            email_address = getIntent().getStringExtra("email_address");
        } else {
            Toast.makeText(this, "Something went wrong.Try again", Toast.LENGTH_LONG).show();
            // finish only schedules closing, so onCreate still runs the setup below with the
            // detail fields left null.
            finish();
        }

        compositeSubscription = new CompositeSubscription();
        viewModel = new AuthViewModel();

        // The adapter has to exist before the suggestions request can return and call addUserNames
        // on it.
        setUpUserNameSuggestionsRv();
        fetchUserNameSuggestions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startListeningToInputFields();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() keeps the CompositeSubscription usable for later adds. It also cancels any
        // in-flight suggestion or availability call.
        if (compositeSubscription != null) compositeSubscription.clear();
    }

    @Override
    protected void onDestroy() {
        // unsubscribe ends the group for good, unlike the clear used in onPause.
        signupSubscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Removing a subscription from a CompositeSubscription also unsubscribes it, so the check's
     * doOnCompleted never runs and the loader has to be hidden here. Nothing changes when no check
     * is pending.
     */
    private void cancelUserNameCheck() {
        if (userNameCheckSubscription != null) {
            compositeSubscription.remove(userNameCheckSubscription);
            userNameCheckSubscription = null;
            username_validation_loader.setVisibility(View.GONE);
        }
    }

    private void startListeningToInputFields() {
        // Each change cancels the running check at once, and only text that stays unchanged for
        // 400 ms gets through. Typing "abcde" quickly leads to one check, for "abcde". textChanges
        // also emits the current text on subscribe, so text already present is checked again after
        // resuming.
        _username_input_obs = RxTextView.textChanges(username_input).doOnNext(text -> cancelUserNameCheck()).debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        // The first character must be a letter or digit; a longer name must end in a letter,
        // digit, underscore, dot or hyphen, with anything in between. "a_b" passes, "_ab" fails.
        final Pattern pattern = Pattern.compile("^[a-zA-Z0-9](.*[a-zA-Z0-9_.-])?$");

        compositeSubscription.add(
                _username_input_obs.subscribe(charSequence -> {

                    // The length must be 4 to 14: "abc" disables next and "abcd" enables it. The
                    // button is enabled before the availability answer arrives, and only a check
                    // error that carries a message disables it again.
                    if(!TextUtils.isEmpty(charSequence) && pattern.matcher(charSequence).matches()
                            && charSequence.toString().length() > 3 && charSequence.toString().length() < 15) {
                        enableNextButton();
                        checkForUserName(charSequence.toString().trim());
                    } else
                        disableNextButton();

                }, throwable -> Timber.d("Error listening to last name input field " + throwable.getLocalizedMessage())));
    }

    /**
     * Submits the trimmed username with the stored details. doOnSubscribe shows the loader and
     * disables next, so no second sign-up can start while one is running; either termination hides
     * the loader and enables next again. The result goes to handleApiResponse, and failures go to
     * handleApiError.
     */
    @OnClick(R.id.next)
    public void next() {
        Timber.d("Country code : " + country_code);
        Timber.d("Phone No : " + phone_no);
        Timber.d("First name : " + first_name);
        Timber.d("Last name : " + last_name);
        Timber.d("Email address : " + email_address);
        Timber.d("User name : " + username_input.getText().toString());

        signupSubscriptions.add(
                viewModel.signUpUser(otp_token, country_code, phone_no, first_name, last_name, email_address, username_input.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            loader.setVisibility(View.VISIBLE);
                            disableNextButton();
                        })
                        .doOnError(throwable -> {
                            loader.setVisibility(View.GONE);
                            enableNextButton();
                        })
                        .doOnCompleted(() -> {
                            loader.setVisibility(View.GONE);
                            enableNextButton();
                        })
                        .subscribe(loginResponse -> handleApiResponse(loginResponse), throwable -> {
                            handleApiError(throwable);
                        })
        );
    }

    /**
     * Suggestions are built from the name and email. The list is made visible only when at least
     * one suggestion arrives, and failures are only logged. A pause before the reply cancels this
     * request through onPause's clear, and the request is not sent again.
     */
    private void fetchUserNameSuggestions() {
        compositeSubscription.add(
                viewModel.suggestUserNames(first_name, last_name, email_address)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userNameSuggestionsResponse -> {

                            if(userNameSuggestionsResponse != null && userNameSuggestionsResponse.suggestions != null
                                    && !userNameSuggestionsResponse.suggestions.isEmpty()) {
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.addUserNames(userNameSuggestionsResponse.suggestions);
                            }

                        }, throwable -> {
                            Timber.d("Error getting username suggestions " + throwable.getLocalizedMessage());
                        })
        );
    }

    /**
     * Storing the subscription inside the add call lets cancelUserNameCheck remove this exact
     * check. On subscribe, any old tick is cleared and the loader is shown. A true available adds
     * the tick drawable. A BaseException with a message shows a snackbar, clears the tick and
     * disables next; any other error is only logged.
     */
    private void checkForUserName(String deserved_username) {
        compositeSubscription.add(userNameCheckSubscription =
                viewModel.isUserNameAvailable(deserved_username)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            username_validation_loader.setVisibility(View.VISIBLE);
                            username_input.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                        })
                        .doOnError(throwable -> username_validation_loader.setVisibility(View.GONE))
                        .doOnCompleted(() -> username_validation_loader.setVisibility(View.GONE))
                        .subscribe(isUserNameAvailableResponse -> {

                            if(isUserNameAvailableResponse.available)
                                username_input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_white_vd, 0);

                        }, throwable -> {
                            Timber.d("check for username error " + throwable.getLocalizedMessage());
                            if(throwable instanceof BaseException) {
                                BaseException baseException = (BaseException) throwable;
                                if(baseException.message != null) {
                                    TopSnackbarHelper.showErrorSnackbar(this.parent_container, baseException.message);
                                    username_input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    disableNextButton();
                                }
                            }
                        })
        );
    }

    /**
     * A response with a user starts the asynchronous save chain. The analytics identify calls and
     * the "otp" signed-up events run right away, before that save finishes. A response without a
     * user only shows the generic error text in the title.
     */
    private void handleApiResponse(LoginResponse apiResponse) {
        if(apiResponse.user != null) {
            saveUserToDisk(apiResponse);

            //send Analytics
            AnalyticsApi.identify(apiResponse.user);
            FireBaseAnalyticsApi.identify(apiResponse.user);
            FireBaseAnalyticsV2Api.identify(apiResponse.user);
            AnalyticsV2Api.identify(apiResponse.user);
            AnalyticsV2Api.emitUserSignedUpEvent("otp");
            FireBaseAnalyticsV2Api.emitUserSignedUpEvent("otp");
        } else
            screen_title.setText(getString(R.string.something_went_wrong_text));
    }

    /**
     * A BaseException's message is shown as it is; any other error is turned into text by
     * DialogHelper.
     */
    private void handleApiError(Throwable throwable) {
        if(throwable instanceof BaseException)
            screen_title.setText(((BaseException) throwable).message);
        else
            screen_title.setText(DialogHelper.getErrorMessage(throwable));
    }

    /**
     * Success and failure both go on to registerDeviceToken, so a failed save does not stop
     * sign-up.
     */
    private void saveUserToDisk(LoginResponse user) {
        signupSubscriptions.add(
                viewModel.saveUserToDisk(user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isSuccessful -> registerDeviceToken(), throwable -> {
                            Timber.d("Error saving user to disk " + throwable.getLocalizedMessage());
                            registerDeviceToken();
                        })
        );
    }

    /**
     * Both outcomes lead to takeUserInsideApp, so a failed registration still enters the app.
     */
    private void registerDeviceToken() {
        signupSubscriptions.add(
                viewModel.registerDeviceToken()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(deviceTokenInstallationResponse -> takeUserInsideApp(), throwable -> {
                            Timber.d("Error registering device token " + throwable.getLocalizedMessage());
                            takeUserInsideApp();
                        })
        );
    }

    private void takeUserInsideApp() {
        screen_title.setText(getString(R.string.choose_a_new_username_text));
        Toast.makeText(this, "Logged in successfully", Toast.LENGTH_SHORT).show();
        OnboardingActivityKt.startOnBoardingScreen(this, false);
        // finishAffinity closes this activity and those below it in the task, so Back from
        // onboarding does not return to the sign-up screens.
        finishAffinity();
    }

    /**
     * FlexboxLayoutManager with ROW places suggestions left to right and wraps them onto new rows.
     * The adapter gets this activity as its click manager, so a tapped suggestion calls
     * selectUserName.
     */
    private void setUpUserNameSuggestionsRv() {
        this.flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        this.adapter = new UserNameSuggestionsAdapter(this);
        recyclerView.setAdapter(this.adapter);
    }

    private void enableNextButton() {
        next.setEnabled(true);
        next.setAlpha(1f);
    }

    private void disableNextButton() {
        next.setEnabled(false);
        // The reduced alpha marks the disabled state visually; enableNextButton restores full
        // opacity.
        next.setAlpha(0.6f);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the reverse of the slide animation set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void selectUserName(String userName) {
        // setText fires the text-change pipeline, so a chosen suggestion is validated and checked
        // for availability like typed text.
        username_input.setText(userName);
    }
}
