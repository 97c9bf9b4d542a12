/*
 * Single Groupie row whose whole container calls ProfileTabClickManager.invitePeople; it has no
 * payload handling, so every bind just attaches the click listener again.
 */
package com.cynevio.prepathon.profile.groupie.item

import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.ProfileTabUserSettingsItemBinding
import com.cynevio.prepathon.profile.ProfileTabClickManager
import com.xwray.groupie.Item

class ProfileTabUserSettingsItem(val clickManager: ProfileTabClickManager) :
    Item<ProfileTabUserSettingsItemBinding>() {

    override fun bind(viewBinding: ProfileTabUserSettingsItemBinding, position: Int) {
        viewBinding.parentContainer.setOnClickListener {
            clickManager.invitePeople()
        }
    }

    override fun getLayout(): Int = R.layout.profile_tab_user_settings_item
}
