// Stand-in for Razorpay Checkout (billing): no payment can be made here, so every checkout answers unpaid (onPaymentError).
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link #open} reports to the activity, if it is a {@link PaymentResultListener}, on the main
 * thread: always onPaymentError with {@link #PAYMENT_CANCELED}, since no payment is taken. Only a
 * test (in package com.razorpay) may make the next checkouts succeed, through {@link #testPaidPaymentId}.
 */
public class Checkout {

    private static final String TAG = "Checkout";

    public static final int PAYMENT_CANCELED = 0;
    public static final int INVALID_OPTIONS = 3;

    /** Test-only: when set, checkouts succeed with this payment id. Package-private; app code can't reach it. */
    static volatile String testPaidPaymentId;

    private String publicKey;
    private int imageResId;

    public static void preload(Context context) {
        Log.d(TAG, "preload");
    }

    public void setPublicKey(String key) {
        publicKey = key;
    }

    public void setImage(int drawableResId) {
        imageResId = drawableResId;
    }

    public void open(Activity activity, JSONObject options) {
        Log.i(TAG, "open " + (options == null ? "{}" : options.optString("description", "")) + " key set: "
                + (publicKey != null && !publicKey.isEmpty()) + " image: " + imageResId);
        if (!(activity instanceof PaymentResultListener)) {
            Log.w(TAG, activity + " does not implement PaymentResultListener; its result is dropped");
            return;
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        String paid = testPaidPaymentId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid != null) {
                listener.onPaymentSuccess(paid);
            } else if (options == null || !options.has("amount")) {
                listener.onPaymentError(INVALID_OPTIONS, error("BAD_REQUEST_ERROR", "amount is required"));
            } else {
                listener.onPaymentError(PAYMENT_CANCELED, error("PAYMENT_CANCELLED", "Payment was not completed"));
            }
        });
    }

    private static String error(String code, String description) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("description", description)).toString();
        } catch (JSONException e) {
            return description;
        }
    }
}
