/*
 * Fills the fields of CreateExpertInviteLinkFormItemBinding from an inflated view tree and runs an
 * empty binding cycle, because the layout declares no variables or expressions. The public
 * constructor has mapBindings walk the tree into an eight-slot array, and the private constructor
 * casts each slot to its field. The dirty-flag methods keep ViewDataBinding's scheduling working:
 * invalidateAll marks the binding dirty, hasPendingBindings reports it, and executeBindings clears
 * it.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

/**
 * Binding with no variables for create_expert_invite_link_form_item; it only captures the views with ids.
 */
public class CreateExpertInviteLinkFormItemBindingImpl extends CreateExpertInviteLinkFormItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the bindings array. Slot 0 holds the root, so the ids here
     * start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expert_name_input_text, 1);
        sViewsWithIds.put(R.id.ccp, 2);
        sViewsWithIds.put(R.id.expert_phone_no_input_text, 3);
        sViewsWithIds.put(R.id.email_input_text, 4);
        sViewsWithIds.put(R.id.api_error_text, 5);
        sViewsWithIds.put(R.id.create_invite_button, 6);
        sViewsWithIds.put(R.id.loader, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CreateExpertInviteLinkFormItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 is the root plus seven mapped ids. For example, R.id.ccp maps to 2,
        // so the CountryCodePicker lands in bindings[2] and is passed on as ccp.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CreateExpertInviteLinkFormItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.hbb20.CountryCodePicker) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ProgressBar) bindings[7]
            );
        // The root LinearLayout has no field in the parent class, so this class keeps it
        // privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag lets this root be reused normally. setRootTag then stores this binding
        // on root, so a later lookup from the view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass. With no expressions, that pass only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding uses, and any nonzero value makes
                // hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings runs, because the flags start at all
     * ones and invalidateAll sets 0x1L.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because localFieldCount is 0, so false is returned and no field
        // change asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll, so a request made after
        // this point sets the flag again. No view property is updated afterwards.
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
