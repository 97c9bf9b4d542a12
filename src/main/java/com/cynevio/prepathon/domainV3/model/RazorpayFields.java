/*
 * Holds the amount, description, display details, prefilled customer contact and notes used for a
 * Razorpay checkout.
 */
package com.cynevio.prepathon.domainV3.model;

public class RazorpayFields {
    public int amount;
    public String description;
    public String name;
    public String image;
    public Prefill prefill;
    public Notes notes;

    public class Prefill {
        public String contact;
        public String email;
        public String name;

    }

    public class Notes {
        public String pg_payment_id;
    }

}
