// Stand-in for groupie (com.xwray.groupie, not served): a block of adapter rows (an item, a section, an expandable group).
package com.xwray.groupie;

/**
 * A run of consecutive rows. Positions are relative to the start of the group.
 */
public interface Group {

    int getItemCount();

    /** The row at {@code position}, 0 &lt;= position &lt; getItemCount(). */
    Item getItem(int position);

    /** Position of {@code item} inside this group, or -1 when it is not one of its rows. */
    int getPosition(Item item);

    /** The group (or adapter) that holds this one hears its row changes through this observer. */
    void setGroupDataObserver(GroupDataObserver observer);
}
