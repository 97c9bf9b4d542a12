/*
 * Concrete binding for the course actions layout, the answer actions binding reduced to the like
 * and save controls. It maps the layout's seven views once in the constructor and passes them to
 * the parent fields. It keeps one dirty bit: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it. With no variables or observed fields, a binding pass never changes a
 * view.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cynevio.prepathon.R;

public class ItemUserActionsForCourseBindingImpl extends ItemUserActionsForCourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 hold the like and save views by id; slot 0 is reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.like_icon, 1);
        sViewsWithIds.put(R.id.like_animation_view, 2);
        sViewsWithIds.put(R.id.like_text, 3);
        sViewsWithIds.put(R.id.save_icon, 4);
        sViewsWithIds.put(R.id.save_animation_view, 5);
        sViewsWithIds.put(R.id.save_text, 6);
    }
    /**
     * All bits set, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;

    public ItemUserActionsForCourseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests seven slots, the root at 0 plus six id-mapped views; there are no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemUserActionsForCourseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, e.g. likeAnimationView comes from slot 2 and
        // likeIcon from slot 1; the 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Drops the root's plain tag once mapping is done, and setRootTag attaches this binding to
        // the root so it can be found from the view.
        this.parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, then requestRebind schedules a pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so the id is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock ends the pending state; no expressions follow.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
