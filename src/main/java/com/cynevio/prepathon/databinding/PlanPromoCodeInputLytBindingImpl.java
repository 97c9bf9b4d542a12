/*
 * Concrete binding for the promo-code entry layout. mapBindings walks the inflated tree once and
 * fills a seven-slot array: slot 0 holds the root, and slots 1 to 6 hold the views listed in the
 * static id table. The private constructor casts those slots into the parent's parameter order,
 * then marks everything dirty and requests a rebind. No observable fields are tracked, so
 * executeBindings only consumes the dirty flags.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public class PlanPromoCodeInputLytBindingImpl extends PlanPromoCodeInputLytBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.promo_code_add_icon, 1);
        sViewsWithIds.put(R.id.promo_code_loader, 2);
        sViewsWithIds.put(R.id.apply_promo_code, 3);
        sViewsWithIds.put(R.id.promo_code_input, 4);
        sViewsWithIds.put(R.id.promo_code_result, 5);
        sViewsWithIds.put(R.id.promo_code_divider, 6);
    }

    private long mDirtyFlags;

    public PlanPromoCodeInputLytBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 here is one more than the highest slot in sViewsWithIds. Adding a view id at slot
        // 7 would need this count raised to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PlanPromoCodeInputLytBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters here. bindings[3] becomes applyPromoCode, and bindings[0], the root,
        // becomes planPromoCodeInputLyt, to match the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (View) bindings[6]
            , (EditText) bindings[4]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[5]
        );
        this.mDirtyFlags = -1L;
        this.planPromoCodeInputLyt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use. The answer is true
        // from construction until the first executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
