/*
 * Backs the video thumbnail strip as a Groupie adapter: a preview item per recorded or picked
 * video plus one reusable gallery tile. The same click manager is passed to every item, so gallery
 * picks and delete requests all go to the screen that built the adapter.
 */
package com.cynevio.prepathon.recording.camera2.adapter;

import com.cynevio.prepathon.recording.camera2.VideoRecordClickManager;
import com.cynevio.prepathon.recording.camera2.view.groupieitem.AddVideoItemFromGallery;
import com.cynevio.prepathon.recording.camera2.view.groupieitem.VideoImagePreviewItem;
import com.xwray.groupie.GroupAdapter;

public class RecordedVideoThumbnailsAdapter extends GroupAdapter {
    private VideoRecordClickManager videoRecordClickManager;
    private AddVideoItemFromGallery addVideoItemFromGallery;

    public RecordedVideoThumbnailsAdapter(VideoRecordClickManager videoRecordClickManager) {
        this.videoRecordClickManager = videoRecordClickManager;
        addVideoItemFromGallery = new AddVideoItemFromGallery(this.videoRecordClickManager);
    }

    public void addPreviewImageItem(String filePath, boolean fromGallery) {
        add(new VideoImagePreviewItem(filePath, fromGallery, videoRecordClickManager));
    }

    public void showInRecordingState() {
        // Appends the single shared gallery tile held by this adapter.
        add(addVideoItemFromGallery);
    }

    public void removeRecordingItem() {
        if ((getGroup(addVideoItemFromGallery)) != null) remove(addVideoItemFromGallery);
    }

    public void removeAllPreviewItems() {
        // Unlike the photo adapter, the gallery tile is not added back here; showInRecordingState
        // restores it.
        clear();
    }

    public void removePreviewItemAtIndex(int index) {
        if (index < this.getItemCount()) remove(getItem(index));
    }
}
