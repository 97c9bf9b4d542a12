/*
 * Binds an inflated comment_item tree whose root holds one included comment_image layout and five
 * views with ids. The public constructor lets mapBindings fill seven slots, creating the nested
 * CommentImageBinding for slot 1, and the private constructor casts the slots into the parent's
 * fields. Invalidation, pending checks, lifecycle owner and execution are all forwarded to the
 * included binding, so the two act as one unit. Dirty bit 0x1 marks a change reported by the
 * include, and 0x2 marks a full rebind; no view is written by this class itself.
 */
package com.cynevio.prepathon.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

/**
 * Binding with no variables for comment_item; bits 0 to 0 of the dirty flags mark one include
 * each and bit 1 marks a full rebind.
 */
public class CommentItemBindingImpl extends CommentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, includes take slots 1 to 1 under it, views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Index 0 names the view holding the include, the root here. The tag, slot and layout
        // arrays run in parallel, one entry per include.
        sIncludes.setIncludes(0,
                new String[] {"comment_image"},
                new int[] {1},
                new int[] {R.layout.comment_image});
        // Id slots start at 2 because slot 1 belongs to the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_author_profile_img, 2);
        sViewsWithIds.put(R.id.comment_text, 3);
        sViewsWithIds.put(R.id.comment_timestamp, 4);
        sViewsWithIds.put(R.id.reply_to_comment, 5);
        sViewsWithIds.put(R.id.user_action, 6);
    }

    public CommentItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is root, one include and five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommentItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, which onFieldChange handles as case 0 for the
        // include. The root in slot 0 becomes commentParent, so no separate root field is kept.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (CommentImageBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the root's tag after mapping has read it.
        this.commentParent.setTag(null);
        // Stores this binding on the root view so bind on it returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x2. Any pending 0x1 is dropped, and the include
                // is invalidated on the next line anyway.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the include too means its own flags are set, so it is rebound in the same
        // pass.
        imageContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are zero.
        if (imageContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner goes to the include as well, so both bindings follow the same lifecycle.
        imageContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeImageContainer((CommentImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageContainer(CommentImageBinding ImageContainer, int fieldId) {
        // Only field id 0 marks a change: it sets bit 0x1 and returns true. Any other id returns
        // false and leaves the flags as they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock before the include runs, so a change reported
        // during its pass sets a fresh bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the include's pending bindings inside this pass, so running the outer binding
        // also brings the image layout up to date.
        executeBindingsOn(imageContainer);
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
