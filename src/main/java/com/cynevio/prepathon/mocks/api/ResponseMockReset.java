/*
 * Holds the reset reply; only a true success makes MocksApi delete local mock logs.
 */
package com.cynevio.prepathon.mocks.api;

public class ResponseMockReset {

    public boolean success;

    public ResponseMockReset() {
    }
}
