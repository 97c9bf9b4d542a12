/*
 * A discount code whose amount and percent are boxed values that can be null.
 */
package com.cynevio.prepathon.domainV3.model;

public class Coupon {

	public String code, id;

	public Integer amount_paise;

	public Float percent;
}
