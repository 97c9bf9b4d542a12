/*
 * Small Android helpers written as extension functions: collecting subscriptions, toasts, soft
 * keyboard control, opening URLs in Custom Tabs, keep-screen-on flags and dp/px conversion.
 */
package com.cynevio.prepathon.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.support.annotation.ColorRes
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.cynevio.prepathon.R
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Lets a CompositeSubscription be filled with `subs += subscription`.
 */
operator fun CompositeSubscription.plusAssign(subscription: Subscription) {
  this.add(subscription)
}

fun Context.toast(message : String, length : Int = Toast.LENGTH_SHORT) : Unit = Toast.makeText(this, message, length).show()

fun Context.getInputMethodManager(): InputMethodManager {
  return getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

/**
 * This toggles the keyboard rather than only showing it, so calling it while the keyboard is
 * visible may hide it.
 */
fun InputMethodManager.showKeyboard() = toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

fun InputMethodManager.hideKeyboard(view: EditText) =
    hideSoftInputFromWindow(view.windowToken, 0)

fun String.formatUrl() : String {
  return if (startsWith("http").or(startsWith("https"))) this else "https:" + this
}


fun CustomTabsIntent.Builder.openUrl(uri : Uri,
                                     context: Context?,
                                     @ColorRes tab_color : Int = R.color.colorAccent) {
  // A null context throws before the builder is touched, so no tab is launched.
  when(context) {
    null -> throw NullPointerException()
    else -> {
      setToolbarColor(ContextCompat.getColor(context, tab_color))
      build().launchUrl(context, uri)
    }
  }
}

fun Activity.enableKeepScreenOn() {
  window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Activity.disableKeepScreenOn() {
  window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * Both use the system display density rather than a given context's. At density 2.0, 48.getPx() is
 * 96.0 and 48.getDp() is 24.0, both as Float.
 */
fun Int.getDp() = this / Resources.getSystem().displayMetrics.density
fun Int.getPx() = this * Resources.getSystem().displayMetrics.density
