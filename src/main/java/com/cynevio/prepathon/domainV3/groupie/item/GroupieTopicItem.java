/*
 * Shows one topic row with a subtitle and either an open indicator or a coming-soon badge, and
 * forwards taps to the click manager. Whether the topic has a counts object decides both which
 * marker shows and whether a tap does anything.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemViewTopicBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.TopicListAdapter;
import com.cynevio.prepathon.domainV3.model.Topic;
import com.xwray.groupie.Item;

public class GroupieTopicItem extends Item<ItemViewTopicBinding> {

    Context context;
    private Topic topic;
    /**
     * Receives the topic key and the topic itself on tap.
     */
    private TopicListAdapter.ClickManager clickManager;

    public GroupieTopicItem (Topic topic, TopicListAdapter.ClickManager clickManager) {
        this.topic = topic;
        this.clickManager = clickManager;
    }

    @Override
    public void bind(ItemViewTopicBinding viewBinding, int position) {
        // The subtitle uses the description first, then the child topic count, then the item
        // count, with both counts labelled as lessons. If none applies, the subtitle is
        // cleared.
        viewBinding.title.setText(topic.name);
        if (topic.desc != null) {
            viewBinding.subtitle.setText(topic.desc);
        } else if (topic.counts != null && topic.counts.topics > 0) {
            viewBinding.subtitle.setText(topic.counts.topics + " lessons");
        } else if (topic.counts != null && topic.counts.items > 0) {
            viewBinding.subtitle.setText(topic.counts.items + " lessons");
        } else {
            viewBinding.subtitle.setText("");
        }

        // Topics without counts are not available yet
        if (topic.counts != null) {
            viewBinding.right.setVisibility(View.VISIBLE);
            viewBinding.comingSoon.setVisibility(View.GONE);
        } else {
            viewBinding.comingSoon.setVisibility(View.VISIBLE);
            viewBinding.right.setVisibility(View.GONE);
        }


        viewBinding.parent.setOnClickListener(v -> {
            // Same test as for the marker above, so a coming-soon row ignores taps.
            if (topic.counts != null) {
                clickManager.onTopicClick(topic.key, topic);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.item_view_topic;
    }
}
