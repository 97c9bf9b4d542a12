/*
 * Records one user's progress on a mock section: whether it was started or completed, and when it
 * was started.
 */
package com.cynevio.prepathon.domainV3.model;

public class MockSectionUserCard {

    public long card_id;
    public long mock_test_id;
    public String card_key;
    public String mock_test_key;
    public String content_type;
    public boolean started;
    public boolean completed;
    public long started_at;
}
