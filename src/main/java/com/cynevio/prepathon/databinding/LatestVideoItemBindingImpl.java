/*
 * Finds the nine views of latest_video_item once and keeps a dirty flag that no expression ever
 * reads. mapBindings fills a nine-slot array, with slot 0 for the root and slots 1 to 8 taken from
 * sViewsWithIds. The private constructor reorders those slots to match the superclass constructor
 * and casts each to its widget type. Every method that touches mDirtyFlags does so while holding
 * the lock on this.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

/**
 * Binding with no variables for latest_video_item; it only captures the views with ids.
 */
public class LatestVideoItemBindingImpl extends LatestVideoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order the ids are put here, not the order of constructor
        // arguments: answer is slot 3 yet is passed first, and video_thumbnail is slot 1 yet is
        // passed last.
        sViewsWithIds.put(R.id.video_thumbnail, 1);
        sViewsWithIds.put(R.id.question_text, 2);
        sViewsWithIds.put(R.id.answer, 3);
        sViewsWithIds.put(R.id.author, 4);
        sViewsWithIds.put(R.id.img_like, 5);
        sViewsWithIds.put(R.id.text_like, 6);
        sViewsWithIds.put(R.id.img_views, 7);
        sViewsWithIds.put(R.id.text_views, 8);
    }

    public LatestVideoItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: eight mapped ids and the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LatestVideoItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, which is why onFieldChange below has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            );
        // parent is the root from slot 0; its tag is cleared before setRootTag puts this binding
        // on it.
        this.parent.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with 0x1 and schedules the first rebind.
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
        // True from construction until executeBindings first runs, and again after every
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only resets the flag, so hasPendingBindings turns false; none of the nine views is
        // changed.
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
