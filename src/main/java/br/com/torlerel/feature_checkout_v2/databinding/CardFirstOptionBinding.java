/*
 * Binds the first option card layout to typed references. inflate builds the tree from
 * R.layout.card_first_option and passes it to bind. bind reuses the root as layoutCardMonthly,
 * then requires the monthlyPrice and periodCardOne children. Either lookup failing throws with
 * that view's resource name instead of returning a binding.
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

public final class CardFirstOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCardMonthly;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView periodCardOne;

  private CardFirstOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutCardMonthly, @NonNull TextView monthlyPrice,
      @NonNull TextView periodCardOne) {
    this.rootView = rootView;
    this.layoutCardMonthly = layoutCardMonthly;
    this.monthlyPrice = monthlyPrice;
    this.periodCardOne = periodCardOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFirstOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFirstOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and attaching is done by the addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_first_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFirstOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // The root is taken by cast, not by id lookup, so layoutCardMonthly and the root are one
      // object. A root of another type fails here with ClassCastException before either lookup
      // runs.
      ConstraintLayout layoutCardMonthly = (ConstraintLayout) rootView;

      id = R.id.monthlyPrice;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.periodCardOne;
      TextView periodCardOne = ViewBindings.findChildViewById(rootView, id);
      if (periodCardOne == null) {
        break missingId;
      }

      return new CardFirstOptionBinding((ConstraintLayout) rootView, layoutCardMonthly,
          monthlyPrice, periodCardOne);
    }
    // Reached only after a break; id then names the missing view. If monthlyPrice is absent, the
    // message names id/monthlyPrice and periodCardOne is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
