/*
 * Holds one page of a channel's items along with its pagination state.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.List;

public class CategoryPage {
    public Channel channel;
    public List<Item> items;
    public Pagination pagination;
}
