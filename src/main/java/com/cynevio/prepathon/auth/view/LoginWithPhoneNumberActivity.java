/*
 * Asks for a phone number and requests a one-time code for it. When the screen is created it shows
 * the Google hint picker, and a number picked there comes back through onActivityResult, where its
 * country prefix is removed before it fills the input. Next is enabled only while the number field
 * has text. Tapping Next sends the selected country code and the trimmed number, and if the
 * request succeeds it opens OTP verification with the same two values. The input listener and the
 * OTP request share one subscription container that onPause clears, so leaving the screen also
 * cancels a request that is still running.
 */
package com.cynevio.prepathon.auth.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hbb20.CountryCodePicker;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.auth.model.response.SimpleApiResponse;
import com.cynevio.prepathon.auth.viewmodel.AuthViewModel;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Implements the connection-failure callback because enableAutoManage needs a listener; the
 * handler below is empty, so failures are ignored.
 */
public class LoginWithPhoneNumberActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    @Bind(R.id.screen_title)
    TextView screen_title;
    @Bind(R.id.countryCodePicker)
    CountryCodePicker countryCodePicker;
    @Bind(R.id.phone_no_input)
    EditText phone_no_input;
    @Bind(R.id.next)
    Button next;

    /**
     * Holds both the input listener and the OTP request. onPause clears it, which cancels both.
     */
    private CompositeSubscription compositeSubscription;
    private AuthViewModel viewModel;

    // Input observables
    private Observable<CharSequence> _phone_no_input_obs;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Returns an explicit intent for this screen; the caller starts it.
     */
    public static Intent start(Context context) {
        return new Intent(context, LoginWithPhoneNumberActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_phone_no);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        compositeSubscription = new CompositeSubscription();
        viewModel = new AuthViewModel();


        //request hint for phone number
        requestHint();
    }

    /**
     * Runs from onCreate, so the picker appears each time the activity is created, including after
     * it is recreated.
     */
    private void requestHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.CREDENTIALS_API)
                .enableAutoManage(this, this)
                .build();

        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                apiClient, hintRequest);
        try {
            // Request code 1 has to match the check in onActivityResult. If sending fails, the
            // stack trace is printed and the user types the number by hand.
            startIntentSenderForResult(intent.getIntentSender(),
                    1, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // textChanges emits the current text when subscribed, so Next reflects a number the hint
        // may already have filled in.
        startListeningToInputFields();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(compositeSubscription != null) compositeSubscription.clear();
    }

    private void startListeningToInputFields() {
        _phone_no_input_obs = RxTextView.textChanges(phone_no_input);

        // Any text enables Next and an empty field disables it; the number is not checked for
        // format here.
        compositeSubscription.add(_phone_no_input_obs.subscribe((charSequence -> {
            if(!TextUtils.isEmpty(charSequence)) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        }), (e -> {
            Timber.d("Error listening to phone no input observable " + e.getLocalizedMessage());
            // If the listener fails, Next is left enabled so the user can still submit.
            enableNextButton();
        })));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @OnClick(R.id.next)
    public void next() {
        requestOtp();
    }

    /**
     * Request otp
     */
    private void requestOtp() {
        // For a successful single reply, the order is: doOnSubscribe locks the form, onNext runs
        // handleApiResponse, then doOnCompleted unlocks the form. An error unlocks the form in
        // doOnError and then reaches handleApiError.
        compositeSubscription.add(viewModel.requestOtp(countryCodePicker.getSelectedCountryCode(), phone_no_input.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    loader.setVisibility(View.VISIBLE);
                    disableNextButton();
                    disableInputFields();
                })
                .doOnError((e) -> {
                    loader.setVisibility(View.GONE);
                    enableNextButton();
                    enableInputFields();
                })
                .doOnCompleted(() -> {
                    loader.setVisibility(View.GONE);
                    enableNextButton();
                    enableInputFields();
                })
                .subscribe((response) -> {
                    handleApiResponse(response);
                }, (e) -> {
                    handleApiError(e);
                }));
    }

    /**
     * Handle API response
     */
    private void handleApiResponse(SimpleApiResponse response) {
        // Only a success does anything here. A response with success false changes no text, and
        // doOnCompleted just unlocks the form.
        if(response.success) {
            screen_title.setText(getString(R.string.what_is_your_phone_number_text));
            Toast.makeText(this, "OTP sent", Toast.LENGTH_SHORT).show();

            // Take user to otp verification screen
            LoginWithPhoneNumberActivity.this.startActivity(OtpVerificationActivity.start(LoginWithPhoneNumberActivity.this, countryCodePicker.getSelectedCountryCode(), phone_no_input.getText().toString().trim()));
        }
    }

    /**
     * Handle API error
     * @param e
     */
    private void handleApiError(@NonNull Throwable e) {
        // The error is logged, then a message is shown in the title.
        Timber.d("Error sending otp " + e.getLocalizedMessage());

        // A BaseException carries its own message for display; other errors get their text from
        // DialogHelper.
        if(e instanceof BaseException) {
            screen_title.setText(((BaseException) e).message);
        } else {
            screen_title.setText(DialogHelper.getErrorMessage(e));
        }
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
        // Dims the disabled button to 60% opacity on top of blocking taps.
        next.setAlpha(0.6f);
    }

    /**
     * Enable input fields
     */
    private void enableInputFields() {
        // The country picker and the number field are locked and unlocked together, so the pair
        // sent cannot change while a request is running.
        countryCodePicker.setEnabled(true);
        phone_no_input.setEnabled(true);
    }

    /**
     * Disable input fields
     */
    private void disableInputFields() {
        countryCodePicker.setEnabled(false);
        phone_no_input.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 comes from requestHint. A cancelled picker returns a different result code and is
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Reads the picked Credential from the result; it stays null if the extra is absent.
            Credential credential = intent.getParcelableExtra("com.google.android.gms.credentials.Credential");
            if (credential != null) {
                // For a phone hint the id is the number in international form; for example,
                // "+12025550123" parses to country code 1.
                String phoneNumber = credential.getId();
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber number = null;
                // If parsing fails, countryCode stays 0, the replace below looks for "+0", and
                // usually the full hinted string, "+" included, fills the field.
                int countryCode = 0;
                try {
                    // No default region; the hinted number carries its own "+" prefix
                    number = phoneUtil.parse(phoneNumber,"");
                    countryCode = number.getCountryCode();
                    Log.e("phone",String.valueOf(countryCode));
                } catch (NumberParseException e) {
                    System.err.println("NumberParseException was thrown: " + e.toString());
                }
                // Removes every occurrence of "+" followed by the code. For example,
                // "+12025550123" with code 1 becomes "2025550123", which the picker's separate
                // country code then completes.
                phoneNumber = phoneNumber.replace( "+"+countryCode,"");
                // onActivityResult runs before onResume, so the input listener that subscribes
                // there still picks up this text and enables Next.
                phone_no_input.setText(phoneNumber);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the slide-right animation applies to this screen's exit.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
