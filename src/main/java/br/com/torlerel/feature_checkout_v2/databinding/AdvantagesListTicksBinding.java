/*
 * Binds the advantages list layout to typed references. inflate builds the view tree from
 * R.layout.advantages_list_ticks, optionally adds it to a parent, then calls bind. bind checks
 * each required child in a fixed order and builds one immutable holder. It fails with an exception
 * naming the first id it cannot find, so a binding either has every view or does not exist. The
 * root itself doubles as dialogLayout.
 */
package br.com.torlerel.feature_checkout_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_checkout_v2.R;

/**
 * Holds 32 view references plus the root. Each is set once in the constructor and never
 * reassigned, so a binding stays tied to the view tree it was bound to.
 */
public final class AdvantagesListTicksBinding implements ViewBinding {
  /**
   * Same object as dialogLayout, because bind passes the root view into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root to fill it. It therefore has no missing-view check,
   * and fails only with a ClassCastException when the root is not a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind. The same holds for
   * divider2 through divider6.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final TextView gratis;

  @NonNull
  public final ImageView grayRectangle;

  /**
   * Guidelines are checked like any other child, so a layout without one makes bind throw even
   * though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView icCheckFive;

  @NonNull
  public final ImageView icCheckFive2;

  @NonNull
  public final ImageView icCheckFour;

  @NonNull
  public final ImageView icCheckOne;

  @NonNull
  public final ImageView icCheckOne2;

  @NonNull
  public final ImageView icCheckOne3;

  @NonNull
  public final ImageView icCheckOne4;

  @NonNull
  public final ImageView icCheckOne5;

  @NonNull
  public final ImageView icCheckOne6;

  @NonNull
  public final ImageView icCheckOne7;

  @NonNull
  public final ImageView icCheckThree;

  @NonNull
  public final ImageView icCheckTwo;

  @NonNull
  public final TextView premium;

  @NonNull
  public final TextView textOption1;

  @NonNull
  public final TextView textOption3;

  @NonNull
  public final TextView textOption4;

  @NonNull
  public final TextView textOption5;

  @NonNull
  public final TextView textOption6;

  @NonNull
  public final TextView textOption7;

  @NonNull
  public final ImageView yellowShape;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, and no field ends
   * up null. The argument order must match the parameter list: two same-typed views passed in
   * swapped order would compile and silently trade places.
   */
  private AdvantagesListTicksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull TextView gratis, @NonNull ImageView grayRectangle,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull ImageView icCheckFive,
      @NonNull ImageView icCheckFive2, @NonNull ImageView icCheckFour,
      @NonNull ImageView icCheckOne, @NonNull ImageView icCheckOne2,
      @NonNull ImageView icCheckOne3, @NonNull ImageView icCheckOne4,
      @NonNull ImageView icCheckOne5, @NonNull ImageView icCheckOne6,
      @NonNull ImageView icCheckOne7, @NonNull ImageView icCheckThree,
      @NonNull ImageView icCheckTwo, @NonNull TextView premium, @NonNull TextView textOption1,
      @NonNull TextView textOption3, @NonNull TextView textOption4, @NonNull TextView textOption5,
      @NonNull TextView textOption6, @NonNull TextView textOption7,
      @NonNull ImageView yellowShape) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.gratis = gratis;
    this.grayRectangle = grayRectangle;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.icCheckFive = icCheckFive;
    this.icCheckFive2 = icCheckFive2;
    this.icCheckFour = icCheckFour;
    this.icCheckOne = icCheckOne;
    this.icCheckOne2 = icCheckOne2;
    this.icCheckOne3 = icCheckOne3;
    this.icCheckOne4 = icCheckOne4;
    this.icCheckOne5 = icCheckOne5;
    this.icCheckOne6 = icCheckOne6;
    this.icCheckOne7 = icCheckOne7;
    this.icCheckThree = icCheckThree;
    this.icCheckTwo = icCheckTwo;
    this.premium = premium;
    this.textOption1 = textOption1;
    this.textOption3 = textOption3;
    this.textOption4 = textOption4;
    this.textOption5 = textOption5;
    this.textOption6 = textOption6;
    this.textOption7 = textOption7;
    this.yellowShape = yellowShape;
  }

  /**
   * Returns the root that inflate created or bind received; this is the view callers add to a
   * window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvantagesListTicksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvantagesListTicksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build layout params and the
    // addView below does the attaching. With attachToParent true, parent must therefore be
    // non-null.
    View root = inflater.inflate(R.layout.advantages_list_ticks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the addView, so if a view is missing, the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static AdvantagesListTicksBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id always holds the id of the lookup last attempted, and after a break it is the one
    // reported below. Lookups run in a fixed order, so with several views missing only the first
    // is named: for example, divider1 is reported before gratis.
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException rather than with a missing-id message.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.gratis;
      // The lookup's result is assigned straight to the declared type. If a view of another class
      // carries this id, the assignment throws ClassCastException rather than taking the
      // missing-view path.
      TextView gratis = ViewBindings.findChildViewById(rootView, id);
      if (gratis == null) {
        break missingId;
      }

      // The resource id is gray_rectangle while the field is grayRectangle; the two are linked
      // only by this line. yellow_shape below works the same way.
      id = R.id.gray_rectangle;
      ImageView grayRectangle = ViewBindings.findChildViewById(rootView, id);
      if (grayRectangle == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.icCheckFive;
      ImageView icCheckFive = ViewBindings.findChildViewById(rootView, id);
      if (icCheckFive == null) {
        break missingId;
      }

      id = R.id.icCheckFive2;
      ImageView icCheckFive2 = ViewBindings.findChildViewById(rootView, id);
      if (icCheckFive2 == null) {
        break missingId;
      }

      id = R.id.icCheckFour;
      ImageView icCheckFour = ViewBindings.findChildViewById(rootView, id);
      if (icCheckFour == null) {
        break missingId;
      }

      id = R.id.icCheckOne;
      ImageView icCheckOne = ViewBindings.findChildViewById(rootView, id);
      if (icCheckOne == null) {
        break missingId;
      }

      id = R.id.icCheckOne2;
      ImageView icCheckOne2 = ViewBindings.findChildViewById(rootView, id);
      if (icCheckOne2 == null) {
        break missingId;
      }

      id = R.id.icCheckOne3;
      ImageView icCheckOne3 = ViewBindings.findChildViewById(rootView, id);
      if (icCheckOne3 == null) {
        break missingId;
      }

      id = R.id.icCheckOne4;
      ImageView icCheckOne4 = ViewBindings.findChildViewById(rootView, id);
      if (icCheckOne4 == null) {
        break missingId;
      }

      id = R.id.icCheckOne5;
      ImageView icCheckOne5 = ViewBindings.findChildViewById(rootView, id);
      if (icCheckOne5 == null) {
        break missingId;
      }

      id = R.id.icCheckOne6;
      ImageView icCheckOne6 = ViewBindings.findChildViewById(rootView, id);
      if (icCheckOne6 == null) {
        break missingId;
      }

      id = R.id.icCheckOne7;
      ImageView icCheckOne7 = ViewBindings.findChildViewById(rootView, id);
      if (icCheckOne7 == null) {
        break missingId;
      }

      id = R.id.icCheckThree;
      ImageView icCheckThree = ViewBindings.findChildViewById(rootView, id);
      if (icCheckThree == null) {
        break missingId;
      }

      id = R.id.icCheckTwo;
      ImageView icCheckTwo = ViewBindings.findChildViewById(rootView, id);
      if (icCheckTwo == null) {
        break missingId;
      }

      id = R.id.premium;
      TextView premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.textOption1;
      TextView textOption1 = ViewBindings.findChildViewById(rootView, id);
      if (textOption1 == null) {
        break missingId;
      }

      id = R.id.textOption3;
      TextView textOption3 = ViewBindings.findChildViewById(rootView, id);
      if (textOption3 == null) {
        break missingId;
      }

      id = R.id.textOption4;
      TextView textOption4 = ViewBindings.findChildViewById(rootView, id);
      if (textOption4 == null) {
        break missingId;
      }

      id = R.id.textOption5;
      TextView textOption5 = ViewBindings.findChildViewById(rootView, id);
      if (textOption5 == null) {
        break missingId;
      }

      id = R.id.textOption6;
      TextView textOption6 = ViewBindings.findChildViewById(rootView, id);
      if (textOption6 == null) {
        break missingId;
      }

      id = R.id.textOption7;
      TextView textOption7 = ViewBindings.findChildViewById(rootView, id);
      if (textOption7 == null) {
        break missingId;
      }

      id = R.id.yellow_shape;
      ImageView yellowShape = ViewBindings.findChildViewById(rootView, id);
      if (yellowShape == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter; it is the same object already held as
      // dialogLayout.
      return new AdvantagesListTicksBinding((ConstraintLayout) rootView, dialogLayout, divider1,
          divider2, divider3, divider4, divider5, divider6, gratis, grayRectangle, guidelineLeft,
          guidelineRight, guidelineTop, icCheckFive, icCheckFive2, icCheckFour, icCheckOne,
          icCheckOne2, icCheckOne3, icCheckOne4, icCheckOne5, icCheckOne6, icCheckOne7,
          icCheckThree, icCheckTwo, premium, textOption1, textOption3, textOption4, textOption5,
          textOption6, textOption7, yellowShape);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing divider3 gives a message ending in id/divider3.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
