package com.razorpay;

/**
 * Test-only door to the Razorpay stand-in: makes its checkouts succeed with a given payment id,
 * as if the buyer had paid. App code can't reach this; only tests use it.
 */
public final class TestPayments {

    private TestPayments() {
    }

    public static void payWith(String paymentId) {
        Checkout.testPaidPaymentId = paymentId;
    }

    public static void reset() {
        Checkout.testPaidPaymentId = null;
    }
}
