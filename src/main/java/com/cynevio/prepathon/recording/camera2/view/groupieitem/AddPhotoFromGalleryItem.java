/*
 * Groupie list tile whose tap asks the PhotoRecordClickManager passed in at construction to pick a
 * photo from the gallery.
 */
package com.cynevio.prepathon.recording.camera2.view.groupieitem;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.AddPhotoFromGalleryItemBinding;
import com.cynevio.prepathon.recording.camera2.PhotoRecordClickManager;
import com.xwray.groupie.Item;

public class AddPhotoFromGalleryItem extends Item<AddPhotoFromGalleryItemBinding> {

    private PhotoRecordClickManager clickManager;

    public AddPhotoFromGalleryItem(PhotoRecordClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public void bind(AddPhotoFromGalleryItemBinding viewBinding, int position) {
        // The listener sits on the root view, so a tap anywhere on the tile starts the pick.
        viewBinding.getRoot().setOnClickListener(v -> {
            clickManager.pickPhotoFromGallery();
        });
    }

    @Override
    public int getLayout() {
        return R.layout.add_photo_from_gallery_item;
    }
}
