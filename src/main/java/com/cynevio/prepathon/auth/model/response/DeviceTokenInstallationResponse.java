/*
 * Response body holding a single success flag for a device token installation call.
 */
package com.cynevio.prepathon.auth.model.response;

public class DeviceTokenInstallationResponse {
  public boolean success;
}
