/*
 * Draws a sub page as a rounded tag that the user can toggle on and off, with no tie to an
 * expandable group. bind builds an outlined drawable and a filled drawable from the page's
 * colours. Each click reports the change to the PageSelectionManager, flips the local flag and
 * redraws through bindUI. Because the flag lives on the item, binding the item again restores the
 * matching look.
 */
package com.cynevio.prepathon.onboarding.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.OnboardingSubPageItemBinding
import com.cynevio.prepathon.onboarding.PageSelectionManager
import com.cynevio.prepathon.onboarding.data.model.Page
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class OnBoardingSubPageItem(val page: Page, val pageSelectionManager: PageSelectionManager) : Item<OnboardingSubPageItemBinding>() {

    /**
     * This starts as false, and only the click listener changes it.
     */
    private var is_selected = false
    private var bg_color = Color.parseColor("#2478f6")
    private var text_color = Color.parseColor("#FFFFFF")

    private lateinit var strokeDrawable: GradientDrawable
    private lateinit var solidDrawable: GradientDrawable

    override fun getLayout(): Int = R.layout.onboarding_sub_page_item

    override fun bind(viewBinding: OnboardingSubPageItemBinding, position: Int) {
        // Null hex values fall back to the defaults, but an unparseable value makes
        // Color.parseColor throw.
        bg_color = Color.parseColor(page.bg_color_hex ?: "#2478f6")
        text_color = Color.parseColor(page.text_color_hex ?: "#FFFFFF")

        strokeDrawable = GradientDrawable()
        strokeDrawable.shape = GradientDrawable.RECTANGLE
        strokeDrawable.cornerRadius = 24f
        strokeDrawable.setStroke(1, bg_color)

        solidDrawable = GradientDrawable()
        solidDrawable.shape = GradientDrawable.RECTANGLE
        solidDrawable.cornerRadius = 24f
        solidDrawable.setColor(bg_color)

        // bindUI replaces this outline right away with the filled shape when the item is selected.
        viewBinding.pageName.background = strokeDrawable
        viewBinding.pageName.text = page.name
        bindUI(viewBinding)

        viewBinding.pageName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The manager is told first and then the flag flips. For example, a tap on an
                // unselected page calls pageSelected and shows the filled shape with the page text
                // colour, and the next tap calls pageDeSelected and shows the outline with the
                // shark_light_shade colour.
                if (is_selected) {
                    pageSelectionManager.pageDeSelected(page)
                } else {
                    pageSelectionManager.pageSelected(page)
                }
                is_selected = !is_selected
                bindUI(viewBinding)
            }
        })
    }

    private fun bindUI(viewBinding: OnboardingSubPageItemBinding) {
        if (is_selected) {
            viewBinding.pageName.background = solidDrawable
            viewBinding.pageName.setTextColor(text_color)
        } else {
            viewBinding.pageName.background = strokeDrawable
            viewBinding.pageName.setTextColor(ContextCompat.getColor(viewBinding.root.context, R.color.shark_light_shade))
        }
    }

    override fun unbind(holder: ViewHolder<OnboardingSubPageItemBinding>?) {
        super.unbind(holder)
    }
}
