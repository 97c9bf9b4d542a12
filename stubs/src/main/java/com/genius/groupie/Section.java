// Stand-in for groupie 1.x (com.genius.groupie, not served): an ordered list of groups shown as one block of rows.
package com.genius.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a section are the rows of its groups, one after another. It listens to its groups
 * and passes their changes up with its own offsets added.
 */
public class Section implements Group, GroupDataObserver {

    private final List<Group> children = new ArrayList<>();
    private GroupDataObserver parentObserver;

    public void add(Group group) {
        int start = getItemCount();
        group.setGroupDataObserver(this);
        children.add(group);
        if (parentObserver != null && group.getItemCount() > 0) {
            parentObserver.onItemRangeInserted(this, start, group.getItemCount());
        }
    }

    /** Removes a group and its rows; a group that is not in this section is ignored. */
    public void remove(Group group) {
        int index = children.indexOf(group);
        if (index < 0) return;
        int start = offsetOf(index);
        int count = group.getItemCount();
        children.remove(index);
        if (!children.contains(group)) group.setGroupDataObserver(null);
        if (parentObserver != null && count > 0) parentObserver.onItemRangeRemoved(this, start, count);
    }

    @Override
    public int getItemCount() {
        return offsetOf(children.size());
    }

    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (Group group : children) {
            int size = group.getItemCount();
            if (position < offset + size) {
                return group.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of a section with " + offset + " rows");
    }

    @Override
    public int getPosition(Item item) {
        int offset = 0;
        for (Group group : children) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return offset + position;
            }
            offset += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void setGroupDataObserver(GroupDataObserver observer) {
        this.parentObserver = observer;
    }

    /** Number of rows in the groups before the one at {@code index}. */
    private int offsetOf(int index) {
        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += children.get(i).getItemCount();
        }
        return offset;
    }

    // Changes reported by a group of this section, shifted by that group's offset.

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int index = children.indexOf(group);
        if (index >= 0 && parentObserver != null) parentObserver.onItemRangeInserted(this, offsetOf(index) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int index = children.indexOf(group);
        if (index >= 0 && parentObserver != null) parentObserver.onItemRangeRemoved(this, offsetOf(index) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int index = children.indexOf(group);
        if (index >= 0 && parentObserver != null) parentObserver.onItemRangeChanged(this, offsetOf(index) + positionStart, itemCount, payload);
    }
}
