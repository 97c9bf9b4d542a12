/*
 * Bottom-pinned screen where the user asks for a password reset link by email. resetPassword
 * blocks empty input, sends the trimmed address through OtpApi and, on a successful reply, swaps
 * the form for a confirmation with an okay button that closes the screen. onNumberChanged clears
 * the error styling while the user types. Request subscriptions are collected so that onDestroy
 * can cancel them.
 */
package com.cynevio.prepathon.domainV1.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.OtpApi;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ForgotPassword extends BaseActivity {

    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.subtitle)
    TextView subtitle;
    @Bind(R.id.email_placeholder)
    TextView emailPlaceholder;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.error_message)
    TextView errorMessage;
    @Bind(R.id.resetPassword)
    Button resetPassword;
    @Bind(R.id.okay)
    Button okay;
    OtpApi otpApi;
    /**
     * Holds each reset request's subscription so that onDestroy can cancel it before the views are
     * gone.
     */
    CompositeSubscription compositeSubscription;

    public static Intent getCallingIntent(Context c) {
        Intent intent = new Intent(c, ForgotPassword.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_forgot_password);
        // Binding has to come before anything reads the widget fields below.
        ButterKnife.bind(this);
        otpApi = new OtpApi();
        compositeSubscription = new CompositeSubscription();
        otpApi = new OtpApi();
        // A transparent background, bottom gravity and full width with wrapped height make the
        // window show as a panel pinned to the bottom of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

    }


    @OnClick(R.id.resetPassword)
    public void resetPassword(){
        // Empty input stops here with a red warning icon, a red underline and a message, and no
        // request is sent.
        if(email.getText().toString().isEmpty()){
            email.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.i_warning_red_24,0);
            email.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText("This field is required");
            return;
        }
        // The address is trimmed before it is sent, so surrounding spaces never reach the server.
        Observable<OtpApi.ResponseOtp> otpObservable = otpApi.forgotPassword(email.getText().toString().trim());
        // The subscription is added to compositeSubscription so that onDestroy can cancel it.
        compositeSubscription.add(otpObservable.compose(Transformers.applySchedulers()).subscribe(new Subscriber<OtpApi.ResponseOtp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request reuses the empty-field styling, shows the text that
                // DialogHelper derives from the error, and adds a toast.
                email.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.i_warning_red_24,0);
                email.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                errorMessage.setVisibility(View.VISIBLE);
                errorMessage.setText(DialogHelper.getErrorMessage(e));
                Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_LONG).show();


            }

            @Override
            public void onNext(OtpApi.ResponseOtp responseOtp) {

                // Only a reply with success set to true changes the screen; any other reply leaves
                // the form as it was, with no message.
                if(responseOtp.success == true) {
                    Toast.makeText(getApplicationContext(),"Sent Password link",Toast.LENGTH_LONG).show();
                    text.setText("Sent!");
                    subtitle.setText("Please click on the link sent to your email");
                    emailPlaceholder.setVisibility(View.GONE);
                    email.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.GONE);
                    resetPassword.setVisibility(View.GONE);
                    okay.setVisibility(View.VISIBLE);


                }



            }
        }));

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops late callbacks from touching views of a destroyed activity.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.okay)
    public void okay(){
        finish();
    }

    @OnTextChanged(R.id.email)
    public void onNumberChanged() {
        // The error styling is cleared only once the field holds text, so emptying the field
        // leaves any earlier error showing.
        if (!email.getText().toString().isEmpty()) {
            errorMessage.setVisibility(View.GONE);
            email.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
            email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }


}}
