/*
 * A single followable page. Its key identifies it in follow requests.
 */
package com.cynevio.prepathon.onboarding.data.model

data class Page(
    var id: Long = 0,
    var key: String?,
    var short_name: String?,
    var name: String?,
    var text_color_hex: String?,
    var bg_color_hex: String?)
