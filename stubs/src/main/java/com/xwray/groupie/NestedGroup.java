// Stand-in for groupie (com.xwray.groupie, not served): shared row arithmetic of groups made of child groups.
package com.xwray.groupie;

/**
 * A group whose rows are the rows of its visible child groups, one after another. It listens to
 * its children and passes their changes up with its own offsets added.
 */
abstract class NestedGroup implements Group, GroupDataObserver {

    private GroupDataObserver parentObserver;

    /** Number of child groups whose rows are shown right now. */
    abstract int getGroupCount();

    /** The visible child group at {@code index}, 0 &lt;= index &lt; getGroupCount(). */
    abstract Group getGroup(int index);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getGroup(i).getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int size = group.getItemCount();
            if (position < offset + size) {
                return group.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of a group with " + offset + " rows");
    }

    @Override
    public int getPosition(Item item) {
        int offset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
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

    /** First row of the visible child {@code group}, or -1 when it is not shown. */
    int offsetOf(Group group) {
        int offset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group child = getGroup(i);
            if (child == group) {
                return offset;
            }
            offset += child.getItemCount();
        }
        return -1;
    }

    void notifyRangeInserted(int positionStart, int itemCount) {
        if (parentObserver != null && itemCount > 0) parentObserver.onItemRangeInserted(this, positionStart, itemCount);
    }

    void notifyRangeRemoved(int positionStart, int itemCount) {
        if (parentObserver != null && itemCount > 0) parentObserver.onItemRangeRemoved(this, positionStart, itemCount);
    }

    void notifyGroupChanged() {
        if (parentObserver != null) parentObserver.onChanged(this);
    }

    // Changes reported by a child: shifted by the child's offset; ignored while the child is hidden.

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset >= 0) notifyRangeInserted(offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset >= 0) notifyRangeRemoved(offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int offset = offsetOf(group);
        if (offset >= 0 && parentObserver != null) {
            parentObserver.onItemRangeChanged(this, offset + positionStart, itemCount, payload);
        }
    }

    @Override
    public void onChanged(Group group) {
        if (offsetOf(group) >= 0) notifyGroupChanged();
    }
}
