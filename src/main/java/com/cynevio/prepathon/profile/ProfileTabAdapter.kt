/*
 * Builds the profile tab list from three rows in a fixed order: header, settings, actions. Every
 * row reports taps to the same click manager.
 */
package com.cynevio.prepathon.profile

import android.content.Context
import com.cynevio.prepathon.domainV3.model.User
import com.cynevio.prepathon.helper.CropCircleTransformation
import com.cynevio.prepathon.profile.groupie.item.ProfileHeaderItem
import com.cynevio.prepathon.profile.groupie.item.ProfileTabUserActionsItem
import com.cynevio.prepathon.profile.groupie.item.ProfileTabUserSettingsItem
import com.xwray.groupie.GroupAdapter

class ProfileTabAdapter(val user: User, val clickManager: ProfileTabClickManager, val context: Context?) : GroupAdapter() {

    /**
     * Only the header receives this transformation, presumably for the user's avatar.
     */
    private val cropCircleTransform = CropCircleTransformation(context)

    /**
     * Each call appends another three rows, so calling it twice duplicates them.
     */
    fun addItems() {
        add(ProfileHeaderItem(user, clickManager, cropCircleTransform))
        add(ProfileTabUserSettingsItem(clickManager))
        add(ProfileTabUserActionsItem(clickManager))
    }
}
