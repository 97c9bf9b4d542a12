/*
 * Groupie list tile that shows a thumbnail of a recorded or imported video clip and, on long
 * press, asks the VideoRecordClickManager to offer deleting that clip, passing the stored path and
 * the from_gallery flag unchanged.
 */
package com.cynevio.prepathon.recording.camera2.view.groupieitem;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.VideoImagePreviewItemBinding;
import com.cynevio.prepathon.recording.camera2.VideoRecordClickManager;
import com.xwray.groupie.Item;

public class VideoImagePreviewItem extends Item<VideoImagePreviewItemBinding> {

    private String file_path;
    private boolean from_gallery;
    private VideoRecordClickManager clickManager;

    public VideoImagePreviewItem(String file_path, boolean from_gallery, VideoRecordClickManager videoRecordClickManager) {
        this.file_path = file_path;
        this.from_gallery = from_gallery;
        this.clickManager = videoRecordClickManager;
    }

    @Override
    public void bind(VideoImagePreviewItemBinding viewBinding, int position) {
        // The thumbnail is decoded from file_path every time the item binds; if
        // createVideoThumbnail cannot read the file it returns null, and setImageBitmap then
        // leaves the image empty.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file_path, MediaStore.Images.Thumbnails.MINI_KIND);
        viewBinding.previewImage.setImageBitmap(bitmap);
        viewBinding.previewImage.setClipToOutline(true);
        viewBinding.previewImage.setOnLongClickListener(v -> {
            /**
             * If user long clicks the thumbnail, we give him a chance to delete the clip
             */
            clickManager.showDeleteItemDialogForCurrentItem(file_path, from_gallery);
            // Returning true marks the long press as handled.
            return true;
        });
    }

    @Override
    public int getLayout() {
        return R.layout.video_image_preview_item;
    }
}
