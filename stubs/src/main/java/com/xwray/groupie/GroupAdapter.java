// Stand-in for groupie (com.xwray.groupie, not served): a RecyclerView adapter over a list of groups, one data-bound row per item.
package com.xwray.groupie;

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

    /** Inserts a top-level group before the group now at {@code index} (0 puts its rows first). */
    public void add(int index, Group group) {
        group.setGroupDataObserver(this);
        groups.add(index, group);
        if (group.getItemCount() > 0) notifyItemRangeInserted(positionOfGroupAt(index), group.getItemCount());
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

    /** The top-level group that shows {@code item}, or null when the item is not in this adapter. */
    public Group getGroup(Item item) {
        for (Group group : groups) {
            if (group.getPosition(item) >= 0) {
                return group;
            }
        }
        return null;
    }

    /** Adapter position of the first row of a top-level group, or -1 when it is not in this adapter. */
    public int getAdapterPosition(Group group) {
        int index = groups.indexOf(group);
        return index < 0 ? -1 : positionOfGroupAt(index);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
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
        return new GroupieViewHolder(binding);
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
        int start = getAdapterPosition(group);
        if (start >= 0) notifyItemRangeInserted(start + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int start = getAdapterPosition(group);
        if (start >= 0) notifyItemRangeRemoved(start + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int start = getAdapterPosition(group);
        if (start >= 0) notifyItemRangeChanged(start + positionStart, itemCount, payload);
    }

    @Override
    public void onChanged(Group group) {
        notifyDataSetChanged();
    }
}
