/*
 * Callback asking the implementer to request permissions for a channel given its key and name.
 */
package com.cynevio.prepathon.recording.camera2;

public interface PostToAChannelClickManager {
    void requestPermissions(String channelKey, String channelName);
}
