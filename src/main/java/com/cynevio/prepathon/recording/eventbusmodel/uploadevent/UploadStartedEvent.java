/*
 * Event carrying the question Item whose upload began; holds no other data.
 */
package com.cynevio.prepathon.recording.eventbusmodel.uploadevent;

import com.cynevio.prepathon.domainV3.model.Item;

public class UploadStartedEvent {
  public Item question;

  public UploadStartedEvent(Item question) {
    this.question = question;
  }
}
