/*
 * First step of sign-up: collects a first and last name, then opens the email screen with the OTP
 * token, phone number and country code it received plus the trimmed names. On every resume it
 * subscribes three text-change streams: one combines both fields to enable or disable the next
 * button, and one per field shows or hides that field's check icon. All three are cleared on
 * pause.
 */
package com.cynevio.prepathon.auth.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SignUpNameInputActivity extends AppCompatActivity {

    /**
     * The extra keys written here must match the keys read in onCreate.
     */
    public static Intent start(Context context, String otp_token, String phone_no, String country_code) {
        Intent starter = new Intent(context, SignUpNameInputActivity.class);
        starter.putExtra("otp_token", otp_token);
        starter.putExtra("phone_no", phone_no);
        starter.putExtra("country_code", country_code);
        return starter;
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.first_name_input)
    EditText first_name_input;
    @Bind(R.id.last_name_input)
    EditText last_name_input;
    @Bind(R.id.next)
    Button next;

    private Observable<CharSequence> _first_name_obs, _last_name_obs;
    private CompositeSubscription compositeSubscription;

    private String otp_token, phone_no, country_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_name_input);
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
        } else {
            //if there is no intent then finish this activity.
            Toast.makeText(this, getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            // finish() only schedules the close, so the subscription container below is still
            // created.
            finish();
        }
        // Reused across resumes, because clear() in onPause keeps the container usable for new
        // subscriptions.
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // textChanges emits each field's current text on subscribe, so the button and icons are
        // restored on every resume.
        startListeningToInputFields();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    private void startListeningToInputFields() {
        _first_name_obs = RxTextView.textChanges(first_name_input);
        _last_name_obs = RxTextView.textChanges(last_name_input);

        // combineLatest emits only after both fields have emitted; both emit on subscribe, so the
        // button state is set at once. For example, "Ann" and "  " give false, because the last
        // name trims to empty, so the button is disabled.
        compositeSubscription.add(Observable.combineLatest(_first_name_obs, _last_name_obs, (first_name, last_name) -> {
            return first_name != null && !first_name.toString().trim().isEmpty() && last_name != null && !last_name.toString().trim().isEmpty();
        }).subscribe((truth_value) -> {
            setNextButtonState(truth_value);
        }, (err) -> {
            Timber.d("Error listening to combine latest observable " + err.getLocalizedMessage());
        }));

        // The check icon depends only on this field, so one name can show a check while the button
        // stays disabled.
        compositeSubscription.add(_first_name_obs.subscribe((first_name_text) -> {
            if (first_name_text == null || first_name_text.toString().trim().isEmpty()) {
                first_name_input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                first_name_input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_white_vd, 0);
            }
        }, (err) -> {
            Timber.d("Error listening to first name input field " + err.getLocalizedMessage());
        }));

        compositeSubscription.add(_last_name_obs.subscribe((last_name_text) -> {
            if (last_name_text == null || last_name_text.toString().trim().isEmpty()) {
                last_name_input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                last_name_input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_white_vd, 0);
            }
        }, (err) -> {
            Timber.d("Error listening to last name input field " + err.getLocalizedMessage());
        }));
    }

    /**
     * Enabled means full opacity; disabled means 0.6 alpha, which dims the button.
     */
    private void setNextButtonState(boolean truth_value) {

        if (truth_value) {
            next.setEnabled(true);
            next.setAlpha(1.0f);
        } else {
            next.setEnabled(false);
            next.setAlpha(0.6f);
        }
    }

    @OnClick(R.id.next)
    public void next() {
        // The names are trimmed before they are passed on, so " Ann " arrives as "Ann". The order
        // is token, phone, country code, first name, last name.
        startActivity(SignUpEmailInputActivity.start(this,otp_token, phone_no, country_code, first_name_input.getText().toString().trim(), last_name_input.getText().toString().trim()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back press finishes the activity, so the right-moving pair of animations
        // replaces the default exit animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
