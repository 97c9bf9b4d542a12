/*
 * Backs the photo thumbnail strip as a Groupie adapter: a preview item per photo plus one gallery
 * tile. Every item gets the same click manager, so taps on previews and on the tile all go back to
 * the screen that built the adapter.
 */
package com.cynevio.prepathon.recording.camera2.adapter;

import com.cynevio.prepathon.recording.camera2.PhotoRecordClickManager;
import com.cynevio.prepathon.recording.camera2.view.groupieitem.AddPhotoFromGalleryItem;
import com.cynevio.prepathon.recording.camera2.view.groupieitem.PhotoPreviewItem;
import com.xwray.groupie.GroupAdapter;

public class RecordedImagesThumbnailAdapter extends GroupAdapter {
    private PhotoRecordClickManager photoRecordClickManager;
    /**
     * One tile instance is kept and reused, so it can be found and removed by identity.
     */
    private AddPhotoFromGalleryItem addPhotoFromGalleryItem;

    public RecordedImagesThumbnailAdapter(PhotoRecordClickManager photoRecordClickManager) {
        this.photoRecordClickManager = photoRecordClickManager;
        addPhotoFromGalleryItem = new AddPhotoFromGalleryItem(this.photoRecordClickManager);
    }

    public void addFromGalleryItem() { add(addPhotoFromGalleryItem); }

    public void removeFromGalleryItem() { if ((getGroup(addPhotoFromGalleryItem)) != null) remove(addPhotoFromGalleryItem);}

    public void addPreviewItem(String filePath, boolean fromGallery) {
        add(new PhotoPreviewItem(photoRecordClickManager, filePath, fromGallery));
    }

    public void removePreviewItemAtIndex(int index) {
        // Indices at or past getItemCount are ignored instead of throwing.
        if (index < this.getItemCount()) remove(getItem(index));
    }

    public void removeAllPreviewItems() {
        // Clearing drops the gallery tile as well, so it is added back, leaving a strip with only
        // that tile.
        clear();
        add(addPhotoFromGalleryItem);
    }
}
