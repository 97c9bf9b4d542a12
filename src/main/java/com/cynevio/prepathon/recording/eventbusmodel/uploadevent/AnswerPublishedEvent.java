/*
 * Event carrying the question Item together with the identifier of its published answer.
 */
package com.cynevio.prepathon.recording.eventbusmodel.uploadevent;

import com.cynevio.prepathon.domainV3.model.Item;

public class AnswerPublishedEvent  {

  public Item question;

  public long answerId;

  public AnswerPublishedEvent(Item question, long answerId) {
    this.question = question;
    this.answerId = answerId;
  }
}
