/*
 * Event carrying the question Item whose upload failed; holds no other data.
 */
package com.cynevio.prepathon.recording.eventbusmodel.uploadevent;

import com.cynevio.prepathon.domainV3.model.Item;

public class UploadFailedEvent {

  public Item question;

  public UploadFailedEvent(Item question) {
    this.question = question;
  }
}
