/*
 * Builds JSON bodies for the payment calls, all POSTed to one payments endpoint and told apart by
 * their action field. The supported actions are validating a coupon, creating a payment, and
 * saving a success or failure result against a payment_key. No state is kept between calls, so
 * passing keys from one call to the next is the caller's job. Three of the calls log their full
 * body through Timber before sending.
 */
package com.cynevio.prepathon.domainV3.data;

import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.InitiatePaymentResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ProcessPaymentResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ValidateCouponResponse;
import com.cynevio.prepathon.helper.NetworkHelper;

import rx.Observable;

import timber.log.Timber;

public class PaymentsRepository {


    public PaymentsRepository() {
    }

    /**
     * Both keys are always sent. A null String given to Gson's addProperty is stored as a JSON
     * null, not omitted.
     */
    public Observable<ValidateCouponResponse> validateCoupon(String couponKey, String planKey) {
        String url = Secrets.baseUrl + "/api/lms/payments";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "validate_coupon");
        postBody.addProperty("plan_key", planKey);
        postBody.addProperty("coupon_key", couponKey);
        return NetworkHelper.postRequest(url, postBody, ValidateCouponResponse.class);
    }

    /**
     * The parameter order is plan then coupon, the reverse of validateCoupon.
     */
    public Observable<InitiatePaymentResponse> initiatePayment(String planKey, String couponKey) {
        String url = Secrets.baseUrl + "/api/lms/payments";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "create_payment");
        postBody.addProperty("plan_key", planKey);
        // A coupon that is null, empty or only whitespace leaves the field out entirely. The two
        // success calls below follow the same rule.
        if (couponKey != null && !couponKey.trim().isEmpty()) {
            postBody.addProperty("coupon_key", couponKey);
        }
        return NetworkHelper.postRequest(url, postBody, InitiatePaymentResponse.class);
    }


    /**
     * Records a completed checkout by pairing the local payment_key with rzPaymentId. It uses the
     * same save_rz_success action as processZeroAmountPayment.
     */
    public Observable<ProcessPaymentResponse> processPayment(String paymentKey, String rzPaymentId, String couponKey) {
        String url = Secrets.baseUrl + "/api/lms/payments";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "save_rz_success");
        postBody.addProperty("payment_key", paymentKey);
        postBody.addProperty("rz_payment_id", rzPaymentId);
        if (couponKey != null && !couponKey.trim().isEmpty()) {
            postBody.addProperty("coupon_key", couponKey);
        }
        Timber.d("processPayment : postbody " + postBody.toString());
        return NetworkHelper.postRequest(url, postBody, ProcessPaymentResponse.class);
    }


    /**
     * rzCode is sent as a string, e.g. code 2 becomes "2", while rzResponse is sent as given. The
     * reply is parsed into the same type as the success calls.
     */
    public Observable<ProcessPaymentResponse> savePaymentFailure(String paymentKey, int rzCode, String rzResponse) {
        String url = Secrets.baseUrl + "/api/lms/payments";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "save_rz_failure");
        postBody.addProperty("payment_key", paymentKey);
        postBody.addProperty("rz_code", String.valueOf(rzCode));
        postBody.addProperty("rz_response", rzResponse);

        Timber.d("savePaymentFailure : postbody " + postBody.toString());
        return NetworkHelper.postRequest(url, postBody, ProcessPaymentResponse.class);
    }


    /**
     * Sends the same save_rz_success action as processPayment, but with no rz_payment_id field at
     * all.
     */
    public Observable<ProcessPaymentResponse> processZeroAmountPayment(String paymentKey, String couponKey) {
        String url = Secrets.baseUrl + "/api/lms/payments";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "save_rz_success");
        postBody.addProperty("payment_key", paymentKey);
        if (couponKey != null && !couponKey.trim().isEmpty()) {
            postBody.addProperty("coupon_key", couponKey);
        }
        Timber.d("process zero amount payment : postbody " + postBody.toString());
        return NetworkHelper.postRequest(url, postBody, ProcessPaymentResponse.class);
    }

}
