/*
 * Date formatting extensions; format_in_dd_mm_yyyy_format creates a new formatter on each call,
 * using the device's default locale.
 */
package com.cynevio.prepathon.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.asString(format : DateFormat): String = format.format(this)
fun Date.format_in_dd_mm_yyyy_format() : String {
  return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(this)
}
