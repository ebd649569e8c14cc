/*
 * Gives typed access to the monthly plan screen layout, R.layout.fragment_month_plan. It is built
 * either through inflate, which loads the layout and optionally attaches it, or by calling bind on
 * an existing view. FragmentMonthlyPlanMenuBinding does the latter, passing the view of its
 * included monthlyPlanContainer. bind resolves two included layouts, advantages items and a
 * toolbar, each wrapped in its own binding, plus a price text, a continue button and a question
 * text. All five are required; the first absent id is named in a NullPointerException.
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

public final class FragmentMonthPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the advantages include; its inner views are reached through this object
   * rather than as direct fields.
   */
  @NonNull
  public final AdvantageItensWithoutCommentsBinding advantagesItens;

  @NonNull
  public final TextView checkoutTextViewPriceDescription;

  @NonNull
  public final MaterialButton continueMontlyPlan;

  @NonNull
  public final CheckoutCurvedToolbarLayoutBinding montlyPlanToolbar;

  @NonNull
  public final TextView questTextView;

  private FragmentMonthPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvantageItensWithoutCommentsBinding advantagesItens,
      @NonNull TextView checkoutTextViewPriceDescription,
      @NonNull MaterialButton continueMontlyPlan,
      @NonNull CheckoutCurvedToolbarLayoutBinding montlyPlanToolbar,
      @NonNull TextView questTextView) {
    this.rootView = rootView;
    this.advantagesItens = advantagesItens;
    this.checkoutTextViewPriceDescription = checkoutTextViewPriceDescription;
    this.continueMontlyPlan = continueMontlyPlan;
    this.montlyPlanToolbar = montlyPlanToolbar;
    this.questTextView = questTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand so bind gets the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_month_plan, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.advantagesItens;
      View advantagesItens = ViewBindings.findChildViewById(rootView, id);
      if (advantagesItens == null) {
        break missingId;
      }
      // The advantages include is bound immediately, so any failure inside it comes before the
      // price text is checked.
      AdvantageItensWithoutCommentsBinding binding_advantagesItens = AdvantageItensWithoutCommentsBinding.bind(advantagesItens);

      id = R.id.checkoutTextViewPriceDescription;
      TextView checkoutTextViewPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTextViewPriceDescription == null) {
        break missingId;
      }

      id = R.id.continueMontlyPlan;
      MaterialButton continueMontlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (continueMontlyPlan == null) {
        break missingId;
      }

      id = R.id.montlyPlanToolbar;
      View montlyPlanToolbar = ViewBindings.findChildViewById(rootView, id);
      if (montlyPlanToolbar == null) {
        break missingId;
      }
      // Second nested binding; by this point the advantages include, price text and button have
      // all been found.
      CheckoutCurvedToolbarLayoutBinding binding_montlyPlanToolbar = CheckoutCurvedToolbarLayoutBinding.bind(montlyPlanToolbar);

      id = R.id.questTextView;
      TextView questTextView = ViewBindings.findChildViewById(rootView, id);
      if (questTextView == null) {
        break missingId;
      }

      // All children were found; a root that is not a ConstraintLayout still throws
      // ClassCastException here.
      return new FragmentMonthPlanBinding((ConstraintLayout) rootView, binding_advantagesItens,
          checkoutTextViewPriceDescription, continueMontlyPlan, binding_montlyPlanToolbar,
          questTextView);
    }
    // id is the one that was missing, e.g. montlyPlanToolbar when the advantages, price and button
    // views exist but the toolbar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
