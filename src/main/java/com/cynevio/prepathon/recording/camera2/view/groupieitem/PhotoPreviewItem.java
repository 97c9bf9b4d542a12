package com.cynevio.prepathon.recording.camera2.view.groupieitem;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.PhotoPreviewItemBinding;
import com.cynevio.prepathon.recording.camera2.PhotoRecordClickManager;
import com.xwray.groupie.Item;

import java.io.File;

public class PhotoPreviewItem extends Item<PhotoPreviewItemBinding> {

    private PhotoRecordClickManager clickManager;
    private String file_path;
    private boolean from_gallery;

    public PhotoPreviewItem(PhotoRecordClickManager clickManager, String file_path, boolean from_gallery) {
        this.clickManager = clickManager;
        this.file_path = file_path;
        this.from_gallery = from_gallery;
    }

    @Override
    public void bind(PhotoPreviewItemBinding viewBinding, int position) {
        Uri fileUri;
        if(from_gallery) {
            /**
             * If this photo came from local gallery then the stored path is already a Uri string,
             * so Uri.parse() is used directly
             */
            fileUri = Uri.parse(file_path);
        } else {
            /**
             * Files just clicked from camera are stored as concrete files on disk, so we must use
             * Uri.fromFile(new File())
             */
            fileUri = Uri.fromFile(new File(file_path));
        }
        // Glide decodes at 64 x 64 pixels instead of the source size, so each thumbnail stays
        // small in memory.
        Glide.with(viewBinding.getRoot().getContext())
                .load(fileUri)
                .override(64, 64)
                .into(viewBinding.previewImage);
        // Clips the image to the view's outline, so the thumbnail takes the shape of its
        // background.
        viewBinding.previewImage.setClipToOutline(true);
        // position is the value passed to this bind. The listener is replaced whenever the item is
        // rebound.
        viewBinding.previewImage.setOnClickListener(v -> {
            /**
             * Tapping an image asks the clickManager to preview the item at this position
             */
            clickManager.previewItemAtCurrentIndex(position);
        });

        viewBinding.previewImage.setOnLongClickListener(v -> {
            /**
             * If someone long clicks on a certain item, we give him/her a chance to delete the
             * clicked photo
             */
            clickManager.showDeleteItemDialogForCurrentItem(file_path, from_gallery);
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        });
    }

    @Override
    public int getLayout() {
        return R.layout.photo_preview_item;
    }
}
