/*
 * Connects the profile tab's action-item layout to four included child bindings: help, feedback,
 * update app and logout. The root is a LinearLayout. The constructor maps the view tree into a
 * five-slot array, passes slots 1 to 4 to the parent as child bindings, and marks everything
 * dirty. Invalidation, pending-binding checks and the lifecycle owner are all forwarded to each of
 * the four children. A change reported by a child sets that child's bit in mDirtyFlags.
 * executeBindings clears the flags under this object's lock and then asks each child in turn to
 * run its own pending bindings.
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
 * Binding with no variables for profile_tab_user_action_items; bits 0 to 3 of the dirty flags mark one include
 * each and bit 4 marks a full rebind.
 */
public class ProfileTabUserActionItemsBindingImpl extends ProfileTabUserActionItemsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, includes take slots 1 to 4 under it, views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The three arrays are parallel, so the include named profile_tab_help_lyt goes into slot
        // 1, feedback into 2, update app into 3 and logout into 4. The constructor's casts depend
        // on this order, so any change here must be matched there.
        sIncludes.setIncludes(0,
                new String[] {"profile_tab_help_lyt", "profile_tab_feedback_lyt", "profile_tab_update_app_lyt", "profile_tab_logout_lyt"},
                new int[] {1, 2, 3, 4},
                new int[] {R.layout.profile_tab_help_lyt, R.layout.profile_tab_feedback_lyt, R.layout.profile_tab_update_app_lyt, R.layout.profile_tab_logout_lyt});
        // Null means no plain view is captured by id, so the mapped array holds only the root and
        // the four includes.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProfileTabUserActionItemsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an array of length 5. Slot 0 is the root
        // LinearLayout and slots 1 to 4 are the child bindings set up by sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProfileTabUserActionItemsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local fields, one per include, matching localFieldId cases 0 to 3
        // in onFieldChange. The parent takes its children in the order update, feedback, help,
        // logout, which differs from slot order, so each cast names its slot explicitly.
        super(bindingComponent, root, 4
            , (ProfileTabUpdateAppLytBinding) bindings[3]
            , (ProfileTabFeedbackLytBinding) bindings[2]
            , (ProfileTabHelpLytBinding) bindings[1]
            , (ProfileTabLogoutLytBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once the view has been mapped. setRootTag then links this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass run every child's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any per-include bits are replaced by the
                // full-rebind bit; for example, flags 0x3 become 0x10.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated outside the lock, and each keeps and resets its own flags.
        helpLyt.invalidateAll();
        feedbackLyt.invalidateAll();
        checkForUpdateLyt.invalidateAll();
        logoutLyt.invalidateAll();
        // requestRebind schedules a later executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first, under the lock. The children are asked
            // one by one only if this binding is clean, and the first dirty one ends the search
            // with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (helpLyt.hasPendingBindings()) {
            return true;
        }
        if (feedbackLyt.hasPendingBindings()) {
            return true;
        }
        if (checkForUpdateLyt.hasPendingBindings()) {
            return true;
        }
        if (logoutLyt.hasPendingBindings()) {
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
        // Each child gets the same owner as this binding, so all four includes observe under one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        helpLyt.setLifecycleOwner(lifecycleOwner);
        feedbackLyt.setLifecycleOwner(lifecycleOwner);
        checkForUpdateLyt.setLifecycleOwner(lifecycleOwner);
        logoutLyt.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow the flag mapping at the end of the class: 0 help, 1 feedback, 2 update
        // app, 3 logout. Any other id falls through and returns false, which marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeHelpLyt((ProfileTabHelpLytBinding) object, fieldId);
            case 1 :
                return onChangeFeedbackLyt((ProfileTabFeedbackLytBinding) object, fieldId);
            case 2 :
                return onChangeCheckForUpdateLyt((ProfileTabUpdateAppLytBinding) object, fieldId);
            case 3 :
                return onChangeLogoutLyt((ProfileTabLogoutLytBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpLyt(ProfileTabHelpLytBinding HelpLyt, int fieldId) {
        // Only field id 0 counts as a change to the whole child. It sets bit 0 (0x1) and returns
        // true; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedbackLyt(ProfileTabFeedbackLytBinding FeedbackLyt, int fieldId) {
        // Same rule as for help, but it sets bit 1 (0x2).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckForUpdateLyt(ProfileTabUpdateAppLytBinding CheckForUpdateLyt, int fieldId) {
        // Same rule, but it sets bit 2 (0x4) for the update-app include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLogoutLyt(ProfileTabLogoutLytBinding LogoutLyt, int fieldId) {
        // Same rule, but it sets bit 3 (0x8) for the logout include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset together under the lock, so a change that arrives during
        // the run sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run in help, feedback, update, logout order, whatever bits were set. Each child
        // runs only the work it has pending.
        executeBindingsOn(helpLyt);
        executeBindingsOn(feedbackLyt);
        executeBindingsOn(checkForUpdateLyt);
        executeBindingsOn(logoutLyt);
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpLyt
        flag 1 (0x2L): feedbackLyt
        flag 2 (0x4L): checkForUpdateLyt
        flag 3 (0x8L): logoutLyt
        flag 4 (0x10L): null
    flag mapping end*/
}
