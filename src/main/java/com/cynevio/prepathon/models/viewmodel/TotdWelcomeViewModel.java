/*
 * Display item that carries no data, so its type alone marks the item.
 */
package com.cynevio.prepathon.models.viewmodel;

public class TotdWelcomeViewModel implements DisplayableItem {
    public TotdWelcomeViewModel() {
    }
}
