/*
 * Binds profile_tab_fragment, whose root LinearLayout holds an included toolbar layout plus a
 * progress bar and a RecyclerView found by id. mapBindings fills a four-slot array and creates the
 * toolbar's own binding in slot 1; the private constructor hands these slots to the superclass.
 * The include is observed field 0, so a change reported by the toolbar binding sets dirty bit 0x1,
 * while invalidateAll sets 0x2. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the toolbar binding, which keeps the include in step with this
 * one.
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
 * Binding with no variables for profile_tab_fragment; bits 0 to 0 of the dirty flags mark one include
 * each and bit 1 marks a full rebind.
 */
public class ProfileTabFragmentBindingImpl extends ProfileTabFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, includes take slots 1 to 1 under it, views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 places the include under slot 0, the root. The three arrays are parallel: tag
        // name, slot 1, and the layout to inflate for that slot.
        sIncludes.setIncludes(0,
                new String[] {"fragment_toolbar_with_title"},
                new int[] {1},
                new int[] {R.layout.fragment_toolbar_with_title});
        // Views outside the include take the slots after it, 2 and 3, giving four slots in all
        // with the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upload_progress_bar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProfileTabFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileTabFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: the toolbar binding, local id 0, which onFieldChange matches.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (FragmentToolbarWithTitleBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Slot 0 is the root passed in; its tag is cleared before setRootTag stores this binding
        // on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. The toolbar's own invalidateAll below marks that
                // binding dirty separately, so both of them rebind.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar change counts as pending here even when this binding's own flags are
        // zero.
        if (toolbar.hasPendingBindings()) {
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
        // Forwards the owner so the included binding uses the same lifecycle owner as this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the toolbar, so the object here is that binding.
                return onChangeToolbar((FragmentToolbarWithTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(FragmentToolbarWithTitleBinding Toolbar, int fieldId) {
        // fieldId 0 means the whole object changed: bit 0x1 is set, and true tells the caller a
        // rebind is needed. Example: with flags at 0x2, a toolbar change makes them 0x3, and the
        // next executeBindings clears both bits.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending work inside this pass, so the include is refreshed
        // together with its parent.
        executeBindingsOn(toolbar);
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
