/*
 * Carries the id of a finished mock as a plain event payload.
 */
package com.cynevio.prepathon.mocks.event_bus;

public class MockCompletedEvent {
    public long mockId;

    public MockCompletedEvent(long mockId) {
        this.mockId = mockId;
    }
}
