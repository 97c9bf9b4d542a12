/*
 * Groups a top-level page with its optional sub-pages.
 */
package com.cynevio.prepathon.onboarding.data.model

data class PageData(
    var page: Page?,
    var sub_pages: List<Page>?)
