// Stand-in for groupie (com.xwray.groupie, not served): a header row with child groups shown only while expanded.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 is the header given to the constructor; the children follow it while the group is
 * expanded. A header that is an {@link ExpandableItem} is handed this group so it can toggle it.
 * Groups start collapsed.
 */
public class ExpandableGroup extends NestedGroup {

    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;

    public ExpandableGroup(Group expandableItem) {
        this.parent = expandableItem;
        expandableItem.setGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        group.setGroupDataObserver(this);
        children.add(group);
        if (expanded) {
            notifyRangeInserted(getItemCount() - group.getItemCount(), group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Opens a collapsed group or closes an open one; only the child rows are inserted or removed. */
    public void onToggleExpanded() {
        int headerRows = parent.getItemCount();
        int childRows = 0;
        for (Group child : children) {
            childRows += child.getItemCount();
        }
        if (expanded) {
            expanded = false;
            notifyRangeRemoved(headerRows, childRows);
        } else {
            expanded = true;
            notifyRangeInserted(headerRows, childRows);
        }
    }

    @Override
    int getGroupCount() {
        return expanded ? 1 + children.size() : 1;
    }

    @Override
    Group getGroup(int index) {
        return index == 0 ? parent : children.get(index - 1);
    }
}
