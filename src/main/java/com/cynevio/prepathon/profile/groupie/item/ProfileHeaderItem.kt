/*
 * Groupie list row that shows the user's avatar, name and post count at the top of the profile
 * tab, and forwards taps to ProfileTabClickManager. A full bind fills in everything. A partial
 * bind with a profile-image payload only reloads the avatar, so a new picture appears without
 * redrawing the rest of the row.
 */
package com.cynevio.prepathon.profile.groupie.item

import com.bumptech.glide.Glide
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.ProfileHeaderItemBinding
import com.cynevio.prepathon.domainV3.model.User
import com.cynevio.prepathon.helper.CropCircleTransformation
import com.cynevio.prepathon.profile.ProfileTabClickManager
import com.cynevio.prepathon.utils.formatUrl
import com.xwray.groupie.Item

class ProfileHeaderItem(private val user: User, private val clickManager: ProfileTabClickManager,
                        private val cropCircleTransformation: CropCircleTransformation) : Item<ProfileHeaderItemBinding>() {

    override fun bind(viewBinding: ProfileHeaderItemBinding, position: Int) {
        Glide.with(viewBinding.root.context).load(user.avatar_url.formatUrl())
            .bitmapTransform(cropCircleTransformation).placeholder(R.drawable.profile_img_placeholder)
            .into(viewBinding.profileImage)

        // Without full_name, the first and last names are joined exactly as they are, with nothing
        // in between; a null counts leaves the post count text null.
        viewBinding.username.text = user.full_name ?: (user.first_name + user.last_name)
        viewBinding.postCounts.text = user.counts?.let { it.lms_items.toString() }

        viewBinding.parentContainer.setOnClickListener {
            clickManager.openProfileScreen()
        }

        viewBinding.imagePicker.setOnClickListener {
            clickManager.showImagePickerDialog()
        }
    }

    override fun bind(viewBinding: ProfileHeaderItemBinding, position: Int, payloads: List<Any>?) {
        if(payloads != null && payloads.isNotEmpty()){
            // Expected payload shape is a List whose first element is the marker
            // "profile_image_updated" and whose second is the new URL String, e.g.
            // listOf("profile_image_updated", url); any other shape leaves the row unchanged.
            val avatarUrlObj = (payloads[0] as? List<*>)
            if(!avatarUrlObj.isNullOrEmpty() && avatarUrlObj[0] == "profile_image_updated"){
                if(avatarUrlObj.size > 1){
                    val update_url = avatarUrlObj[1]
                    if(update_url is String){
                        Glide.with(viewBinding.root.context).load(update_url.formatUrl())
                            .bitmapTransform(cropCircleTransformation).placeholder(R.drawable.profile_img_placeholder)
                            .into(viewBinding.profileImage)

                    }
                }
            }
        } else {
            // Null or empty payloads go to the base class for a normal full bind.
            super.bind(viewBinding, position, payloads)
        }
    }

    override fun getLayout(): Int = R.layout.profile_header_item

}
