/*
 * Wraps the telephone-number checkout layout with typed references to five views and a nested
 * binding for the curved toolbar inside it. The inflate overloads build the view tree and pass its
 * root to bind, which looks up each id in order and throws, naming the resource, at the first one
 * missing. The toolbar is wrapped by CheckoutCurvedToolbarLayoutBinding, so its inner views are
 * reached through telephoneToolbar rather than through fields here. Instances come only from bind,
 * so all fields are set once and never null.
 */
package br.com.torlerel.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.checkout.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tfcporciuncula.phonemoji.PhonemojiTextInputEditText;

public final class FragmentTelephoneNumberBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind's cast requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cannotpayQuestTextView;

  @NonNull
  public final TextView cannotpaySkip;

  @NonNull
  public final TextInputLayout cardTelephone;

  @NonNull
  public final PhonemojiTextInputEditText phonemojiTextInputEditText;

  @NonNull
  public final MaterialButton telephoneContinueButton;

  /**
   * Built from the view found under R.id.telephoneToolbar; the same binding class also wraps the
   * toolbar of the thanks-for-sharing layout.
   */
  @NonNull
  public final CheckoutCurvedToolbarLayoutBinding telephoneToolbar;

  private FragmentTelephoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cannotpayQuestTextView, @NonNull TextView cannotpaySkip,
      @NonNull TextInputLayout cardTelephone,
      @NonNull PhonemojiTextInputEditText phonemojiTextInputEditText,
      @NonNull MaterialButton telephoneContinueButton,
      @NonNull CheckoutCurvedToolbarLayoutBinding telephoneToolbar) {
    this.rootView = rootView;
    this.cannotpayQuestTextView = cannotpayQuestTextView;
    this.cannotpaySkip = cannotpaySkip;
    this.cardTelephone = cardTelephone;
    this.phonemojiTextInputEditText = phonemojiTextInputEditText;
    this.telephoneContinueButton = telephoneContinueButton;
    this.telephoneToolbar = telephoneToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelephoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelephoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView below, so the
    // inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_telephone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelephoneNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup so that a break leaves it holding the missing view's id;
    // for example, if only phonemojiTextInputEditText is absent, the first three lookups succeed,
    // the fourth breaks, and the message names that id.
    missingId: {
      id = R.id.cannotpayQuestTextView;
      TextView cannotpayQuestTextView = ViewBindings.findChildViewById(rootView, id);
      if (cannotpayQuestTextView == null) {
        break missingId;
      }

      id = R.id.cannotpaySkip;
      TextView cannotpaySkip = ViewBindings.findChildViewById(rootView, id);
      if (cannotpaySkip == null) {
        break missingId;
      }

      id = R.id.cardTelephone;
      TextInputLayout cardTelephone = ViewBindings.findChildViewById(rootView, id);
      if (cardTelephone == null) {
        break missingId;
      }

      id = R.id.phonemojiTextInputEditText;
      PhonemojiTextInputEditText phonemojiTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (phonemojiTextInputEditText == null) {
        break missingId;
      }

      id = R.id.telephoneContinueButton;
      MaterialButton telephoneContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (telephoneContinueButton == null) {
        break missingId;
      }

      id = R.id.telephoneToolbar;
      // Found as a plain View because it is only handed to the nested bind on the next line.
      View telephoneToolbar = ViewBindings.findChildViewById(rootView, id);
      if (telephoneToolbar == null) {
        break missingId;
      }
      CheckoutCurvedToolbarLayoutBinding binding_telephoneToolbar = CheckoutCurvedToolbarLayoutBinding.bind(telephoneToolbar);

      // Reached only after all six lookups succeed; the cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentTelephoneNumberBinding((ConstraintLayout) rootView,
          cannotpayQuestTextView, cannotpaySkip, cardTelephone, phonemojiTextInputEditText,
          telephoneContinueButton, binding_telephoneToolbar);
    }
    // getResourceName gives the full package:id/entry name, which identifies the view in the
    // exception message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
