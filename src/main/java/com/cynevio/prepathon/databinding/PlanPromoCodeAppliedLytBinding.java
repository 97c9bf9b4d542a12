/*
 * Gives typed, non-null access to the five views of the applied-promo-code layout: a container, a
 * discount-price text, a divider, a code text and a remove icon. Callers get an instance in one of
 * two ways: they inflate the layout through one of the four inflate overloads, or they wrap a root
 * that is already inflated with bind. Every path ends in the data binding library, which builds
 * the concrete subclass and passes the views to the protected constructor. The fields are final,
 * so the view references stay fixed once the binding is built.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class PlanPromoCodeAppliedLytBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout planPromoCodeAppliedLyt;
    @NonNull
    public final TextView promoCodeDiscountPrice;
    @NonNull
    public final View promoCodeDivider;
    @NonNull
    public final TextView promoCodeIdTxt;
    @NonNull
    public final AppCompatImageView promoCodeRemoveIcon;
    /**
     * Only subclasses call this, after they have looked up the views. localFieldCount goes to the
     * base class as the number of observable fields the binding tracks.
     */
    protected PlanPromoCodeAppliedLytBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ConstraintLayout planPromoCodeAppliedLyt, TextView promoCodeDiscountPrice, View promoCodeDivider, TextView promoCodeIdTxt, AppCompatImageView promoCodeRemoveIcon) {
        super(bindingComponent, root_, localFieldCount);
        this.planPromoCodeAppliedLyt = planPromoCodeAppliedLyt;
        this.promoCodeDiscountPrice = promoCodeDiscountPrice;
        this.promoCodeDivider = promoCodeDivider;
        this.promoCodeIdTxt = promoCodeIdTxt;
        this.promoCodeRemoveIcon = promoCodeRemoveIcon;
    }
    @NonNull
    public static PlanPromoCodeAppliedLytBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component stored on DataBindingUtil, which may be null. Callers
        // with no custom component can leave the argument out.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlanPromoCodeAppliedLytBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PlanPromoCodeAppliedLytBinding)DataBindingUtil.<PlanPromoCodeAppliedLytBinding>inflate(inflater, R.layout.plan_promo_code_applied_lyt, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PlanPromoCodeAppliedLytBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlanPromoCodeAppliedLytBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return (PlanPromoCodeAppliedLytBinding)DataBindingUtil.<PlanPromoCodeAppliedLytBinding>inflate(inflater, R.layout.plan_promo_code_applied_lyt, null, false, bindingComponent);
    }
    public static PlanPromoCodeAppliedLytBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PlanPromoCodeAppliedLytBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (PlanPromoCodeAppliedLytBinding)bind(bindingComponent, view, R.layout.plan_promo_code_applied_lyt);
    }
}
