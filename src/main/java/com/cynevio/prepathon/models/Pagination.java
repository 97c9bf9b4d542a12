package com.cynevio.prepathon.models;

/**
 * Plain paging holder with no logic and no database mapping.
 */
public class Pagination {
  public String next_page_url;
  public boolean has_more;
  public long last_score;
}
