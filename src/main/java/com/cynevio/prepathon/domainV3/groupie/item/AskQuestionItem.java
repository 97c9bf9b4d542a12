/*
 * Renders an ask-a-question prompt that, when tapped, hides its button and reveals the question
 * text and a list of channels to choose from. The channel list is filled from the channels given
 * at construction.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ViewAskQuestionModelBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.SelectChannelAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.xwray.groupie.Item;

import java.util.List;

public class AskQuestionItem extends Item<ViewAskQuestionModelBinding>  {

    private Context context;
    private SelectChannelAdapter selectChannelAdapter;
    private List<Channel>channels;
    public AskQuestionItem(Context context,List<Channel>channels){
        this.context = context;
        this.channels = channels;
    }
    @Override
    public void bind(ViewAskQuestionModelBinding viewBinding, int position) {
        viewBinding.askQuestion.setOnClickListener(v->{
            viewBinding.askQuestion.setVisibility(View.GONE);
            viewBinding.askQuestionText.setVisibility(View.VISIBLE);
            viewBinding.recyclerviewFollowingChannel.setVisibility(View.VISIBLE);
        });
        // A new SelectChannelAdapter is made on every bind and replaces the previous one on the
        // RecyclerView; the field keeps only the latest.
        selectChannelAdapter = new SelectChannelAdapter(viewBinding.getRoot().getContext());
        viewBinding.recyclerviewFollowingChannel.setAdapter(selectChannelAdapter);
        selectChannelAdapter.addChannels(channels);
    }

    @Override
    public int getLayout() {
        return R.layout.view_ask_question_model;
    }

}
