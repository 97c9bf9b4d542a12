/*
 * Plain holder for ticker text and a user count, which start as null and 0.
 */
package com.cynevio.prepathon.models.viewmodel;

public class LiveTickerViewModel implements DisplayableItem {

    public String textForticker = null;
    public int noOfUsers = 0;
}
