/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent;

public class ShowPermissionExplEvent {
}
