/*
 * Pairs a success flag with one Answer in public fields.
 */
package com.cynevio.prepathon.vqa.responsemodel;

import com.cynevio.prepathon.vqa.model.Answer;

public class ResponseAnswer {
    public boolean success;
    public Answer answer;
}
