/*
 * Groupie row of account actions (help, feedback, checking for an update and logout), each
 * forwarding its tap to ProfileTabClickManager. Partial binds with a String payload switch the
 * logout entry between a busy state and its normal state.
 */
package com.cynevio.prepathon.profile.groupie.item

import android.view.View
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.ProfileTabUserActionItemsBinding
import com.cynevio.prepathon.profile.ProfileTabClickManager
import com.xwray.groupie.Item

class ProfileTabUserActionsItem(val clickManager: ProfileTabClickManager) : Item<ProfileTabUserActionItemsBinding>() {

    override fun bind(viewBinding: ProfileTabUserActionItemsBinding, position: Int) {
        // The version label is a fixed literal that is set again on each full bind.
        viewBinding.checkForUpdateLyt!!.appVersion.text = "5.0.104"

        viewBinding.helpLyt!!.parentContainer.setOnClickListener {
            clickManager.openHelpPage()
        }

        viewBinding.feedbackLyt!!.parentContainer.setOnClickListener {
            clickManager.openFeedbackScreen()
        }

        // No !! is needed here because checkForUpdateLyt was already asserted non-null above and
        // is smart-cast.
        viewBinding.checkForUpdateLyt.parentContainer.setOnClickListener {
            clickManager.openGooglePlayToCheckForUpdate()
        }

        viewBinding.logoutLyt!!.parentContainer.setOnClickListener {
            clickManager.logoutUser()
        }
    }

    override fun bind(viewBinding: ProfileTabUserActionItemsBinding, position: Int, payloads: List<Any>?) {
        if (payloads != null && payloads.isNotEmpty()) {
            // "logout_started" disables the logout entry, dims it to 40% and shows its loader;
            // "logout_error" restores it; other strings and non-String payloads change nothing.
            when ((payloads[0] as? String)) {
                "logout_started" -> {
                    viewBinding.logoutLyt!!.parentContainer.isEnabled = false
                    viewBinding.logoutLyt.parentContainer.alpha = 0.40f
                    viewBinding.logoutLyt.loader.visibility = View.VISIBLE
                }
                "logout_error" -> {
                    viewBinding.logoutLyt!!.parentContainer.isEnabled = true
                    viewBinding.logoutLyt.parentContainer.alpha = 1.0f
                    viewBinding.logoutLyt.loader.visibility = View.GONE
                }
            }
        } else {
            super.bind(viewBinding, position, payloads)
        }

    }

    override fun getLayout(): Int = R.layout.profile_tab_user_action_items
}
