/*
 * Concrete binding for the answer actions layout: it locates the layout's views once at
 * construction and hands them to the parent class's fields, then tracks only whether a rebind is
 * pending. The layout has no variables or observed fields, so setVariable, onFieldChange and
 * executeBindings change no views. A single dirty bit, set by invalidateAll and cleared by
 * executeBindings, is the whole of its state.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cynevio.prepathon.R;

public class ItemUserActionsForAnswerBindingImpl extends ItemUserActionsForAnswerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
     * root, which needs no id entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.like_icon, 1);
        sViewsWithIds.put(R.id.like_animation_view, 2);
        sViewsWithIds.put(R.id.like_text, 3);
        sViewsWithIds.put(R.id.save_icon, 4);
        sViewsWithIds.put(R.id.save_animation_view, 5);
        sViewsWithIds.put(R.id.save_text, 6);
        sViewsWithIds.put(R.id.comment_icon, 7);
        sViewsWithIds.put(R.id.comment_text, 8);
        sViewsWithIds.put(R.id.share_item, 9);
        sViewsWithIds.put(R.id.share_text, 10);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ItemUserActionsForAnswerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks root once and returns 11 slots: the root at 0 and the ten id-mapped views at 1 to
        // 10. sIncludes is null because nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemUserActionsForAnswerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field type, e.g. slot 7 (comment_icon) becomes commentIcon; the
        // 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the plain tag on the root once mapping has read it, then setRootTag links this
        // binding to the root so later lookups from the view find it.
        this.parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the single invalidate bit before requestRebind schedules
                // a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so nothing is stored and every id reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears under the same lock as invalidateAll, so a concurrent invalidate is
        // either consumed here or left for the next pass; there are no expressions to apply.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
