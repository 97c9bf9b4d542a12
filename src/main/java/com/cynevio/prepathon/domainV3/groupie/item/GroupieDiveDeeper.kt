/*
 * Groupie row for one channel. Bind loads its logo with Glide, using the default user icon as
 * placeholder and on error, and shows its name and a pluralized channel count. A tap opens the
 * channel's category page.
 */
package com.cynevio.prepathon.domainV3.groupie.item

import com.bumptech.glide.Glide
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.DiveDeeperItemBinding
import com.cynevio.prepathon.domainV3.model.Channel
import com.cynevio.prepathon.domainV3.view.page.CategoryPageActivity
import com.cynevio.prepathon.helper.TextHelper
import com.xwray.groupie.Item

class GroupieDiveDeeper(private val channel: Channel) : Item<DiveDeeperItemBinding>() {

    override fun bind(viewBinding: DiveDeeperItemBinding, position: Int) {
        //load image in imageview
        Glide.with(viewBinding.root.context).load(TextHelper.formatUrl(channel.logo_url)).placeholder(R.drawable.ic_user_default)
            .error(R.drawable.ic_user_default).into(viewBinding.categoriesImage)
        viewBinding.categoriesName.text = channel.name
        // The count text is written only when counts is non-null. For example, 3 channels gives "3
        // " followed by TextHelper.plural("channel", 3).
        channel.counts?.let {
            viewBinding.channelsCount.text =
                channel.counts.channels.toString() + " " + TextHelper.plural(
                    "channel",
                    channel.counts.channels.toLong()
                )
        }
        // The tap builds its intent from CategoryPageActivity.getCallingIntent with channel.key
        // and starts it from the row's own context.
        viewBinding.parent.setOnClickListener {
            viewBinding.root.context.startActivity(CategoryPageActivity.getCallingIntent(viewBinding.root.context, channel.key))
        }

    }
    override fun getLayout(): Int = R.layout.dive_deeper_item
}
