/*
 * Holds one section of a mock test as plain public fields, with both a numeric id and a string key
 * linking it to its parent test.
 */
package com.cynevio.prepathon.domainV3.model;

public class MockSection {
    public long id;
    public long mock_test_id;
    public String title;
    public String key;
    public String mock_test_key;
    public int questions_count;
    public long max_time_secs;
    public long max_answers_count;
    public long updated;
    public String status;
    public String content_type;
}
