/*
 * Runs a sign-up form for email, phone and password, checks the fields as the user types and sends
 * them to UsersApi for validation. onCreate binds the views, shows an optional warning message in
 * the title and subscribes a combined text-change stream that enables the sign-up button when
 * email and password pass. A tap on sign-up calls signUpUser directly when SMS permission is
 * already granted, and otherwise requests that permission. A successful response opens OTP
 * verification with the entered data, while an error naming phone or email redirects to the
 * matching login screen. Every subscription is kept in one CompositeSubscription that onDestroy
 * clears.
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
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.PermissionHelper;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class SignupUsingPassword extends BaseActivity {

    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.phone_number)
    EditText phoneNumber;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.error_message_email)
    TextView errorMessageEmail;
    @Bind(R.id.error_message_password)
    TextView errorMessagePassword;
    @Bind(R.id.error_message_phone)
    TextView errorMessagePhone;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.signup)
    Button signUp;
    @Bind(R.id.ccp)
    CountryCodePicker countryCodePicker;

    /**
     * Warning text shown in the title, kept across recreation through onSaveInstanceState.
     */
    String message;
    /**
     * Holds each Rx subscription of this screen so onDestroy can cancel them together and stop
     * callbacks into a destroyed activity.
     */
    CompositeSubscription compositeSubscription;

    Observable<CharSequence> _emailObservable;
    Observable<CharSequence> _phoneNoObservable;
    Observable<CharSequence> _passwordObservable;

    UsersApi usersApi;

    /**
     * Builds the launch intent. A null or empty message leaves the title as the layout defines it
     * in onCreate.
     */
    public static Intent getCallingIntent(Context context, String message) {
        Intent intent = new Intent(context, SignupUsingPassword.class);
        intent.putExtra("message", message);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it; every bound
        // field is null until bind runs.
        setContentView(R.layout.item_sign_up_with_password);
        ButterKnife.bind(this);
        compositeSubscription = new CompositeSubscription();
        usersApi = new UsersApi();
        // Saved state takes precedence over the intent, so the message survives recreation through
        // onSaveInstanceState.
        if(savedInstanceState != null) {
            message  = savedInstanceState.getString("message");
        } else {
            message = getIntent().getStringExtra("message");
        }
        if(message != null && !message.isEmpty()) {
            title.setText(message);
            title.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.i_warning_red_24,0);
        }

        // textChanges emits the current text as soon as it is subscribed to. skip(1) drops that
        // first value, so no error appears on a field the user has not touched.
        _emailObservable = RxTextView.textChanges(email).skip(1);
        _phoneNoObservable = RxTextView.textChanges(phoneNumber).skip(1);
        _passwordObservable = RxTextView.textChanges(password).skip(1);

        // Transparent background, bottom gravity and full width with wrapped height pin the window
        // to the bottom of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // combineLatest emits only after each of the three streams has emitted once. Until the
        // user has edited email, phone and password, the button keeps its layout state. After
        // that, every keystroke in any field re-runs all the checks.
        compositeSubscription.add(
                Observable.combineLatest(_emailObservable, _phoneNoObservable, _passwordObservable,
                        (emailTxt, phoneTxt, passwordTxt) -> {

                            Boolean isEmailValid = !emailTxt.toString().trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(
                                    emailTxt.toString().trim()).matches();
                            if (!isEmailValid) {
                                email.setError("Please enter valid email");
                            }
                            Boolean isPhoneNumberValid = true;
                            // Only emptiness after trimming is checked, so a password made of
                            // spaces is rejected and any other text passes.
                            Boolean isPasswordValid = !passwordTxt.toString().trim().isEmpty();
                            if (!isPasswordValid) {
                                password.setError("Password cannot be empty");
                            }
                            return isEmailValid && isPhoneNumberValid && isPasswordValid;

                        }).subscribe(allFieldsAreValid -> {
                    // Example: a valid email with a blank password yields false, which dims the
                    // button to 0.4 alpha and disables it.
                    if (allFieldsAreValid) {
                        signUp.setAlpha(1.0f);
                        signUp.setEnabled(true);
                    } else {
                        signUp.setAlpha(0.4f);
                        signUp.setEnabled(false);
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
    }

    /**
     * Request code 22 continues sign-up whether the permission was granted or not; a denial only
     * adds a toast. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 22:
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    signUpUser();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.login_sms_permission_denied), Toast.LENGTH_SHORT).show();
                    signUpUser();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.signup)
    public void onSignUp(){
        // When SMS permission is already granted, sign-up starts at once. Otherwise the permission
        // is requested and this method returns without calling the API.
        if(PermissionHelper.checkIfSmsPermissionIsGranted(getApplicationContext()))
            signUpUser();
        else
            PermissionHelper.requestSmsPermission(this, 2);
    }

    /**
     * The fields are trimmed before sending. The button is disabled and the loader shown first, so
     * a second tap cannot start another request while this one runs.
     */
    private void signUpUser() {
        showUIInVerifyingState();
        Observable<UsersApi.ResponseValidateData> validateDataObservable = usersApi.signupValidateData(email.getText().toString().trim(),
                phoneNumber.getText().toString().trim(),
                password.getText().toString().trim());

        // Added to compositeSubscription so that onDestroy cancels the request if the activity
        // goes away before it finishes.
        compositeSubscription.add(
                validateDataObservable.compose(Transformers.applySchedulers()).subscribe(new Subscriber<UsersApi.ResponseValidateData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The form is restored before the message is checked. An error that
                        // mentions neither phone nor email leaves the user on the form with the
                        // button enabled.
                        showUIInNormalState();
                        String msg = DialogHelper.getErrorMessage(e);
                        // Phone is checked first, so a message containing both words goes to the
                        // phone login. Each redirect finishes this form.
                        if (msg.contains("phone") || msg.contains("Phone")) {
                            startActivity(LoginDialog.getCallingIntent(SignupUsingPassword.this, "Account already exists with this phone number. Proceed with login?", phoneNumber.getText().toString()));
                            finish();
                        }
                        else if (msg.contains("email") || msg.contains("Email")) {
                            startActivity(LoginwithPassword.getCallingIntent(SignupUsingPassword.this, "Account already exists with this email id. Proceed with login?", email.getText().toString()));
                            finish();
                        }
                    }

                    @Override
                    public void onNext(UsersApi.ResponseValidateData responseValidateData) {
                        // On success, the OTP screen receives the phone, email, password and the
                        // picker's country code, and this form closes. On failure, the form is
                        // restored and a toast is shown.
                        if(responseValidateData.success) {
                            startActivity(OtpSignupVerificationDialog.getCallingIntent(getApplicationContext(),phoneNumber.getText().toString().trim(),
                                    email.getText().toString().trim(),
                                    password.getText().toString(),
                                    countryCodePicker.getSelectedCountryCode()));
                            finish();
                        } else {
                            showUIInNormalState();
                            Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_LONG).show();
                        }
                    }
                })

        );
    }

    /**
     * Marks the email field red with a warning icon and shows error_msg beneath it. The phone and
     * password variants below do the same for their own fields.
     */
    public void errorStateEmail(String error_msg) {
        email.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.i_warning_red_24,0);
        email.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        errorMessageEmail.setVisibility(View.VISIBLE);
        errorMessageEmail.setText(error_msg);
        Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_LONG).show();
    }

    public void errorStatePhone(String error_msg) {
        phoneNumber.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.i_warning_red_24,0);
        phoneNumber.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        errorMessagePhone.setVisibility(View.VISIBLE);
        errorMessagePhone.setText(error_msg);
        Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_LONG).show();
    }

    public void errorStatePassword(String error_msg) {
        password.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.i_warning_red_24,0);
        password.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        errorMessagePassword.setVisibility(View.VISIBLE);
        errorMessagePassword.setText(error_msg);
        Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.help)
    public void onHelp() {
        startActivity(LoginHelpActivity.getCallingIntent(getApplicationContext()));
    }

    /**
     * Finishing this form removes it from the back stack, so going back from login does not return
     * to sign-up.
     */
    @OnClick(R.id.login)
    public void onLogin() {
        startActivity(LoginDialog.getCallingIntent(this));
        finish();
    }

    /**
     * Paired with showUIInNormalState, which restores the button and hides the loader when a
     * signUpUser request fails.
     */
    private void showUIInVerifyingState() {
        signUp.setEnabled(false);
        signUp.setAlpha(0.4f);
        loader.setVisibility(View.VISIBLE);
    }

    private void showUIInNormalState() {
        signUp.setEnabled(true);
        signUp.setAlpha(1.0f);
        loader.setVisibility(View.GONE);
    }
}
