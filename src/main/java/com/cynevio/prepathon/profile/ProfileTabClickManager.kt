/*
 * Callbacks the profile tab rows invoke; the host screen implements the actions.
 */
package com.cynevio.prepathon.profile

interface ProfileTabClickManager {
    fun openHelpPage()
    fun openFeedbackScreen()
    fun invitePeople()
    fun openGooglePlayToCheckForUpdate()
    fun openProfileScreen()
    fun showImagePickerDialog()
    fun logoutUser()
}
