/*
 * Binds the second option card layout to typed references. inflate builds the tree from
 * R.layout.card_second_option, optionally attaches it, and calls bind. bind looks up five
 * TextViews in a fixed order and takes layoutCardAnnual from the root itself. It returns the
 * holder only when every lookup succeeds, and otherwise throws with the name of the first id that
 * was not found.
 */
package br.com.torlerel.feature_checkout_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_checkout_v2.R;

public final class CardSecondOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView annualPriceMonthly;

  @NonNull
  public final TextView annualTotalPrice;

  @NonNull
  public final TextView annualTotalPriceWithDiscount;

  /**
   * The same object as the root: bind fills it by casting rootView, not by searching for an id.
   */
  @NonNull
  public final ConstraintLayout layoutCardAnnual;

  @NonNull
  public final TextView periodCardTwo;

  @NonNull
  public final TextView textFreeDays;

  /**
   * Private, so instances exist only after bind has found all five text views; no field is null.
   */
  private CardSecondOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView annualPriceMonthly, @NonNull TextView annualTotalPrice,
      @NonNull TextView annualTotalPriceWithDiscount,
      @NonNull ConstraintLayout layoutCardAnnual, @NonNull TextView periodCardTwo,
      @NonNull TextView textFreeDays) {
    this.rootView = rootView;
    this.annualPriceMonthly = annualPriceMonthly;
    this.annualTotalPrice = annualTotalPrice;
    this.annualTotalPriceWithDiscount = annualTotalPriceWithDiscount;
    this.layoutCardAnnual = layoutCardAnnual;
    this.periodCardTwo = periodCardTwo;
    this.textFreeDays = textFreeDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSecondOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSecondOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_second_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSecondOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id holds the id being searched for, so a break leaves it on the missing one, which the
    // message after the block reports.
    missingId: {
      id = R.id.annualPriceMonthly;
      TextView annualPriceMonthly = ViewBindings.findChildViewById(rootView, id);
      if (annualPriceMonthly == null) {
        break missingId;
      }

      id = R.id.annualTotalPrice;
      TextView annualTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (annualTotalPrice == null) {
        break missingId;
      }

      id = R.id.annualTotalPriceWithDiscount;
      TextView annualTotalPriceWithDiscount = ViewBindings.findChildViewById(rootView, id);
      if (annualTotalPriceWithDiscount == null) {
        break missingId;
      }

      // This cast sits between the lookups. With a root that is not a ConstraintLayout, the first
      // three lookups still run, and if any of them fails, a missing-id exception is thrown before
      // the cast is reached. Only when all three succeed does the cast throw ClassCastException.
      ConstraintLayout layoutCardAnnual = (ConstraintLayout) rootView;

      id = R.id.periodCardTwo;
      TextView periodCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (periodCardTwo == null) {
        break missingId;
      }

      id = R.id.textFreeDays;
      TextView textFreeDays = ViewBindings.findChildViewById(rootView, id);
      if (textFreeDays == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter; it is the same object as layoutCardAnnual.
      return new CardSecondOptionBinding((ConstraintLayout) rootView, annualPriceMonthly,
          annualTotalPrice, annualTotalPriceWithDiscount, layoutCardAnnual, periodCardTwo,
          textFreeDays);
    }
    // For example, with annualTotalPrice missing, the break leaves id on that lookup and the
    // message ends in id/annualTotalPrice. textFreeDays and the others after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
