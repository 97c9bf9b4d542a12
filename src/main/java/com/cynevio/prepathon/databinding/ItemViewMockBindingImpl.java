/*
 * Concrete binding for the mock item layout, which coordinates two included bindings with its own
 * views. It maps the views and both includes once, observes the includes as local fields 0 and 1,
 * and forwards invalidation, pending checks, the lifecycle owner and binding passes to them. Its
 * state is a three-bit dirty mask: 0x1 marks a tag change, 0x2 a userActions change and 0x4 a full
 * invalidate. executeBindings clears the mask and then runs both nested bindings, and construction
 * already queues the first pass.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cynevio.prepathon.R;

public class ItemViewMockBindingImpl extends ItemViewMockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all. The root at slot 0 includes item_tags into slot 1 and
        // item_user_actions_for_course into slot 2, so those two slots hold bindings rather than
        // views.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"item_tags", "item_user_actions_for_course"},
            new int[] {1, 2},
            new int[] {R.layout.item_tags,
                R.layout.item_user_actions_for_course});
        // Slots 3 to 11 hold this layout's id-mapped views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent, 3);
        sViewsWithIds.put(R.id.logoContainer, 4);
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.completed, 8);
        sViewsWithIds.put(R.id.start, 9);
        sViewsWithIds.put(R.id.resume, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }
    /**
     * All bits set, so the binding reports pending work from construction.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root LinearLayout from slot 0, kept here because no parent-class field holds it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemViewMockBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests twelve slots, matching sIncludes and the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemViewMockBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per nested binding. Slots 1 and 2
        // already arrive as bindings, e.g. slot 1 is cast to ItemTagsBinding.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.cynevio.prepathon.databinding.ItemTagsBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.cynevio.prepathon.databinding.ItemUserActionsForCourseBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping has read it; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit, then also invalidates both nested bindings so
                // their views are refreshed in the same pass.
                mDirtyFlags = 0x4L;
        }
        tag.invalidateAll();
        userActions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this mask is nonzero or either nested binding still has work, checked in that
        // order.
        if (tag.hasPendingBindings()) {
            return true;
        }
        if (userActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and any id reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both nested bindings as well, so all three follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        tag.setLifecycleOwner(lifecycleOwner);
        userActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is tag and 1 is userActions; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.cynevio.prepathon.databinding.ItemTagsBinding) object, fieldId);
            case 1 :
                return onChangeUserActions((com.cynevio.prepathon.databinding.ItemUserActionsForCourseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(com.cynevio.prepathon.databinding.ItemTagsBinding Tag, int fieldId) {
        // Field id 0 is the library's whole-object change. Example: after construction the mask is
        // 0x4; a whole change from tag ORs in 0x1 to make 0x5, and returning true tells the base
        // class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserActions(com.cynevio.prepathon.databinding.ItemUserActionsForCourseBinding UserActions, int fieldId) {
        // Same rule for userActions with bit 0x2, e.g. 0x4 becomes 0x6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the mask under the lock that guards every write to it; no expressions
        // of this layout read it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work inside this pass, tag first and then
        // userActions.
        executeBindingsOn(tag);
        executeBindingsOn(userActions);
    }
}
