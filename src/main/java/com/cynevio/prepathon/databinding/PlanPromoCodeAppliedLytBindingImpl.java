/*
 * Concrete binding for the applied-promo-code layout; it finds its views by id once and hands them
 * to the parent constructor. A static table gives each view id a slot in the array that
 * mapBindings fills, with slot 0 kept for the root. The private constructor casts each slot to the
 * field type, in the order of the parent's parameters. A dirty-flag word guarded by the instance
 * lock records whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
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
import android.widget.TextView;

import com.cynevio.prepathon.R;

public class PlanPromoCodeAppliedLytBindingImpl extends PlanPromoCodeAppliedLytBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must stay below the count of 5 passed to mapBindings. For example,
        // promo_code_discount_price lands in slot 2, which the private constructor casts to the
        // TextView stored as promoCodeDiscountPrice.
        sViewsWithIds.put(R.id.promo_code_remove_icon, 1);
        sViewsWithIds.put(R.id.promo_code_discount_price, 2);
        sViewsWithIds.put(R.id.promo_code_id_txt, 3);
        sViewsWithIds.put(R.id.promo_code_divider, 4);
    }

    private long mDirtyFlags;

    public PlanPromoCodeAppliedLytBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlanPromoCodeAppliedLytBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (View) bindings[4]
            , (TextView) bindings[3]
            , (AppCompatImageView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        // Clears the root's layout tag once its views are mapped. setRootTag then ties this
        // binding to the root view.
        this.planPromoCodeAppliedLyt.setTag(null);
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
