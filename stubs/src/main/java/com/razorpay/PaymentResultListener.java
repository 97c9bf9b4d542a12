// Stand-in for Razorpay Checkout (billing): the activity that opens a checkout hears its outcome here.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
