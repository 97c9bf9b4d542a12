/*
 * Creates the binding for item_option_text by walking the inflated tree once and collecting the
 * root and three views with ids into an array. It then passes them to the abstract parent in that
 * parent's parameter order. The layout has no expressions, so the dirty-flag cycle of
 * ViewDataBinding runs but writes nothing: invalidateAll sets one bit, requestRebind schedules
 * executeBindings, and that method only clears the bit. mDirtyFlags is read and written only
 * inside synchronized blocks on this instance.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

/**
 * Binding with no variables for item_option_text; it only captures the views with ids.
 */
public class ItemOptionTextBindingImpl extends ItemOptionTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the array that mapBindings returns. Slot 0 is kept for the
        // root, so the ids start at 1.
        sViewsWithIds.put(R.id.optionId, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.right_icon, 3);
    }

    public ItemOptionTextBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 is the root at slot 0 plus optionId, content and right_icon at slots 1 to
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOptionTextBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: content is slot 2 and
        // optionId is slot 1, matching the puts above. localFieldCount is 0 because nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // The root here is the RelativeLayout exposed as container. Its tag is cleared, then
        // setRootTag stores this binding on the root view.
        this.container.setTag(null);
        setRootTag(root);
        // Leaves one pending bit, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored, and every variableId gets true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change leads to a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the lock, so hasPendingBindings turns false. No view
        // is written after that.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
