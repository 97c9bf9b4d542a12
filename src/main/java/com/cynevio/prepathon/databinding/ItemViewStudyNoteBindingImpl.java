/*
 * Binds item_view_study_note, which declares no variables and includes
 * item_user_actions_for_course. mapBindings fills four slots: the root, the include binding, and
 * the title and subtitle TextViews. The constructor hands these to the superclass in its parameter
 * order. Invalidation, pending checks, the lifecycle owner and executeBindings are forwarded to
 * the userActions binding, so one pass here also runs its bindings. Bit 0x1 marks a field change
 * reported by the include, and bit 0x2 a full rebind.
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
 * Binding with no variables for item_view_study_note; bits 0 to 0 of the dirty flags mark one include
 * each and bit 1 marks a full rebind.
 */
public class ItemViewStudyNoteBindingImpl extends ItemViewStudyNoteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, includes take slots 1 to 1 under it, views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 is the view that holds the include tag, and slot 1 receives the binding built
        // for item_user_actions_for_course.
        sIncludes.setIncludes(0,
                new String[] {"item_user_actions_for_course"},
                new int[] {1},
                new int[] {R.layout.item_user_actions_for_course});
        // title takes slot 2 and subtitle slot 3, after the root and the include. That gives a
        // count of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
    }

    public ItemViewStudyNoteBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root, one include and two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemViewStudyNoteBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, the include, handled as field 0 in onFieldChange. bindings[3] is passed
        // before bindings[2] because subtitle precedes title in the superclass parameters.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (ItemUserActionsForCourseBinding) bindings[1]
            );
        // Clears the mapping marker on the root through parent, then setRootTag records this
        // binding.
        this.parent.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, invalidates the include and schedules the first pass, replacing the
        // all-ones start value.
        invalidateAll();
    }

    /**
     * Assigning 0x2 clears bit 0x1. The include is invalidated itself so that it rebinds in full
     * when executeBindingsOn runs it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        userActions.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding's flags are non-zero under the lock, or otherwise if userActions
     * reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any variable id without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Hands the include the same owner so that its observation follows this binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userActions.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the userActions include, is handled. Every other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserActions((ItemUserActionsForCourseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true to request a rebind. Any other field id is ignored.
     */
    private boolean onChangeUserActions(ItemUserActionsForCourseBinding UserActions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    /**
     * Clears the flags under the lock, then always runs the include's pending bindings. title and
     * subtitle get no values here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(userActions);
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userActions
        flag 1 (0x2L): null
    flag mapping end*/
}
