// Stand-in for groupie (com.xwray.groupie, not served): the holder class the adapter creates for every row.
package com.xwray.groupie;

import android.databinding.ViewDataBinding;

public class GroupieViewHolder extends ViewHolder<ViewDataBinding> {

    public GroupieViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
