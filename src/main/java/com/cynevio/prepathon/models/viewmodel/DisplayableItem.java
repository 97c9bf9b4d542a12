/*
 * Empty marker type that lets the different view models be held and handled as one common type.
 */
package com.cynevio.prepathon.models.viewmodel;

public interface DisplayableItem {
}
