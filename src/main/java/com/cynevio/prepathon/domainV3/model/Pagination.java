/*
 * Paging state for a list: a more-results flag, a last score and the next page URL.
 */
package com.cynevio.prepathon.domainV3.model;

public class Pagination {
    public boolean has_more;
    public long last_score;
    public String next_page_url;
}
