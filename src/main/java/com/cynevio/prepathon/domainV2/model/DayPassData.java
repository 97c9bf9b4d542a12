/*
 * Plain holder for whether a day pass is available and milliseconds left.
 */
package com.cynevio.prepathon.domainV2.model;

public class DayPassData {
    public boolean isAvailable;
    public long durationLeftinMs;
}
