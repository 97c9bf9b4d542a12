// Stand-in for groupie (com.xwray.groupie, not served): one data-bound row; subclasses give its layout and bind it.
package com.xwray.groupie;

import android.databinding.ViewDataBinding;

import java.util.List;

/**
 * A single row backed by a data-binding layout. The adapter inflates {@link #getLayout()} through
 * DataBindingUtil and hands the binding to {@link #bind}.
 */
public abstract class Item<T extends ViewDataBinding> implements Group {

    private GroupDataObserver observer;

    public abstract int getLayout();

    public abstract void bind(T viewBinding, int position);

    /**
     * Called with the payloads of partial changes (notifyChanged(payload), notifyItemChanged(pos,
     * payload)); an empty list means a full bind. Items that don't handle payloads get a full bind.
     */
    public void bind(T viewBinding, int position, List<Object> payloads) {
        bind(viewBinding, position);
    }

    /** Called when the row's view is recycled; the holder still carries this item's binding. */
    public void unbind(ViewHolder<T> holder) {
    }

    /** Rebinds this row wherever it is shown. */
    public void notifyChanged() {
        if (observer != null) observer.onItemRangeChanged(this, 0, 1, null);
    }

    /** Rebinds this row with {@code payload} passed to {@link #bind(ViewDataBinding, int, List)}. */
    public void notifyChanged(Object payload) {
        if (observer != null) observer.onItemRangeChanged(this, 0, 1, payload);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("An item has one row; asked for " + position);
        }
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return item == this ? 0 : -1;
    }

    @Override
    public void setGroupDataObserver(GroupDataObserver observer) {
        this.observer = observer;
    }
}
