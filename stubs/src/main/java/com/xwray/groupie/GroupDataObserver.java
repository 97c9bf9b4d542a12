// Stand-in for groupie (com.xwray.groupie, not served): how a group tells its holder that its rows changed.
package com.xwray.groupie;

/**
 * Positions are relative to the group that reports them; each holder adds the group's own offset
 * before passing the change up, until the adapter turns it into RecyclerView notifications.
 */
public interface GroupDataObserver {

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);

    void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload);

    /** Rows changed in a way that can't be described as a range (the group's holder rebuilds). */
    void onChanged(Group group);
}
