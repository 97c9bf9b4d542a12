/*
 * Shows an already chosen page as a filled, rounded label in the page's own colours, with no click
 * handling.
 */
package com.cynevio.prepathon.onboarding.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.OnboardingSelectedPageItemBinding
import com.cynevio.prepathon.onboarding.data.model.Page
import com.xwray.groupie.Item

class OnBoardingSelectedPageItem(val page: Page) : Item<OnboardingSelectedPageItemBinding>() {

    /**
     * The colours and the filled drawable are built once when the item is constructed and then
     * reused on every bind, so a malformed hex throws at construction rather than at bind.
     */
    private var bg_color = Color.parseColor(page.bg_color_hex ?: "#2478f6")
    private var text_color = Color.parseColor(page.text_color_hex ?: "#FFFFFF")

    private val solidDrawable = GradientDrawable()

    init {
        solidDrawable.shape = GradientDrawable.RECTANGLE
        solidDrawable.cornerRadius = 24f
        solidDrawable.setColor(bg_color)
    }

    override fun getLayout(): Int = R.layout.onboarding_selected_page_item

    override fun bind(viewBinding: OnboardingSelectedPageItemBinding, position: Int) {
        // A single drawable instance is shared by every view this item is bound to.
        viewBinding.pageName.background = solidDrawable
        viewBinding.pageName.text = page.name
        viewBinding.pageName.setTextColor(text_color)
    }
}
