/*
 * Lists exam streams, with each row showing a stream name and its count, and reports taps by
 * stream name. setExamList replaces the two parallel lists and redraws. Rows are bound by
 * position. A click reads the name at the holder's current position and passes it to the
 * ClickManager.
 */
package com.cynevio.prepathon.domainV2.examlisting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

import java.util.ArrayList;
import java.util.List;

public class ExamListingAdapter extends RecyclerView.Adapter {

    private final int LIMIT = 60;

    private List<String> streams;
    private List<Integer> courseCount;
    private LayoutInflater layoutInflater;
    private Context context;
    private ClickManager clickManager;

    public interface ClickManager {
        void onExamClicked(String exam);
    }

    public ExamListingAdapter(Context _context, ClickManager _clickManager) {
        context = _context;
        streams = new ArrayList<>();
        courseCount = new ArrayList<>();
        clickManager = _clickManager;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null for either list leaves the current data as it is. Otherwise both lists are refilled
     * from the given entries, so later changes to the caller's lists do not show until the next
     * call.
     */
    public void setExamList(List<String> _streams, List<Integer> _courseCount) {
        if(_streams == null || _courseCount == null) return;
        streams.clear();
        courseCount.clear();
        streams.addAll(_streams);
        courseCount.addAll(_courseCount);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamHolder(layoutInflater.inflate(R.layout.item_stream, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ExamHolder holder = (ExamHolder) viewHolder;
        String stream = streams.get(position);
        Integer streamCount = courseCount.get(position);
        holder.streamName.setText(stream);
        // The Integer becomes a string first, because setText with a raw int would be read as a
        // string resource id.
        holder.noOfStreams.setText(streamCount.toString());
    }

    class ExamHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.streamName)
        TextView streamName;
        @Bind(R.id.streamNo)
        TextView noOfStreams;

        public ExamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives -1 when the row is removed or awaiting layout, so such taps
            // are ignored.
            if(getAdapterPosition() >= 0)
                clickManager.onExamClicked(streams.get(getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // The count follows courseCount while binding also indexes streams, so both lists need
        // matching lengths.
        return courseCount.size();
    }

}
