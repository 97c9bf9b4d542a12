/*
 * Groupie list tile that runs the frame animation set as the recording dot's background while the
 * item is bound to a view, and stops it on unbind so a recycled view does not keep animating.
 */
package com.cynevio.prepathon.recording.camera2.view.groupieitem;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.AddVideoFromGalleryItemBinding;
import com.cynevio.prepathon.recording.camera2.VideoRecordClickManager;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

public class AddVideoItemFromGallery extends Item<AddVideoFromGalleryItemBinding> {

    private AnimationDrawable animationDrawable;
    private VideoRecordClickManager clickManager;

    public AddVideoItemFromGallery(VideoRecordClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public void bind(AddVideoFromGalleryItemBinding viewBinding, int position) {
        viewBinding.recordingDot.setVisibility(View.VISIBLE);
        // The cast assumes the layout gives recordingDot an AnimationDrawable background; any
        // other drawable type would throw ClassCastException here.
        animationDrawable = (AnimationDrawable) viewBinding.recordingDot.getBackground();
        animationDrawable.start();
    }

    @Override
    public void unbind(ViewHolder<AddVideoFromGalleryItemBinding> holder) {
        super.unbind(holder);
        // The null check covers an unbind that arrives before any bind has stored the drawable.
        if(animationDrawable != null) {
            animationDrawable.stop();
            holder.binding.recordingDot.clearAnimation();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.add_video_from_gallery_item;
    }
}
