/*
 * Draws a top-level onboarding page as a rounded tag that heads a Groupie ExpandableGroup and
 * tracks whether the user has selected it. Groupie passes the item its group through
 * setExpandableGroup, and this must happen before bind, because both bind and bindUI read the
 * group's expanded state. bind builds an outlined drawable and a filled drawable from the page's
 * colours. A click on an expanded page toggles its selection, and a click on a collapsed page
 * selects it and expands the group. Every change is reported to the PageSelectionManager and then
 * redrawn by bindUI.
 */
package com.cynevio.prepathon.onboarding.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.OnboardingPageItemBinding
import com.cynevio.prepathon.onboarding.PageSelectionManager
import com.cynevio.prepathon.onboarding.data.model.Page
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.Item

class OnBoardingPageItem(val page: Page, val pageSelectionManager: PageSelectionManager) : Item<OnboardingPageItemBinding>(), ExpandableItem {

    /**
     * The selection flag is held on the item rather than the view, and bindUI reads it together
     * with the group's expanded state.
     */
    private var is_selected = false
    /**
     * These starting colours last only until bind replaces them with the page's colours or the
     * same fallbacks.
     */
    private var bg_color = Color.parseColor("#2478f6")
    private var text_color = Color.parseColor("#FFFFFF")

    /**
     * Both drawables are rebuilt on every bind and must exist before bindUI first runs.
     */
    private lateinit var strokeDrawable: GradientDrawable
    private lateinit var solidDrawable: GradientDrawable

    /**
     * The stored group decides both what a click does and which look bindUI applies.
     */
    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandedGroup = onToggleListener
    }

    private lateinit var expandedGroup: ExpandableGroup

    override fun getLayout(): Int = R.layout.onboarding_page_item

    override fun bind(viewBinding: OnboardingPageItemBinding, position: Int) {
        // A null hex falls back to the default, but a malformed hex makes Color.parseColor throw
        // IllegalArgumentException.
        bg_color = Color.parseColor(page.bg_color_hex ?: "#2478f6")
        text_color = Color.parseColor(page.text_color_hex ?: "#FFFFFF")

        strokeDrawable = GradientDrawable()
        strokeDrawable.shape = GradientDrawable.RECTANGLE
        // The corner radius and the stroke width are in pixels, so the shape does not scale with
        // screen density.
        strokeDrawable.cornerRadius = 24f
        strokeDrawable.setStroke(1, bg_color)

        solidDrawable = GradientDrawable()
        solidDrawable.shape = GradientDrawable.RECTANGLE
        solidDrawable.cornerRadius = 24f
        solidDrawable.setColor(bg_color)

        viewBinding.pageName.text = page.name
        bindUI(viewBinding)

        viewBinding.parentContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When the page is expanded, each tap flips its selection. For example, an
                // unselected page calls pageSelected, the flag becomes true and the page gets the
                // filled shape with a check icon, and the next tap calls pageDeSelected and
                // returns it to the outline.
                if (expandedGroup.isExpanded) {
                    if (is_selected) {
                        pageSelectionManager.pageDeSelected(page)
                    } else {
                        pageSelectionManager.pageSelected(page)
                    }
                    is_selected = !is_selected
                    bindUI(viewBinding)
                } else {
                    // A tap on a collapsed page selects it and expands its sub pages
                    pageSelectionManager.pageSelected(page)
                    is_selected = true
                    // onToggleExpanded changes isExpanded, so bindUI has to run after it to show
                    // the expanded and selected look.
                    expandedGroup.onToggleExpanded()
                    bindUI(viewBinding)
                }
            }
        })
    }

    private fun bindUI(viewBinding: OnboardingPageItemBinding) {
        // There are three looks. Expanded and selected gets the filled shape, the page text colour
        // and a check icon. Expanded but unselected gets the outline and no icon. Collapsed gets
        // the outline and an add icon, whatever is_selected holds.
        if (expandedGroup.isExpanded && is_selected) {
            viewBinding.parentContainer.background = solidDrawable
            viewBinding.pageName.setTextColor(text_color)
            viewBinding.expandIcon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_done_white_18dp))
        } else if (expandedGroup.isExpanded) {
            viewBinding.parentContainer.background = strokeDrawable
            viewBinding.pageName.setTextColor(ContextCompat.getColor(viewBinding.root.context, R.color.shark_light_shade))
            viewBinding.expandIcon.setImageDrawable(null)
        } else {
            viewBinding.parentContainer.background = strokeDrawable
            viewBinding.pageName.setTextColor(ContextCompat.getColor(viewBinding.root.context, R.color.shark_light_shade))
            viewBinding.expandIcon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_add_black_18dp))
        }
    }
}
