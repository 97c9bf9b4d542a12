/*
 * Wraps one page number in a public, mutable int field.
 */
package com.cynevio.prepathon.domainV3.model.eventbusmodel;

public class PageChangeEvent {
    public int page_no;

    public PageChangeEvent(int page_no) {
        this.page_no = page_no;
    }
}
