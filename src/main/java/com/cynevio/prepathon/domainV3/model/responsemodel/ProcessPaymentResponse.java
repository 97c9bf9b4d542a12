/*
 * Holds a success flag, a channel, a coupon, Razorpay fields and the payment record; unlike
 * InitiatePaymentResponse it carries one coupon rather than a list.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Coupon;
import com.cynevio.prepathon.domainV3.model.Payment;
import com.cynevio.prepathon.domainV3.model.RazorpayFields;

public class ProcessPaymentResponse {

    public boolean success;
    public Channel channel;
    public Coupon coupon;
    public RazorpayFields razorpay_fields;
    public Payment payment;
}
