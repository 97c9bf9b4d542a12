/*
 * Gives typed, non-null access to the seven views of the promo-code entry layout: an apply text,
 * the container, an add icon, a divider, an EditText for the code, a ProgressBar and a result
 * text. The static inflate overloads and bind each hand this layout's id to the data binding
 * library. The library returns the concrete subclass, whose constructor supplies the views stored
 * here. Overloads with no component argument fill in DataBindingUtil's default component.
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class PlanPromoCodeInputLytBinding extends ViewDataBinding {
    @NonNull
    public final TextView applyPromoCode;
    @NonNull
    public final ConstraintLayout planPromoCodeInputLyt;
    @NonNull
    public final AppCompatImageView promoCodeAddIcon;
    @NonNull
    public final View promoCodeDivider;
    @NonNull
    public final EditText promoCodeInput;
    @NonNull
    public final ProgressBar promoCodeLoader;
    @NonNull
    public final TextView promoCodeResult;
    /**
     * Parameters follow the field order, so a subclass must pass views in exactly this sequence.
     * Swapping the two TextView arguments would still compile, but text would then show in the
     * wrong view.
     */
    protected PlanPromoCodeInputLytBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView applyPromoCode, ConstraintLayout planPromoCodeInputLyt, AppCompatImageView promoCodeAddIcon, View promoCodeDivider, EditText promoCodeInput, ProgressBar promoCodeLoader, TextView promoCodeResult) {
        super(bindingComponent, root_, localFieldCount);
        this.applyPromoCode = applyPromoCode;
        this.planPromoCodeInputLyt = planPromoCodeInputLyt;
        this.promoCodeAddIcon = promoCodeAddIcon;
        this.promoCodeDivider = promoCodeDivider;
        this.promoCodeInput = promoCodeInput;
        this.promoCodeLoader = promoCodeLoader;
        this.promoCodeResult = promoCodeResult;
    }
    @NonNull
    public static PlanPromoCodeInputLytBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlanPromoCodeInputLytBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot false, the root only supplies layout parameters,
        // and the caller adds the view later.
        return (PlanPromoCodeInputLytBinding)DataBindingUtil.<PlanPromoCodeInputLytBinding>inflate(inflater, R.layout.plan_promo_code_input_lyt, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PlanPromoCodeInputLytBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlanPromoCodeInputLytBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (PlanPromoCodeInputLytBinding)DataBindingUtil.<PlanPromoCodeInputLytBinding>inflate(inflater, R.layout.plan_promo_code_input_lyt, null, false, bindingComponent);
    }
    public static PlanPromoCodeInputLytBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PlanPromoCodeInputLytBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of this layout. The base bind call looks up or creates the
        // binding for it using the given component.
        return (PlanPromoCodeInputLytBinding)bind(bindingComponent, view, R.layout.plan_promo_code_input_lyt);
    }
}
