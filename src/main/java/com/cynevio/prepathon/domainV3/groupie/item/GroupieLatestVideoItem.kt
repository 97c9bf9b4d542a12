/*
 * Groupie row for one learning item with a video. Bind picks a thumbnail, the question or post
 * text, and the like and view counters. It also wires a tap to one of two screens. The isAnswer
 * flag set during bind decides at click time whether VideoAnswerActivity or PostItemActivity
 * opens, so its value depends on bind having run. The attachment field holds the first video
 * attachment found.
 */
package com.cynevio.prepathon.domainV3.groupie.item

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.LatestVideoItemBinding
import com.cynevio.prepathon.domainV3.model.Attachment
import com.cynevio.prepathon.domainV3.model.User
import com.cynevio.prepathon.domainV3.view.PostItemActivity
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity
import com.xwray.groupie.Item

class GroupieLatestVideoItem(
    private val item: com.cynevio.prepathon.domainV3.model.Item,
    private val author: User
) :
    Item<LatestVideoItemBinding>() {
    var isAnswer = false
    /**
     * Starts as an empty Attachment. If no attachment has type video, this value, or one kept from
     * an earlier bind, supplies the thumbnail URL.
     */
    var attachment: Attachment = Attachment()

    override fun bind(viewBinding: LatestVideoItemBinding, position: Int) {
        // Items with content_type learn_video_answer carry their own video_thumbnail_url. Other
        // items take the thumbnail from their attachment list.
        if (item.content_type == "learn_video_answer") {
            isAnswer = true
            Glide.with(viewBinding.root.context).load(item.video_thumbnail_url)
                .into(viewBinding.videoThumbnail)
        } else {
            isAnswer = false
            for (i in 0 until item.attachments.size) {
                // The match ignores case, so "Video" also qualifies, and break keeps the first
                // match.
                if (item.attachments[i].attach_type.equals("video", true)) {
                    attachment = item.attachments[i]
                    break
                }
            }
            Glide.with(viewBinding.root.context).load(attachment.thumb_url)
                .into(viewBinding.videoThumbnail)
        }
        viewBinding.author.text = author.full_name
        val txtQuestoin: TextView = viewBinding.questionText
        val txtAnswer: TextView = viewBinding.answer
        // A null or empty ques_text marks a plain post: the body text is rendered from HTML under
        // a "Post by" label. Otherwise the question is rendered and labelled "Answer by".
        if (item.ques_text == null || item.ques_text?.isEmpty()!!) {
            txtQuestoin.text = Html.fromHtml(item.text)
            txtAnswer.text = "Post by"
        } else {
            txtQuestoin.text = Html.fromHtml(item.ques_text)
            txtAnswer.text = "Answer by"
        }

        // Each counter is shown only when positive. For example, up_ratings 0 hides the like icon
        // and text, while video_views 12 shows "12". A null counts hides all four views.
        item.counts?.let {
            if (it.run { up_ratings } > 0) {
                viewBinding.imgLike.visibility = View.VISIBLE
                viewBinding.textLike.visibility = View.VISIBLE
                viewBinding.textLike.text = it.up_ratings.toString()
            } else {
                viewBinding.imgLike.visibility = View.GONE
                viewBinding.textLike.visibility = View.GONE
            }

            if (it.run { video_views } > 0) {
                viewBinding.imgViews.visibility = View.VISIBLE
                viewBinding.textViews.visibility = View.VISIBLE
                viewBinding.textViews.text = it.video_views.toString()
            } else {
                viewBinding.imgViews.visibility = View.GONE
                viewBinding.textViews.visibility = View.GONE
            }
        } ?: run {
            viewBinding.imgLike.visibility = View.GONE
            viewBinding.textLike.visibility = View.GONE
            viewBinding.imgViews.visibility = View.GONE
            viewBinding.textViews.visibility = View.GONE
        }

        viewBinding.parent.setOnClickListener {
            if (isAnswer) {
                viewBinding.root.context.startActivity(
                    VideoAnswerActivity.getCallingIntent(
                        viewBinding.root.context,
                        item.key
                    )
                )
            } else {
                // Non-answer items open PostItemActivity, passing the key under the extra name
                // "post_key".
                val intent = Intent(viewBinding.root.context, PostItemActivity::class.java)
                intent.putExtra("post_key", item.key)
                viewBinding.root.context.startActivity(intent)
            }
        }

    }

    override fun getLayout(): Int = R.layout.latest_video_item
}
