/*
 * Hides the on-screen keyboard for a view by looking up the input method service through a generic
 * helper that casts the Context system service, unchecked, to the expected type.
 */
@file:JvmName("ViewKt")

package com.cynevio.prepathon.helper

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideSoftKeyboard() {
    context.getInputMethodManager().hideSoftInputFromWindow(windowToken, 0)
}

fun Context.getInputMethodManager(): InputMethodManager {
    return getSystemServiceAs(Context.INPUT_METHOD_SERVICE)
}

fun <T> Context.getSystemServiceAs(serviceName: String): T {
    @Suppress("UNCHECKED_CAST")
    return getSystemService(serviceName) as T
}
