package com.cynevio.prepathon.utils

import android.content.Context
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

// Plain-argument forms of the extension helpers in Utils.kt, for the callers that pass the
// receiver as the first argument.

fun toast(context: Context, message: String) = context.toast(message)

fun getInputMethodManager(context: Context): InputMethodManager = context.getInputMethodManager()

fun showKeyboard(inputMethodManager: InputMethodManager) = inputMethodManager.showKeyboard()

fun hideKeyboard(inputMethodManager: InputMethodManager, view: EditText) = inputMethodManager.hideKeyboard(view)

fun formatUrl(url: String): String = url.formatUrl()

fun openUrl(builder: CustomTabsIntent.Builder, uri: Uri, context: Context?) = builder.openUrl(uri, context)
