/*
 * Gives typed access to the views of the bottom_sheet_monthly_plans layout: ten TextViews and two
 * card ConstraintLayouts found inside the root, plus the root itself. inflate builds the tree and
 * passes its root to bind. bind finds the twelve child views by id, takes the root itself as
 * planosLayout, and creates the instance through the private constructor. Field names are
 * camelCase while some ids use underscores, such as bottom_sheet_back for bottomSheetBack.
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

public final class BottomSheetMonthlyPlansBinding implements ViewBinding {
  /**
   * Same object as planosLayout: bind passes the root, cast to ConstraintLayout, for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView annualPriceMonthlyTextView;

  @NonNull
  public final TextView annualTotalPriceTextView;

  @NonNull
  public final TextView annualTotalPriceWithDiscountTextView;

  @NonNull
  public final TextView bottomSheetBack;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final ConstraintLayout layoutCardAnnual;

  @NonNull
  public final ConstraintLayout layoutCardMonthly;

  @NonNull
  public final TextView monthlyPriceTextView;

  @NonNull
  public final TextView periodCardOne;

  @NonNull
  public final TextView periodCardTwo;

  /**
   * Not a looked-up child: bind assigns the root here, so it holds the same reference as rootView.
   */
  @NonNull
  public final ConstraintLayout planosLayout;

  @NonNull
  public final TextView textFreeDays;

  @NonNull
  public final TextView textGooglePlayCancel;

  /**
   * Only bind calls this, after every child lookup is non-null. planosLayout needs no check since
   * it is the root.
   */
  private BottomSheetMonthlyPlansBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView annualPriceMonthlyTextView, @NonNull TextView annualTotalPriceTextView,
      @NonNull TextView annualTotalPriceWithDiscountTextView, @NonNull TextView bottomSheetBack,
      @NonNull TextView bottomSheetTitle, @NonNull ConstraintLayout layoutCardAnnual,
      @NonNull ConstraintLayout layoutCardMonthly, @NonNull TextView monthlyPriceTextView,
      @NonNull TextView periodCardOne, @NonNull TextView periodCardTwo,
      @NonNull ConstraintLayout planosLayout, @NonNull TextView textFreeDays,
      @NonNull TextView textGooglePlayCancel) {
    this.rootView = rootView;
    this.annualPriceMonthlyTextView = annualPriceMonthlyTextView;
    this.annualTotalPriceTextView = annualTotalPriceTextView;
    this.annualTotalPriceWithDiscountTextView = annualTotalPriceWithDiscountTextView;
    this.bottomSheetBack = bottomSheetBack;
    this.bottomSheetTitle = bottomSheetTitle;
    this.layoutCardAnnual = layoutCardAnnual;
    this.layoutCardMonthly = layoutCardMonthly;
    this.monthlyPriceTextView = monthlyPriceTextView;
    this.periodCardOne = periodCardOne;
    this.periodCardTwo = periodCardTwo;
    this.planosLayout = planosLayout;
    this.textFreeDays = textFreeDays;
    this.textGooglePlayCancel = textGooglePlayCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMonthlyPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller receives an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMonthlyPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent. A given
    // parent still lends its layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_monthly_plans, parent, false);
    if (attachToParent) {
      // Attaching is done here instead of by the inflater; a true flag with a null parent fails at
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMonthlyPlansBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run top to bottom. If both periodCardTwo and textGooglePlayCancel are missing, the
    // block exits at periodCardTwo, and that id is the one reported.
    missingId: {
      id = R.id.annualPriceMonthlyTextView;
      TextView annualPriceMonthlyTextView = ViewBindings.findChildViewById(rootView, id);
      if (annualPriceMonthlyTextView == null) {
        break missingId;
      }

      id = R.id.annualTotalPriceTextView;
      TextView annualTotalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (annualTotalPriceTextView == null) {
        break missingId;
      }

      id = R.id.annualTotalPriceWithDiscountTextView;
      TextView annualTotalPriceWithDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (annualTotalPriceWithDiscountTextView == null) {
        break missingId;
      }

      // The id uses underscores while the field is camelCase, so a failure here reports
      // bottom_sheet_back, not bottomSheetBack.
      id = R.id.bottom_sheet_back;
      TextView bottomSheetBack = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBack == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.layoutCardAnnual;
      ConstraintLayout layoutCardAnnual = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardAnnual == null) {
        break missingId;
      }

      id = R.id.layoutCardMonthly;
      ConstraintLayout layoutCardMonthly = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardMonthly == null) {
        break missingId;
      }

      id = R.id.monthlyPriceTextView;
      TextView monthlyPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceTextView == null) {
        break missingId;
      }

      id = R.id.periodCardOne;
      TextView periodCardOne = ViewBindings.findChildViewById(rootView, id);
      if (periodCardOne == null) {
        break missingId;
      }

      id = R.id.periodCardTwo;
      TextView periodCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (periodCardTwo == null) {
        break missingId;
      }

      // planosLayout is the root view, so it is cast rather than looked up. It has no null check
      // and leaves id unchanged. A root of another type throws ClassCastException here.
      ConstraintLayout planosLayout = (ConstraintLayout) rootView;

      id = R.id.textFreeDays;
      TextView textFreeDays = ViewBindings.findChildViewById(rootView, id);
      if (textFreeDays == null) {
        break missingId;
      }

      id = R.id.textGooglePlayCancel;
      TextView textGooglePlayCancel = ViewBindings.findChildViewById(rootView, id);
      if (textGooglePlayCancel == null) {
        break missingId;
      }

      return new BottomSheetMonthlyPlansBinding((ConstraintLayout) rootView,
          annualPriceMonthlyTextView, annualTotalPriceTextView, annualTotalPriceWithDiscountTextView,
          bottomSheetBack, bottomSheetTitle, layoutCardAnnual, layoutCardMonthly,
          monthlyPriceTextView, periodCardOne, periodCardTwo, planosLayout, textFreeDays,
          textGooglePlayCancel);
    }
    // Builds the message from the id left by the failed check, for example one ending in
    // id/textFreeDays when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
