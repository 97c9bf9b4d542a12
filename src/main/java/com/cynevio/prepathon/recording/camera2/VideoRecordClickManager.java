/*
 * Callbacks for video thumbnails: picking from the gallery and confirming a deletion.
 */
package com.cynevio.prepathon.recording.camera2;

public interface VideoRecordClickManager {
        void pickVideoFromGallery();
        void showDeleteItemDialogForCurrentItem(String filePath, boolean fromGallery);
}
