// Stand-in for groupie (com.xwray.groupie, not served): an ordered list of groups shown as one block of rows.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its children's rows in the order they were added, reporting each add or remove to its
 * holder.
 */
public class Section extends NestedGroup {

    private final List<Group> children = new ArrayList<>();

    public void add(Group group) {
        int start = getItemCount();
        group.setGroupDataObserver(this);
        children.add(group);
        notifyRangeInserted(start, group.getItemCount());
    }

    public void remove(Group group) {
        int index = children.indexOf(group);
        if (index < 0) return;
        int start = offsetOf(group);
        int count = group.getItemCount();
        children.remove(index);
        if (!children.contains(group)) group.setGroupDataObserver(null);
        notifyRangeRemoved(start, count);
    }

    @Override
    int getGroupCount() {
        return children.size();
    }

    @Override
    Group getGroup(int index) {
        return children.get(index);
    }
}
