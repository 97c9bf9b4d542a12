/*
 * Holds one PDF page's image data as a string, along with its identifiers and page number.
 */
package com.cynevio.prepathon.domainV3.model;

public class PdfContent {
    public String img_bytes;
    public String id;
    public String key;
    public long page;
}
