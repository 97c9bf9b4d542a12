// Stand-in for groupie 1.x (com.genius.groupie, not served): a RecyclerView adapter over a list of groups, one data-bound row per item.
package com.genius.groupie;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows are the rows of the top-level groups in the order they were added. The view type of a
 * row is its item's layout; holders are created from DataBindingUtil.inflate, and every change a
 * group reports is passed on to RecyclerView as the matching notifyItem* call.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class GroupAdapter extends RecyclerView.Adapter<ViewHolder> implements GroupDataObserver {

    private final List<Group> groups = new ArrayList<>();

    public void add(Group group) {
        int start = getItemCount();
        group.setGroupDataObserver(this);
        groups.add(group);
        if (group.getItemCount() > 0) notifyItemRangeInserted(start, group.getItemCount());
    }

    /** Removes a top-level group and its rows; a group that was not added is ignored. */
    public void remove(Group group) {
        int index = groups.indexOf(group);
        if (index < 0) return;
        int start = positionOfGroupAt(index);
        int count = group.getItemCount();
        groups.remove(index);
        if (!groups.contains(group)) group.setGroupDataObserver(null);
        if (count > 0) notifyItemRangeRemoved(start, count);
    }

    /** Removes every group. */
    public void clear() {
        for (Group group : groups) {
            group.setGroupDataObserver(null);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    /** The item shown at adapter position {@code position}. */
    public Item getItem(int position) {
        int offset = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < offset + size) {
                return group.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of an adapter with " + offset + " rows");
    }

    @Override
    public int getItemCount() {
        return positionOfGroupAt(groups.size());
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayout();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
        if (binding == null) {
            throw new IllegalStateException("Layout " + parent.getResources().getResourceName(layoutResId)
                    + " is not a data-binding layout");
        }
        return new ViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        Item item = getItem(position);
        if (holder.item != null && holder.item != item) {
            holder.item.unbind(holder);
        }
        holder.item = item;
        item.bind(holder.binding, position, payloads);
        holder.binding.executePendingBindings();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder.item != null) {
            holder.item.unbind(holder);
            holder.item = null;
        }
    }

    /** Adapter position of the first row of the top-level group at {@code index}. */
    private int positionOfGroupAt(int index) {
        int position = 0;
        for (int i = 0; i < index; i++) {
            position += groups.get(i).getItemCount();
        }
        return position;
    }

    // Changes reported by top-level groups, shifted to adapter positions.

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int index = groups.indexOf(group);
        if (index >= 0) notifyItemRangeInserted(positionOfGroupAt(index) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int index = groups.indexOf(group);
        if (index >= 0) notifyItemRangeRemoved(positionOfGroupAt(index) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int index = groups.indexOf(group);
        if (index >= 0) notifyItemRangeChanged(positionOfGroupAt(index) + positionStart, itemCount, payload);
    }
}
