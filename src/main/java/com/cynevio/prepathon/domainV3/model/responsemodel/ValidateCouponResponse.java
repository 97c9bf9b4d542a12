/*
 * Carries a validation success flag and the coupon returned with it.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Coupon;

public class ValidateCouponResponse {
    public boolean success;
    public Coupon coupon;
}
