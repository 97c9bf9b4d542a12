/*
 * Concrete binding for view_vote_lyt, with no variables. The constructor maps seven slots: 0 is
 * the root LinearLayout and 1 to 6 are the ids in sViewsWithIds. It passes all seven to the parent
 * in field-name order, then invalidates. Because the root is kept as the public field viewVoteLyt,
 * there is no separate private root field. The flag methods share mDirtyFlags under the instance
 * lock and touch no view.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

/**
 * Binding with no variables for view_vote_lyt; it only captures the views with ids.
 */
public class ViewVoteLytBindingImpl extends ViewVoteLytBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot, from vote_up at 1 to voted_down at 6. The root is not listed
     * here because it always occupies slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vote_up, 1);
        sViewsWithIds.put(R.id.voted_up, 2);
        sViewsWithIds.put(R.id.votes, 3);
        sViewsWithIds.put(R.id.no_of_votes, 4);
        sViewsWithIds.put(R.id.vote_down, 5);
        sViewsWithIds.put(R.id.voted_down, 6);
    }

    public ViewVoteLytBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: index 0 for the root plus the six ids, giving indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewVoteLytBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ordered by parent field name, not slot. For example, noOfVotes comes first and reads
        // bindings[4], while viewVoteLyt is second and reads bindings[0], the root.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // viewVoteLyt is the root, so this resets the root's plain tag to null after mapping.
        this.viewVoteLyt.setTag(null);
        // Stores this binding on the root, so binding that view again returns this instance.
        setRootTag(root);
        // The initial all-ones flags become bit 0, and a rebind is requested.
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
     * Accepts any variableId by returning true, without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With localFieldCount 0 and an empty switch, no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock, so hasPendingBindings is false until
     * invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
