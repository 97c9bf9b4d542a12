/*
 * Shows a course's bots as rows with avatar, name and description, and opens the bot conversation
 * screen when a row is tapped. updateBots replaces the whole backing list and redraws.
 * onBindViewHolder reads that list by position, and each row's click handler reads it again
 * through the holder's adapter position. Both therefore depend on the list only changing through
 * updateBots.
 */
package com.cynevio.prepathon.domainV2.bots.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.model.ResponseBot;
import com.cynevio.prepathon.domainV2.bots.BotMessageActivity;
import com.cynevio.prepathon.domainV2.model.Bot;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class BotStoreAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The backing list is shared by binding, item count and clicks, and it is refilled in place
     * rather than reassigned.
     */
    List<Bot> bots = new ArrayList<>();
    long courseId;

    public BotStoreAdapter(Context context, long courseId) {
        this.context = context;
        this.courseId = courseId;
        layoutInflater = LayoutInflater.from(context);
    }

    public void updateBots(ResponseBot responseBot) {
        // A null or empty response returns early, so the rows already shown stay rather than being
        // cleared.
        if (responseBot == null || Lists.isEmpty(responseBot.bots)) return;
        bots.clear();
        bots.addAll(responseBot.bots);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BotHolder(layoutInflater.inflate(R.layout.item_bot_store, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BotHolder botHolder = (BotHolder) holder;
        Bot bot = bots.get(position);
        Glide.with(context)
                .load(TextHelper.formatUrl(bot.avatar_url))
                .into(botHolder.avatar);
        botHolder.title.setText(bot.full_name);
        botHolder.subtitle.setText(bot.description);
    }

    @Override
    public int getItemCount() {
        return bots.size();
    }

    class BotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.subtitle)
        TextView subtitle;

        public BotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is not tied to an item at that moment, for example
            // while it is being removed. The tap is then ignored rather than indexing the list
            // with -1.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            final Bot bot = bots.get(position);
            if (bot.state == 200) {
                // state 200 opens the bot screen without a bot id
                context.startActivity(BotMessageActivity.getCallingIntent(context, 0, courseId, bot.avatar_url, bot.full_name,
                        "Bot Store", SharedPreferenceHelper.getSelectedCourseName(context)));
            } else {
                // Any other state passes the bot's own id, along with the course id, avatar, name,
                // the screen label and the selected course name.
                context.startActivity(BotMessageActivity.getCallingIntent(context, bot.id, courseId, bot.avatar_url, bot.full_name,
                        "Bot Store", SharedPreferenceHelper.getSelectedCourseName(context)));
            }
        }
    }
}
