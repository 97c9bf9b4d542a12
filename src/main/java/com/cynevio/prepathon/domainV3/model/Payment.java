/*
 * Describes one payment against a channel and plan, with gross and net amounts held as int paise
 * and the keys of any coupons applied.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.List;

public class Payment {

    public long id;
    public String key;
    public long created;
    public long updated;
    public long channel_id;
    public String channel_key;
    public int gross_amt_paise;
    public int net_amt_paise;
    public String status;
    public List<String> coupon_keys;
    public long plan_id;
    public String plan_key;
}
