/*
 * Holds whether a card was liked, in one public flag.
 */
package com.cynevio.prepathon.domainV1.events;

public class CardFeedbackEvent {

    public boolean isLiked;

    public CardFeedbackEvent(boolean _isLiked) {
        isLiked = _isLiked;
    }
}
