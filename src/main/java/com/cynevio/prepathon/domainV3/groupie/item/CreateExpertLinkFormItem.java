/*
 * Renders a form row whose name and phone inputs gate an invite button, and whose click hands the
 * phone text, the selected country code and an optional email to the ClickManager. On bind,
 * text-change streams of the two inputs are combined so that the button is enabled only while both
 * hold non-blank text. That subscription is kept in a composite that unbind clears. Once a request
 * starts, the loader shows and the button is disabled until a bind with a payload delivers an
 * error string, which hides the loader, re-enables the button and shows the message.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.view.View;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.CreateExpertInviteLinkFormItemBinding;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class CreateExpertLinkFormItem extends Item<CreateExpertInviteLinkFormItemBinding> {

  private ClickManager clickManager;
  private Observable<CharSequence> _inputNameObservable;
  private Observable<CharSequence> _inputPhoneNoObservable;
  private Observable<Boolean> _name_and_phone_no_combo;

  private CompositeSubscription compositeSubscription = new CompositeSubscription();

  public CreateExpertLinkFormItem(ClickManager clickManager) {
    this.clickManager = clickManager;
  }

  @Override
  public void bind(CreateExpertInviteLinkFormItemBinding viewBinding, int position) {
    // skip(1) drops the value RxTextView emits right on subscribe, so the button state is not
    // touched until the user edits. combineLatest then also waits until both fields have changed
    // at least once.
    _inputNameObservable = RxTextView.textChanges(viewBinding.expertNameInputText).skip(1);
    _inputPhoneNoObservable = RxTextView.textChanges(viewBinding.expertPhoneNoInputText).skip(1);

    // Text is trimmed before the check, so ("Ann", "  ") yields false and the button is disabled.
    _name_and_phone_no_combo = Observable.combineLatest(_inputNameObservable, _inputPhoneNoObservable, (name_inputSequence, phone_no_inputSequence) -> {
      if (name_inputSequence != null
          && !name_inputSequence.toString().trim().isEmpty()
          && phone_no_inputSequence != null
          && !phone_no_inputSequence.toString().trim().isEmpty()) {
        return true;
      } else {
        return false;
      }
    });

    // Every bind adds a new subscription to the composite; clearing it in unbind stops an old
    // binding from driving a view that has since been reused.
    compositeSubscription.add(_name_and_phone_no_combo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    isValid -> {
                      if(isValid){
                        enableCreateInviteButton(viewBinding);
                      }else{
                        disableCreateInviteButton(viewBinding);
                      }
                    },
                    e -> {
                      Timber.d("Error listening to name and phone no combo observable " + e.getLocalizedMessage());
                    }
            ));

    // With an empty email, the request goes out only if the name or the phone has text, and it
    // passes null as the email; otherwise the typed email is sent. The name text itself is never
    // passed on.
    viewBinding.createInviteButton.setOnClickListener(v -> {
      if (viewBinding.emailInputText.getText().toString().isEmpty()){
        if (!viewBinding.expertNameInputText.getText().toString().isEmpty() || !viewBinding.expertPhoneNoInputText.getText().toString().isEmpty()) {
          //only name and no
          viewBinding.loader.setVisibility(View.VISIBLE);
          // Disabling at once blocks repeat taps while the request is pending, and it also hides
          // any earlier error text.
          disableCreateInviteButton(viewBinding);
          clickManager.generateExpertLink(viewBinding.expertPhoneNoInputText.getText().toString(), viewBinding.ccp.getSelectedCountryCode(), null);
        }
      } else{
        viewBinding.loader.setVisibility(View.VISIBLE);
        disableCreateInviteButton(viewBinding);
        clickManager.generateExpertLink(viewBinding.expertPhoneNoInputText.getText().toString(), viewBinding.ccp.getSelectedCountryCode(),viewBinding.emailInputText.getText().toString());
      }
    });
  }

  @Override
  public void bind(CreateExpertInviteLinkFormItemBinding viewBinding, int position, List<Object> payloads) {
    // Empty or null payloads fall back to a full bind through the superclass. Otherwise the first
    // payload must be a String, which is shown as the error message.
    if (payloads == null || payloads.isEmpty()) {
      super.bind(viewBinding, position, payloads);
    } else {
      String apiError = (String) payloads.get(0);
      viewBinding.loader.setVisibility(View.GONE);
      enableCreateInviteButton(viewBinding);
      viewBinding.apiErrorText.setVisibility(View.VISIBLE);
      viewBinding.apiErrorText.setText(apiError);
    }
  }

  @Override public void unbind(ViewHolder<CreateExpertInviteLinkFormItemBinding> holder) {
    super.unbind(holder);

    if (compositeSubscription != null) {
      // clear() keeps the composite usable when the item is bound again
      compositeSubscription.clear();
    }
  }

  private void enableCreateInviteButton(CreateExpertInviteLinkFormItemBinding viewBinding) {
    viewBinding.createInviteButton.setAlpha(1f);
    viewBinding.createInviteButton.setEnabled(true);
  }

  private void disableCreateInviteButton(CreateExpertInviteLinkFormItemBinding viewBinding) {
    viewBinding.createInviteButton.setAlpha(0.4f);
    viewBinding.createInviteButton.setEnabled(false);
    viewBinding.apiErrorText.setVisibility(View.GONE);
  }

  @Override public int getLayout() {
    return R.layout.create_expert_invite_link_form_item;
  }

  /**
   * Receives the raw phone text, the country code picker's selected code, and the email, which is
   * null when the email field was empty.
   */
  public interface ClickManager{
    void generateExpertLink(String phoneNo, String countryCode, String email);
  }
}
