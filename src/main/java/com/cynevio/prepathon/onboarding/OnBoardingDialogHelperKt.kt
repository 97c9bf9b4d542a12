/*
 * Builds a title-less, full-width error dialog with a sliding animation, fills in its title and
 * message, and passes cancellation to the given callback, leaving showing it to the caller.
 */
@file:JvmName("OnBoardingDialogHelperKt")

package com.cynevio.prepathon.onboarding

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.cynevio.prepathon.R

fun Context.getOnBoardingErrorDialog(
        error_title: String = "Oh No!",
        error_message: String, onCancelListener:
                (DialogInterface?) -> Unit
)
        : Dialog {
    return Dialog(this).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.onboarding_error_dialog)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.attributes.windowAnimations = R.style.SlidingErrorDialogTheme
        setOnCancelListener(onCancelListener)
        // The layout must define error_message and error_title TextViews, otherwise findViewById
        // returns null and setting the text fails.
        findViewById<TextView>(R.id.error_message).text = error_message
        findViewById<TextView>(R.id.error_title).text = error_title
    }
}
