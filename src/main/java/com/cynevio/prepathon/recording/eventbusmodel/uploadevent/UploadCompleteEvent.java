/*
 * Event carrying the question Item whose upload finished; holds no other data.
 */
package com.cynevio.prepathon.recording.eventbusmodel.uploadevent;

import com.cynevio.prepathon.domainV3.model.Item;

public class UploadCompleteEvent {

  public Item question;

  public UploadCompleteEvent(Item question) {
    this.question = question;
  }
}
