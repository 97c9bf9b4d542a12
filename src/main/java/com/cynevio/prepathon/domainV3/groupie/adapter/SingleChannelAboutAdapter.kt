/*
 * Builds a channel's About screen as Groupie rows: a testimonials preview, an FAQ preview, a
 * schedule and a refund policy, in that order, each added only when its list is present and
 * non-empty. The previews show at most two entries and hand the ClickManager to their headers so a
 * tap can ask for the full list, which addAllTestimonials and addAllFaqs append without a header.
 * Nothing here clears the adapter, so every call adds to the rows already there.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter

import android.content.Context
import com.cynevio.prepathon.domainV3.groupie.item.AboutHeaderItem
import com.cynevio.prepathon.domainV3.groupie.item.FaqAnswerItem
import com.cynevio.prepathon.domainV3.groupie.item.FaqQuestionItem
import com.cynevio.prepathon.domainV3.groupie.item.RefundPolicyItem
import com.cynevio.prepathon.domainV3.groupie.item.ScheduleItem
import com.cynevio.prepathon.domainV3.groupie.item.TestimonialItem
import com.cynevio.prepathon.domainV3.model.ChannelInfo
import com.cynevio.prepathon.domainV3.model.Faq
import com.cynevio.prepathon.domainV3.model.RefundPolicy
import com.cynevio.prepathon.domainV3.model.Schedule
import com.cynevio.prepathon.domainV3.model.Testimonial
import com.cynevio.prepathon.helper.ImageHelper
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import timber.log.Timber

class SingleChannelAboutAdapter(ctx: Context, clickManager: ClickManager?) : GroupAdapter() {
    var circleTransform: ImageHelper.CircleTransform
    /**
     * Set from the constructor argument in init; the null initializer runs first because it is
     * declared above the init block, so the init value is the one kept.
     */
    var clickManager: ClickManager? = null

    /**
     * A null channelInfo adds no rows at all.
     */
    fun addChannelInfo(channelInfo: ChannelInfo?) {
        if (channelInfo != null && channelInfo.testimonial != null) {
            addTestimonials(channelInfo.testimonial!!)
        }
        if (channelInfo != null && channelInfo.faq != null) {
            addFaqs(channelInfo.faq!!)
        }
        if (channelInfo != null && channelInfo.schedule != null) {
            addSchedule(channelInfo.schedule!!)
        }
        if (channelInfo != null && channelInfo.refund_policy != null) {
            addRefundPolicy(channelInfo.refund_policy!!)
        }
    }

    fun addAllTestimonials(testimonials: ArrayList<Testimonial>) {
        if (!testimonials.isEmpty()) {
            for (j in testimonials.indices) {
                add(TestimonialItem(testimonials[j]))
            }
        }
    }

    fun addAllFaqs(faqs: ArrayList<Faq>) {
        if (!faqs.isEmpty()) {
            for (j in faqs.indices) {
                val ques: FaqQuestionItem
                val group: ExpandableGroup
                ques = FaqQuestionItem(faqs[j].question)
                // The question heads the group and the answer is its only child, so the answer row
                // shows only while the group is expanded.
                group = ExpandableGroup(ques)
                group.add(FaqAnswerItem(faqs[j].text))
                add(group)
            }
        }
    }

    interface ClickManager {
        fun seeAllTestimonials()
        fun seeAllFaqs()
    }

    // shows at most two testimonials; the header links to the full list when there are more
    private fun addTestimonials(testimonials: ArrayList<Testimonial>) {
        if (!testimonials.isEmpty()) {
            // The flag is true only past two entries: with 5 testimonials the header shows its
            // link, the loop adds indices 0 and 1, then breaks at 2.
            add(AboutHeaderItem("Testimonials from past students", "Read all >>",
                    testimonials.size > 2, clickManager))
            for (i in testimonials.indices) {
                Timber.d("Adding testimonials ")
                if (i == 2) break
                add(TestimonialItem(testimonials[i]))
            }
        }
    }

    // shows at most two FAQs; the header is only added when there are more
    private fun addFaqs(faqs: ArrayList<Faq>) {
        if (!faqs.isEmpty()) {
            if (faqs.size > 2)
                // Since this header is added only when there are more than two FAQs, the flag
                // passed to it is always true here.
                add(AboutHeaderItem("FAQs", "See all >>",
                        faqs.size > 2, clickManager))
            for (i in faqs.indices) {
                Timber.d("Adding faq's")
                val ques: FaqQuestionItem
                val group: ExpandableGroup
                if (i == 2) break
                ques = FaqQuestionItem(faqs[i].question)
                group = ExpandableGroup(ques)
                group.add(FaqAnswerItem(faqs[i].text))
                add(group)
            }
        }
    }

    private fun addSchedule(schedules: ArrayList<Schedule>) {
        if (!schedules.isEmpty()) {
            // This header gets no link text and no click manager, and only the first schedule's
            // file_url is shown even if the list holds more.
            add(AboutHeaderItem("Schedule", null,
                    false, null))
            add(ScheduleItem(schedules[0].file_url))
        }
    }

    private fun addRefundPolicy(refundpolicies: ArrayList<RefundPolicy>) {
        if (!refundpolicies.isEmpty()) {
            // As with the schedule, the header has no link and only the first policy's text
            // becomes a row.
            add(AboutHeaderItem("Refund Policy", null,
                    false, null))
            add(RefundPolicyItem(refundpolicies[0].text))
        }
    }

    init {
        circleTransform = ImageHelper.CircleTransform(ctx)
        this.clickManager = clickManager
    }
}
