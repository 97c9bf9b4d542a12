/*
 * Callbacks for photo actions: gallery picking, previewing by index, and confirming deletion.
 */
package com.cynevio.prepathon.recording.camera2;

public interface PhotoRecordClickManager {
    void pickPhotoFromGallery();
    void previewItemAtCurrentIndex(int index);
    void showDeleteItemDialogForCurrentItem(String filePath, boolean fromGallery);
}
