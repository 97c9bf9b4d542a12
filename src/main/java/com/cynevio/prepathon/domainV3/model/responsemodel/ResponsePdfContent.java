/*
 * Holds the list of Page objects that make up PDF content.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Page;

import java.util.List;

public class ResponsePdfContent {
    public List<Page> pages;
}
