/*
 * Lists tags as text rows in a RecyclerView; tapping a tag opens TopicsItemsListActivity for that
 * tag's key.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.view.singlechannel.TopicsItemsListActivity;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.View> {

    private List<Tag> tags;
    Context context ;


    /**
     * The holder is named View, which hides android.view.View inside this class, so the framework
     * type is written out in full wherever it is meant.
     */
    public class View extends RecyclerView.ViewHolder {
        public TextView textView;
        public View(android.view.View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tag);
        }
    }

    public TagAdapter(List<Tag> tags, Context context) {
        // The list is kept by reference, not copied, so later changes to it show only after the
        // adapter is notified.
        this.tags = tags ;
        this.context = context ;
    }

    @Override
    public View onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new View(itemView);
    }

    @Override
    public void onBindViewHolder(View holder, int position) {
        holder.textView.setText(tags.get(position).name);
        // The listener looks up tags.get(position) when clicked, using the position captured when
        // the row was bound.
        holder.textView.setOnClickListener(view -> {
            context.startActivity(TopicsItemsListActivity.getCallingIntent(tags.get(position).key, context));
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
