/*
 * Gives typed access to the views of the payment-options screen layout,
 * R.layout.fragment_cannotpay. inflate loads the layout, optionally attaches it, and passes the
 * root to bind. bind resolves nine required children: a continue button, a question text, six
 * option TextViews and an included toolbar wrapped as a CheckoutCurvedToolbarLayoutBinding.
 * Construction succeeds only when all nine are present; the first absent one ends the lookup and
 * is reported by resource name in a NullPointerException.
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

public final class FragmentCannotpayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cannotpayContinue;

  @NonNull
  public final TextView cannotpayQuestTextView;

  @NonNull
  public final CheckoutCurvedToolbarLayoutBinding cannotpayToolbar;

  /**
   * The six option fields are independent views; nothing in this class groups them or relates one
   * to another.
   */
  @NonNull
  public final TextView checkoutCannotpayOptionFive;

  @NonNull
  public final TextView checkoutCannotpayOptionFour;

  @NonNull
  public final TextView checkoutCannotpayOptionOne;

  @NonNull
  public final TextView checkoutCannotpayOptionSix;

  @NonNull
  public final TextView checkoutCannotpayOptionThree;

  @NonNull
  public final TextView checkoutCannotpayOptionTwo;

  private FragmentCannotpayBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cannotpayContinue, @NonNull TextView cannotpayQuestTextView,
      @NonNull CheckoutCurvedToolbarLayoutBinding cannotpayToolbar,
      @NonNull TextView checkoutCannotpayOptionFive, @NonNull TextView checkoutCannotpayOptionFour,
      @NonNull TextView checkoutCannotpayOptionOne, @NonNull TextView checkoutCannotpayOptionSix,
      @NonNull TextView checkoutCannotpayOptionThree, @NonNull TextView checkoutCannotpayOptionTwo) {
    this.rootView = rootView;
    this.cannotpayContinue = cannotpayContinue;
    this.cannotpayQuestTextView = cannotpayQuestTextView;
    this.cannotpayToolbar = cannotpayToolbar;
    this.checkoutCannotpayOptionFive = checkoutCannotpayOptionFive;
    this.checkoutCannotpayOptionFour = checkoutCannotpayOptionFour;
    this.checkoutCannotpayOptionOne = checkoutCannotpayOptionOne;
    this.checkoutCannotpayOptionSix = checkoutCannotpayOptionSix;
    this.checkoutCannotpayOptionThree = checkoutCannotpayOptionThree;
    this.checkoutCannotpayOptionTwo = checkoutCannotpayOptionTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCannotpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCannotpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent; the
    // parent still supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_cannotpay, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCannotpayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cannotpayContinue;
      // Children are checked in a fixed order: button, question text, toolbar, then options Five,
      // Four, One, Six, Three, Two, which is not their numeric order.
      MaterialButton cannotpayContinue = ViewBindings.findChildViewById(rootView, id);
      if (cannotpayContinue == null) {
        break missingId;
      }

      id = R.id.cannotpayQuestTextView;
      TextView cannotpayQuestTextView = ViewBindings.findChildViewById(rootView, id);
      if (cannotpayQuestTextView == null) {
        break missingId;
      }

      id = R.id.cannotpayToolbar;
      View cannotpayToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cannotpayToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped in its own binding right away, so any failure there surfaces before
      // the option views are looked up.
      CheckoutCurvedToolbarLayoutBinding binding_cannotpayToolbar = CheckoutCurvedToolbarLayoutBinding.bind(cannotpayToolbar);

      // Because Five and Four are checked before One, a layout missing both Two and Four reports
      // Four.
      id = R.id.checkoutCannotpayOptionFive;
      TextView checkoutCannotpayOptionFive = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCannotpayOptionFive == null) {
        break missingId;
      }

      id = R.id.checkoutCannotpayOptionFour;
      TextView checkoutCannotpayOptionFour = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCannotpayOptionFour == null) {
        break missingId;
      }

      id = R.id.checkoutCannotpayOptionOne;
      TextView checkoutCannotpayOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCannotpayOptionOne == null) {
        break missingId;
      }

      id = R.id.checkoutCannotpayOptionSix;
      TextView checkoutCannotpayOptionSix = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCannotpayOptionSix == null) {
        break missingId;
      }

      id = R.id.checkoutCannotpayOptionThree;
      TextView checkoutCannotpayOptionThree = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCannotpayOptionThree == null) {
        break missingId;
      }

      id = R.id.checkoutCannotpayOptionTwo;
      TextView checkoutCannotpayOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCannotpayOptionTwo == null) {
        break missingId;
      }

      // All nine lookups succeeded; a root that is not a ConstraintLayout still fails here with
      // ClassCastException.
      return new FragmentCannotpayBinding((ConstraintLayout) rootView, cannotpayContinue,
          cannotpayQuestTextView, binding_cannotpayToolbar, checkoutCannotpayOptionFive,
          checkoutCannotpayOptionFour, checkoutCannotpayOptionOne, checkoutCannotpayOptionSix,
          checkoutCannotpayOptionThree, checkoutCannotpayOptionTwo);
    }
    // id holds the last id tried, which is exactly the one that was missing; the message gives it
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
