/*
 * Fills a grouped recycler adapter with onboarding pages. A page with sub pages becomes an
 * expandable header whose children are those sub pages, and a page with no sub page list is shown
 * as a single item. All items share one PageSelectionManager. showOnlySelectedPages replaces the
 * whole list with the chosen pages.
 */
package com.cynevio.prepathon.onboarding

import com.cynevio.prepathon.onboarding.data.model.Page
import com.cynevio.prepathon.onboarding.data.model.PageData
import com.cynevio.prepathon.onboarding.viewholder.OnBoardingPageItem
import com.cynevio.prepathon.onboarding.viewholder.OnBoardingSelectedPageItem
import com.cynevio.prepathon.onboarding.viewholder.OnBoardingSubPageItem
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter

import java.util.HashSet

class AllPagesAdapter(val pageSelectionManager: PageSelectionManager) : GroupAdapter() {

    fun addPages(pagesData: List<PageData>) {
        pagesData.forEach { addItem(it) }
    }

    private fun addItem(pageData: PageData) {
        if (pageData.page != null && pageData.sub_pages != null) {
            // A page with an empty sub page list is not shown
            if (pageData.sub_pages!!.isNotEmpty()) {
                val group = ExpandableGroup(OnBoardingPageItem(pageData.page!!, pageSelectionManager))
                pageData.sub_pages!!.forEach {
                    group.add(OnBoardingSubPageItem(it, pageSelectionManager))
                }
                add(group)
            }
        } else if (pageData.page != null && pageData.sub_pages == null) {
            add(OnBoardingSubPageItem(pageData.page!!, pageSelectionManager))
        }
    }

    fun showOnlySelectedPages(selected_pages: HashSet<Page>) {
        // Clearing first keeps repeated calls from stacking items, and the order follows the
        // HashSet's iteration order.
        clear()
        selected_pages
                .forEach { add(OnBoardingSelectedPageItem(it)) }
    }
}
