/*
 * Callback for single-option taps and for recording the selected answer position.
 */
package com.cynevio.prepathon.mocks.helper;

public interface OptionsClickManager {
    public void onSingleOptionClicked(long optionId, int position);

    public void setSelectedAnswerPosition(int selectedAnswerPosition);
}
