// Stand-in for groupie 1.x (com.genius.groupie, not served): RecyclerView holder of a row's data binding.
package com.genius.groupie;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class ViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final T binding;

    /** The item currently bound to this holder (null while unbound). */
    Item item;

    public ViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
