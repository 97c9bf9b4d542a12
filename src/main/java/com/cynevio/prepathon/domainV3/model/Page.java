/*
 * Links a page identifier to the PDF content shown for it.
 */
package com.cynevio.prepathon.domainV3.model;

public class Page {
    public String page;
    public PdfContent pdf_content;
}
