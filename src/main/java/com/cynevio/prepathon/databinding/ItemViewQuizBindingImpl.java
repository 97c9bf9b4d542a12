/*
 * Binds item_view_quiz, which declares no variables but includes item_tags and
 * item_user_actions_for_course. A single mapBindings pass over nine slots creates the two include
 * bindings and finds six views by id. The constructor passes these to the superclass in its
 * parameter order. Lifecycle, invalidation, pending checks and executeBindings are each forwarded
 * to the tag and userActions bindings. An include reporting a field change sets its own bit: 0x1
 * for tag and 0x2 for userActions.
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
 * Binding with no variables for item_view_quiz; bits 0 to 1 of the dirty flags mark one include
 * each and bit 2 marks a full rebind.
 */
public class ItemViewQuizBindingImpl extends ItemViewQuizBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, includes take slots 1 to 2 under it, views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Index 0 is the view that contains the include tags. item_tags goes to slot 1 and
        // item_user_actions_for_course to slot 2, each created as the binding for its layout id.
        sIncludes.setIncludes(0,
                new String[] {"item_tags", "item_user_actions_for_course"},
                new int[] {1, 2},
                new int[] {R.layout.item_tags, R.layout.item_user_actions_for_course});
        // Views with ids take slots 3 to 8, in the order logo_container, logo, title, subtitle,
        // progress, divider. Nine slots in total matches IncludedLayouts(9).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_container, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.subtitle, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }

    public ItemViewQuizBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root, two includes and six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemViewQuizBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields are the two includes. The slots are passed in the superclass's parameter
        // order rather than by number: bindings[1] is the tag binding, bindings[2] is userActions,
        // and bindings[0] is the root passed as parent.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (ItemTagsBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (ItemUserActionsForCourseBinding) bindings[2]
            );
        // The root is the public parent field, so its mapping marker tag is cleared through it
        // before setRootTag records this binding.
        this.parent.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, invalidates both includes and schedules the first pass, replacing the
        // all-ones start value.
        invalidateAll();
    }

    /**
     * Assigning 0x4 wipes bits 0x1 and 0x2. The includes are invalidated directly so that they
     * rebind in full when executeBindingsOn reaches them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        tag.invalidateAll();
        userActions.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's flags are non-zero under the lock, otherwise if tag, then
     * userActions, has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tag.hasPendingBindings()) {
            return true;
        }
        if (userActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any variable id and keeps nothing, since the layout has no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Gives both includes the same lifecycle owner so that what they observe follows this
     * binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tag.setLifecycleOwner(lifecycleOwner);
        userActions.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Field 0 is tag and field 1 is userActions. Any other local field id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTag((ItemTagsBinding) object, fieldId);
            case 1 :
                return onChangeUserActions((ItemUserActionsForCourseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true, requesting a rebind. Other field ids return
     * false.
     */
    private boolean onChangeTag(ItemTagsBinding Tag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x2 and returns true. Any other id leaves the flags as they are.
     */
    private boolean onChangeUserActions(ItemUserActionsForCourseBinding UserActions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    /**
     * Clears the flags under the lock, then runs the tag bindings before the userActions bindings
     * on every pass, whichever bit was set. The logo, title, subtitle, progress and divider views
     * get no values here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(tag);
        executeBindingsOn(userActions);
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): userActions
        flag 2 (0x4L): null
    flag mapping end*/
}
