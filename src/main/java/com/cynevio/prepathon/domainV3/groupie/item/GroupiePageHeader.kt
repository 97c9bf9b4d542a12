/*
 * Groupie header for a channel page. Bind fills the title, three counters and an optional
 * description, then loads the channel logo as the banner with Glide.
 */
package com.cynevio.prepathon.domainV3.groupie.item

import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.ItemPageHeaderBinding
import com.cynevio.prepathon.domainV3.model.Channel
import com.cynevio.prepathon.utils.formatUrl
import com.xwray.groupie.Item

class GroupiePageHeader(private val channel: Channel) :
    Item<ItemPageHeaderBinding>() {
    override fun bind(viewBinding: ItemPageHeaderBinding, position: Int) {
        viewBinding.title.text = channel.name
        // The counter texts are written only when counts is non-null. For example, channels 4
        // becomes "4 Channels", with no singular form.
        channel.counts.let {
            if (it != null) {
                viewBinding.noOfChannels.text = it.channels.toString() + " Channels"
                viewBinding.noOfExperts.text = it.experts.toString() + " Experts"
                viewBinding.noOfVideos.text = it.items.toString() + " Videos"
            }
        }

        val textView: TextView = viewBinding.description
        // The description is shown only when it is non-null and non-empty; in both other cases the
        // view is set to GONE.
        channel.desc?.let {
            if (channel.desc.isNotEmpty()) {
                textView.visibility = View.VISIBLE
                textView.text = it
            } else {
                textView.visibility = View.GONE
            }
        } ?: run {
            textView.visibility = View.GONE
        }

        // The logo URL passes through formatUrl before loading, and the rectangular course
        // placeholder shows until the image arrives.
        Glide.with(viewBinding.root.context).load(formatUrl(channel.logo_url))
            .placeholder(R.drawable.course_logo_rect_placeholder).into(viewBinding.pageBanner)

    }

    override fun getLayout(): Int = R.layout.item_page_header
}
