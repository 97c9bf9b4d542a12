/*
 * Shows a bottom sheet that lets the user choose a gallery image or take a camera photo, then
 * launches the matching activity for a result. The picked or captured image is handed to the
 * parent fragment's onActivityResult under the same request code, and the sheet then closes.
 * Camera results carry no data of their own, so the output Uri is stored in a field before launch
 * and attached to a new Intent when the result arrives.
 */
package com.cynevio.prepathon.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynevio.prepathon.databinding.ImagePickerDialogFragmentBinding
import com.cynevio.prepathon.helper.ImageHelper
import timber.log.Timber

class ImagePickerDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: ImagePickerDialogFragmentBinding
    /**
     * Set by onCameraSelected and read for request code 2; being lateinit, reading it before a
     * camera launch throws.
     */
    private lateinit var uploadImageUri: Uri

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImagePickerDialogFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Icon and text of each option trigger the same action, so either tap target works.
        binding.galleryIcon.setOnClickListener { onGallerySelected() }
        binding.galleryText.setOnClickListener { onGallerySelected() }
        binding.cameraText.setOnClickListener { onCameraSelected() }
        binding.cameraIcon.setOnClickListener { onCameraSelected() }
    }


    private fun onGallerySelected() {
        var intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // EXTRA_LOCAL_ONLY asks pickers to offer only images already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)

        // request code 1: gallery pick
        startActivityForResult(intent, 1)
    }

    private fun onCameraSelected() {
        // From API 24 (N), file Uris cannot be shared with other apps, so a content Uri is used
        // there and a file Uri on older versions.
        uploadImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ImageHelper.createCameraContentUri(context)
        } else {
            ImageHelper.createCameraFileUri(context)
        }
        // request code 2: camera capture
        startActivityForResult(ImageHelper.getCameraIntent(uploadImageUri), 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult called ")
        // Cancelled or failed results are not forwarded; the sheet still dismisses.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Forwarding is skipped when there is no parent fragment.
                1 -> parentFragment?.onActivityResult(requestCode, resultCode, data)
                2 -> {
                    val intent = Intent()
                    // The camera wrote to uploadImageUri, so wrapping it as data lets the parent
                    // read both request codes the same way.
                    intent.data = uploadImageUri
                    parentFragment?.onActivityResult(requestCode, resultCode, intent)
                }
            }
        }
        dismiss()
    }
}
