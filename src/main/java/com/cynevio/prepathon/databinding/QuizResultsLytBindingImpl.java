/*
 * Concrete binding for quiz_results_lyt that finds its thirteen views in one pass over the tree
 * and passes them to the parent constructor. It declares no variables and watches no observables.
 * Its single dirty bit only marks that a rebind was requested, and executeBindings just clears it.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

/**
 * Binding with no variables for quiz_results_lyt; it only captures the views with ids.
 */
public class QuizResultsLytBindingImpl extends QuizResultsLytBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the array that mapBindings returns. Slots 1 to 12 follow the
        // order listed and slot 0 is the root, so the array needs 13 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.correct_icon, 1);
        sViewsWithIds.put(R.id.correct_count, 2);
        sViewsWithIds.put(R.id.correct_count_txt, 3);
        sViewsWithIds.put(R.id.wrong_icon, 4);
        sViewsWithIds.put(R.id.wrong_count, 5);
        sViewsWithIds.put(R.id.wrong_count_txt, 6);
        sViewsWithIds.put(R.id.accuracy_icon, 7);
        sViewsWithIds.put(R.id.accuracy_percentage, 8);
        sViewsWithIds.put(R.id.accuracy_percentage_txt, 9);
        sViewsWithIds.put(R.id.loader, 10);
        sViewsWithIds.put(R.id.retake_quiz, 11);
        sViewsWithIds.put(R.id.retake_quiz_error_text, 12);
    }

    public QuizResultsLytBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A length of 13 is one slot for the root plus the twelve ids above; a shorter length
        // would leave the higher slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private QuizResultsLytBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots in the parent's alphabetical parameter order. accuracyIcon is slot
        // 7, so bindings[7] comes first, and the root in slot 0 is passed eighth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            );
        // The root is mapped by its tag rather than an id, so that tag is cleared here before
        // setRootTag links this binding to the root.
        this.quizResultsLyt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the whole-layout bit 0x1 exists here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only after an invalidateAll that no executeBindings has followed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass, since no view depends on a variable.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
