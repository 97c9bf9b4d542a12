/*
 * Gives callers typed access to the seven views of the create_expert_invite_link_form_item layout:
 * an error text, a country code picker, a button, three text inputs and a progress bar. The
 * inflate overloads build a new view tree through DataBindingUtil, and the bind overloads wrap a
 * tree that is already inflated. Both paths end in a subclass such as
 * CreateExpertInviteLinkFormItemBindingImpl, whose constructor fills these final fields once, so
 * callers read the views without looking them up by id.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.hbb20.CountryCodePicker;

import com.cynevio.prepathon.R;

/**
 * Views of create_expert_invite_link_form_item that its callers reach.
 */
public abstract class CreateExpertInviteLinkFormItemBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor, so it refers to the same view for
   * the life of the binding.
   */
  @NonNull
  public final TextView apiErrorText;

  /**
   * The type comes from the com.hbb20 library, so the layout must keep that widget at this id for
   * the subclass cast to succeed.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final Button createInviteButton;

  @NonNull
  public final EditText emailInputText;

  @NonNull
  public final EditText expertNameInputText;

  @NonNull
  public final EditText expertPhoneNoInputText;

  @NonNull
  public final ProgressBar loader;

  /**
   * The view arguments arrive already cast from the subclass's bindings array. localFieldCount
   * sizes ViewDataBinding's table of observed fields, and the subclass passes 0.
   */
  protected CreateExpertInviteLinkFormItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView apiErrorText, CountryCodePicker ccp, Button createInviteButton, EditText emailInputText, EditText expertNameInputText, EditText expertPhoneNoInputText, ProgressBar loader) {
    super(bindingComponent, root_, localFieldCount);
    this.apiErrorText = apiErrorText;
    this.ccp = ccp;
    this.createInviteButton = createInviteButton;
    this.emailInputText = emailInputText;
    this.expertNameInputText = expertNameInputText;
    this.expertPhoneNoInputText = expertPhoneNoInputText;
    this.loader = loader;
  }

  @NonNull
  public static CreateExpertInviteLinkFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default DataBindingComponent, so every overload ends in one of the two
    // DataBindingUtil.inflate calls.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateExpertInviteLinkFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the new tree is added to root. The cast holds because
    // DataBindingUtil creates the binding class registered for this layout id.
    return (CreateExpertInviteLinkFormItemBinding)DataBindingUtil.<CreateExpertInviteLinkFormItemBinding>inflate(inflater, R.layout.create_expert_invite_link_form_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CreateExpertInviteLinkFormItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateExpertInviteLinkFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and false, the root's layout parameters are not resolved against any
    // container until the view is added to one.
    return (CreateExpertInviteLinkFormItemBinding)DataBindingUtil.<CreateExpertInviteLinkFormItemBinding>inflate(inflater, R.layout.create_expert_invite_link_form_item, null, false, bindingComponent);
  }

  /**
   * Wraps an existing view instead of inflating a new one, using the default component.
   */
  public static CreateExpertInviteLinkFormItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CreateExpertInviteLinkFormItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a create_expert_invite_link_form_item layout.
    return (CreateExpertInviteLinkFormItemBinding)bind(bindingComponent, view, R.layout.create_expert_invite_link_form_item);
  }
}
