/*
 * Callbacks for an option clicked by id and position, and for setting a selected position.
 */
package com.cynevio.prepathon.helper;

public interface OptionsClickManager {
    void onSingleOptionClicked (long optionId, int position);
    void setSelectedAnswerPosition (int position);
}
