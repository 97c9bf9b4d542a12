/*
 * Marker event with no fields; the explicit constructor takes nothing.
 */
package com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent;

public class StartCaptureEvent {
  public StartCaptureEvent() {
  }
}
