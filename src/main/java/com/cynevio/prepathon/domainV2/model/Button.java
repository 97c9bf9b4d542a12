/*
 * Plain holder for a message button's type, label and url.
 */
package com.cynevio.prepathon.domainV2.model;

public class Button {
    public String b_type;
    public String label;
    public String url;
}
