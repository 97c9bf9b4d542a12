/*
 * Callback contract that reports each page selection or deselection to an implementer.
 */
package com.cynevio.prepathon.onboarding

import com.cynevio.prepathon.onboarding.data.model.Page

interface PageSelectionManager {
    fun pageSelected(page: Page)
    fun pageDeSelected(page: Page)
}
