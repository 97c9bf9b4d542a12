/*
 * Feeds a spinner with the names of Stream objects, using the same row layout for the closed view
 * and the dropdown. Rows come from the streams list passed in rather than from ArrayAdapter's own
 * items, which is why getCount is overridden. addStreams appends streams not already present and
 * refreshes the spinner.
 */
package com.cynevio.prepathon.domainV2.feed.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.vqa.model.Stream;

import java.util.ArrayList;

import timber.log.Timber;

//SpinnerAdapter
public class SpinnerAdapter extends ArrayAdapter<String>{

    /**
     * This is the caller's list itself, not a copy, so additions made here and changes made by the
     * caller are shared.
     */
    private ArrayList<Stream> streams;
    LayoutInflater inflater;

    public SpinnerAdapter(Context context, ArrayList<Stream> streams) {
        super(context, R.layout.spinner_row_item);
        this.streams = streams;
        inflater = LayoutInflater.from(context);
    }

    public void addStreams(ArrayList<Stream> _streams){
        Timber.d("addStreams : called");
        for(int i =0;i<_streams.size();i++){
            // contains compares with Stream's equals, so streams already present are skipped.
            if(!streams.contains(_streams.get(i))){
                streams.add(_streams.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Dropdown rows reuse getView, so open and closed rows look the same.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its TextView cached in the tag only when no recycled view is
        // given; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_row_item, parent, false);
            holder = new ViewHolder();
            holder.stream = (TextView) convertView.findViewById(R.id.stream);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.stream.setText(streams.get(position).name);
        return convertView;
    }

    class ViewHolder {
        TextView stream;
    }
    /**
     * Counts streams, since the superclass's own item list is never added to and stays empty.
     */
    @Override
    public int getCount(){
        return streams.size();
    }
}
