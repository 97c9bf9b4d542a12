/*
 * Plain holder for an intro tab's title and its HTML content.
 */
package com.cynevio.prepathon.domainV2.model;

public class IntroTab {
    public String title;
    public String html_content;
}
