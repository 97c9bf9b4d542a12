/*
 * Holds data for starting a payment: a success flag, a list of coupons, the channel plan, Razorpay
 * fields and the payment record, with no logic.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.ChannelPlan;
import com.cynevio.prepathon.domainV3.model.Coupon;
import com.cynevio.prepathon.domainV3.model.Payment;
import com.cynevio.prepathon.domainV3.model.RazorpayFields;

import java.util.List;

public class InitiatePaymentResponse {

    public boolean success;
    public List<Coupon> coupons;
    public ChannelPlan plan;
    public RazorpayFields razorpay_fields;
    public Payment payment;

}
