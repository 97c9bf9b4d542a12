package com.cynevio.prepathon.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Receives the SMS Retriever broadcast and hands the code found in the message to autoFillOtp.
 * A timeout or a message without a code is ignored, so the user types the code instead.
 */
public abstract class SmsVerificationBrodacastReciever extends BroadcastReceiver {

    // The code is the first stand-alone run of 4 to 8 digits in the message.
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    public abstract void autoFillOtp(String otp);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) return;
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String otp = extractOtp(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
            if (otp != null) autoFillOtp(otp);
            else Timber.d("No OTP in the retrieved SMS");
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            Timber.d("SMS Retriever timed out");
        }
    }

    public static String extractOtp(String message) {
        if (message == null) return null;
        Matcher matcher = OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group(1) : null;
    }
}
