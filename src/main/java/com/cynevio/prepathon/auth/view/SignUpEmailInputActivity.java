/*
 * Second step of sign-up: collects an email address and passes it on, together with the OTP token,
 * phone number, country code and names from the previous step, to the username screen. The address
 * can be typed, or picked from a Google account chooser that opens 500 ms after creation when
 * Google Play services is available. The picker's result is written into the field. Each time the
 * activity resumes it subscribes to text changes to validate the address and toggle the next
 * button, and those subscriptions are cleared on pause.
 */
package com.cynevio.prepathon.auth.view;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SignUpEmailInputActivity extends AppCompatActivity {

    /**
     * Request code for the account picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int EMAIl_REQ = 11;

    /**
     * The extra keys written here must match the keys read in onCreate, or those values arrive as
     * null.
     */
    public static Intent start(Context context, String otp_token, String phone_no, String country_code, String first_name, String last_name) {
        Intent starter = new Intent(context, SignUpEmailInputActivity.class);

        starter.putExtra("otp_token", otp_token);
        starter.putExtra("phone_no", phone_no);
        starter.putExtra("country_code", country_code);
        starter.putExtra("first_name", first_name);
        starter.putExtra("last_name", last_name);
        return starter;
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.email_address_input)
    EditText email_address_input;
    @Bind(R.id.next)
    Button next;

    private Observable<CharSequence> _email_input_obs;
    private CompositeSubscription compositeSubscription;
    private String otp_token, phone_no, country_code, first_name, last_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_email_input);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        //setup toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });
        if (getIntent() != null) {
            otp_token = getIntent().getStringExtra("otp_token");
            phone_no = getIntent().getStringExtra("phone_no");
            country_code = getIntent().getStringExtra("country_code");
            first_name = getIntent().getStringExtra("first_name");
            last_name = getIntent().getStringExtra("last_name");
        } else {
            //if there is no intent then finish this activity.
            Toast.makeText(this, "Something went wrong.Try again", Toast.LENGTH_LONG).show();
            // finish() only schedules the close, so the rest of onCreate still runs, including
            // creating the subscription container and posting the delayed chooser.
            finish();
        }
        // Created once and reused. onPause calls clear(), which ends the current subscriptions but
        // leaves the container able to accept new ones on the next resume.
        compositeSubscription = new CompositeSubscription();

        // show the account chooser after a delay of 500 ms
        new Handler().postDelayed(() -> showEmailChooser(), 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes again on every resume. textChanges emits the field's current text on
        // subscribe, so the button and check icon match whatever text is already in the field.
        startListeningToInputFields();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    private void showEmailChooser() {
        // Without Play services (any status other than SUCCESS) no chooser is shown and the user
        // types the address.
        if (isGooglePlayServicesAvailable()) {
            // Only accounts of type "com.google" are offered. The chosen account name comes back
            // through onActivityResult under EMAIl_REQ.
            Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
            startActivityForResult(intent, EMAIl_REQ);
        }
    }

    private void startListeningToInputFields() {
        _email_input_obs = RxTextView.textChanges(email_address_input);
        compositeSubscription.add(_email_input_obs.subscribe((emailText) -> {
            if (!TextUtils.isEmpty(emailText) && Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                email_address_input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_white_vd, 0);
                enableNextButton();
            } else {
                email_address_input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                disableNextButton();
            }
        }, (err) -> {
            // After an error the stream ends, so validation stops until the next resume subscribes
            // again.
            Timber.d("Error listening to last name input field " + err.getLocalizedMessage());
        }));
    }

    private void enableNextButton() {
        next.setEnabled(true);
        next.setAlpha(1.0f);
    }

    private void disableNextButton() {
        next.setEnabled(false);
        // The reduced alpha marks the button as disabled.
        next.setAlpha(0.6f);
    }

    @OnClick(R.id.next)
    public void next() {
        // Arguments are passed in the order the username screen's start expects: the five carried
        // values, then the email with surrounding spaces trimmed.
        startActivity(SignupUsernameInputActivity.start(this, otp_token, phone_no, country_code, first_name, last_name, email_address_input.getText().toString().trim()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so the text listener is not subscribed yet. The
        // picked address is validated when onResume subscribes and the current text is emitted. A
        // cancelled pick leaves the field unchanged.
        if (requestCode == EMAIl_REQ && resultCode == RESULT_OK) {
            String user_email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            email_address_input.setText(user_email);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back press finishes the activity, so the right-moving pair of animations
        // replaces the default exit animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS != status) {
            return false;
        }
        return true;
    }

}
