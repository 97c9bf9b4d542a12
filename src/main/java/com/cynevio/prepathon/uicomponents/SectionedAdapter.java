package com.cynevio.prepathon.uicomponents;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * A RecyclerView adapter over sections: each section is a header row followed by its item rows.
 * Subclasses say how many sections and items there are and bind headers and items; this class
 * maps adapter positions to (section, position in section).
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    /**
     * Adapter position of each header -> its section index; rebuilt on every getItemCount().
     */
    protected final Map<Integer, Integer> mHeaderLocationMap = new HashMap<>();

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition);

    public int getHeaderViewType(int section) {
        return VIEW_TYPE_HEADER;
    }

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    public boolean isHeader(int position) {
        return mHeaderLocationMap.containsKey(position);
    }

    /**
     * {section, position within the section} of an item row; {section, -1} for a header.
     */
    public int[] getSectionIndexAndRelativePosition(int itemPosition) {
        Integer headerSection = mHeaderLocationMap.get(itemPosition);
        if (headerSection != null) {
            return new int[]{headerSection, -1};
        }
        int lastHeaderPosition = -1;
        int section = -1;
        for (Map.Entry<Integer, Integer> header : mHeaderLocationMap.entrySet()) {
            if (header.getKey() < itemPosition && header.getKey() > lastHeaderPosition) {
                lastHeaderPosition = header.getKey();
                section = header.getValue();
            }
        }
        return new int[]{section, itemPosition - lastHeaderPosition - 1};
    }

    @Override
    public final int getItemCount() {
        mHeaderLocationMap.clear();
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            mHeaderLocationMap.put(count, section);
            count += getItemCount(section) + 1;
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (mHeaderLocationMap.isEmpty()) getItemCount();
        int[] sectionAndPosition = getSectionIndexAndRelativePosition(position);
        if (sectionAndPosition[1] < 0) {
            return getHeaderViewType(sectionAndPosition[0]);
        }
        return getItemViewType(sectionAndPosition[0], sectionAndPosition[1], position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mHeaderLocationMap.isEmpty()) getItemCount();
        int[] sectionAndPosition = getSectionIndexAndRelativePosition(position);
        if (sectionAndPosition[1] < 0) {
            onBindHeaderViewHolder(holder, sectionAndPosition[0]);
        } else {
            onBindViewHolder(holder, sectionAndPosition[0], sectionAndPosition[1], position);
        }
    }
}
