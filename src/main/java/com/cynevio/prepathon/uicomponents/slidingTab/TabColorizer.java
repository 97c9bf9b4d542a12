package com.cynevio.prepathon.uicomponents.slidingTab;

/**
 * Allows control over the colors drawn in the tab layout.
 */
public interface TabColorizer {

    /**
     * @return return the color of the indicator used when {@code position} is selected.
     */
    int getIndicatorColor(int position);

}
