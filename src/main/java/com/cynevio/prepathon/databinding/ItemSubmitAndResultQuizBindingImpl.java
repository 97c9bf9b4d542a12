/*
 * Binds item_submit_and_result_quiz, whose content comes from two included layouts and no
 * variables of its own. mapBindings creates the include bindings in slots 1 and 2, and the
 * constructor passes them up in the superclass's order. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to both includes, so one
 * executePendingBindings on this binding also drives them. Field changes reported by an include
 * set its own bit in mDirtyFlags: 0x1 for submitQuizLyt and 0x2 for quizResultsLyt.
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
 * Binding with no variables for item_submit_and_result_quiz; bits 0 to 1 of the dirty flags mark one include
 * each and bit 2 marks a full rebind.
 */
public class ItemSubmitAndResultQuizBindingImpl extends ItemSubmitAndResultQuizBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, includes take slots 1 to 2 under it, views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the view that holds the include tags. The names are the include tags, 1 and 2
        // are their slots, and the layout ids decide which binding class mapBindings builds for
        // each slot.
        sIncludes.setIncludes(0,
                new String[] {"submit_quiz_lyt", "quiz_results_lyt"},
                new int[] {1, 2},
                new int[] {R.layout.submit_quiz_lyt, R.layout.quiz_results_lyt});
        // No plain views with ids need capturing, so only the root and the two includes are
        // mapped.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSubmitAndResultQuizBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 matches IncludedLayouts(3): the root plus two includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSubmitAndResultQuizBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields are the two includes, handled in onFieldChange as fields 0 and 1. Slot 2
        // is passed before slot 1 to follow the superclass parameter order.
        super(bindingComponent, root, 2
            , (QuizResultsLytBinding) bindings[2]
            , (SubmitQuizLytBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, invalidates both includes and schedules the first pass, replacing the
        // all-ones start value.
        invalidateAll();
    }

    /**
     * Assigning 0x4 drops bits 0x1 and 0x2. The includes get their own invalidateAll so that their
     * flags are set when executeBindingsOn runs them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        submitQuizLyt.invalidateAll();
        quizResultsLyt.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or either include has work. The local flags are checked under
     * the lock, and the includes are queried after releasing it, submitQuizLyt first.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (submitQuizLyt.hasPendingBindings()) {
            return true;
        }
        if (quizResultsLyt.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any id and stores nothing, since this layout has no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the same owner to both includes so anything they observe follows the same lifecycle
     * as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        submitQuizLyt.setLifecycleOwner(lifecycleOwner);
        quizResultsLyt.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Field 0 is submitQuizLyt and field 1 is quizResultsLyt, matching bits 0x1 and 0x2. Any other
     * field id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubmitQuizLyt((SubmitQuizLytBinding) object, fieldId);
            case 1 :
                return onChangeQuizResultsLyt((QuizResultsLytBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true to ask for a rebind. Any other id is ignored.
     */
    private boolean onChangeSubmitQuizLyt(SubmitQuizLytBinding SubmitQuizLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x2 and returns true. Other ids change nothing.
     */
    private boolean onChangeQuizResultsLyt(QuizResultsLytBinding QuizResultsLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    /**
     * Clears the flags under the lock, then runs the include bindings in a fixed order,
     * submitQuizLyt before quizResultsLyt. Both run on every pass, whichever bit was set: flags of
     * 0x2 alone still execute both.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(submitQuizLyt);
        executeBindingsOn(quizResultsLyt);
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): submitQuizLyt
        flag 1 (0x2L): quizResultsLyt
        flag 2 (0x4L): null
    flag mapping end*/
}
