/*
 * Binds the views of the premium benefits dialog layout to typed fields, so callers can reach each
 * widget without looking it up themselves. Callers get an instance from inflate, which inflates
 * the layout and passes its root to bind, or they call bind directly on a root they inflated
 * earlier. bind looks up all twenty-two child views in a fixed order and builds the binding only
 * after every one is found, so each public field is non-null for the object's lifetime. A missing
 * view stops binding with a NullPointerException that names the first absent id.
 */
package br.com.torlerel.app_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_ui.R;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the root and twenty-two child views in final fields set once by the constructor, so a
 * binding reflects the view tree as it was at bind time and never queries it again.
 */
public final class DialogPremiumBenefitsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDialogBePremium;

  @NonNull
  public final ImageView closeDialogImageView;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView dialogTopImageView;

  @NonNull
  public final FrameLayout frameDividerFour;

  @NonNull
  public final FrameLayout frameDividerOne;

  @NonNull
  public final FrameLayout frameDividerThree;

  @NonNull
  public final FrameLayout frameDividerTwo;

  @NonNull
  public final Guideline guideLineHorizontal;

  @NonNull
  public final Guideline guideLineVertical;

  @NonNull
  public final ImageView icCheckFive;

  @NonNull
  public final ImageView icCheckFour;

  @NonNull
  public final ImageView icCheckOne;

  @NonNull
  public final ImageView icCheckThree;

  @NonNull
  public final ImageView icCheckTwo;

  @NonNull
  public final TextView premiumTextView;

  @NonNull
  public final TextView textOptionFive;

  @NonNull
  public final TextView textOptionFour;

  @NonNull
  public final TextView textOptionOne;

  @NonNull
  public final TextView textOptionThree;

  @NonNull
  public final TextView textOptionTwo;

  /**
   * Private so that instances come only from bind, which has already found every argument before
   * this runs; the constructor itself checks nothing.
   */
  private DialogPremiumBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDialogBePremium, @NonNull ImageView closeDialogImageView,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView dialogTitle,
      @NonNull ImageView dialogTopImageView, @NonNull FrameLayout frameDividerFour,
      @NonNull FrameLayout frameDividerOne, @NonNull FrameLayout frameDividerThree,
      @NonNull FrameLayout frameDividerTwo, @NonNull Guideline guideLineHorizontal,
      @NonNull Guideline guideLineVertical, @NonNull ImageView icCheckFive,
      @NonNull ImageView icCheckFour, @NonNull ImageView icCheckOne, @NonNull ImageView icCheckThree,
      @NonNull ImageView icCheckTwo, @NonNull TextView premiumTextView,
      @NonNull TextView textOptionFive, @NonNull TextView textOptionFour,
      @NonNull TextView textOptionOne, @NonNull TextView textOptionThree,
      @NonNull TextView textOptionTwo) {
    this.rootView = rootView;
    this.btnDialogBePremium = btnDialogBePremium;
    this.closeDialogImageView = closeDialogImageView;
    this.dialogLayout = dialogLayout;
    this.dialogTitle = dialogTitle;
    this.dialogTopImageView = dialogTopImageView;
    this.frameDividerFour = frameDividerFour;
    this.frameDividerOne = frameDividerOne;
    this.frameDividerThree = frameDividerThree;
    this.frameDividerTwo = frameDividerTwo;
    this.guideLineHorizontal = guideLineHorizontal;
    this.guideLineVertical = guideLineVertical;
    this.icCheckFive = icCheckFive;
    this.icCheckFour = icCheckFour;
    this.icCheckOne = icCheckOne;
    this.icCheckThree = icCheckThree;
    this.icCheckTwo = icCheckTwo;
    this.premiumTextView = premiumTextView;
    this.textOptionFive = textOptionFive;
    this.textOptionFour = textOptionFour;
    this.textOptionOne = textOptionOne;
    this.textOptionThree = textOptionThree;
    this.textOptionTwo = textOptionTwo;
  }

  /**
   * Returns the view that was passed to bind, which is the one to set as a dialog's or container's
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static DialogPremiumBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent only supplies layout params
    // here. Attachment happens in the next step, and root stays the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_premium_benefits, parent, false);
    if (attachToParent) {
      // Added after inflation; the binding is still built from root, not from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout's root must be a ConstraintLayout, because it is cast to that type when the binding
   * is built. Any other root type fails with ClassCastException, and only after all the lookups
   * have succeeded.
   */
  @NonNull
  public static DialogPremiumBenefitsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in field order, so the reported id is the earliest absent one in that order. If
    // both closeDialogImageView and textOptionTwo are missing, the exception names
    // closeDialogImageView and the later views are never searched.
    missingId: {
      id = R.id.btnDialogBePremium;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id, and the check below relies on that.
      MaterialButton btnDialogBePremium = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBePremium == null) {
        break missingId;
      }

      id = R.id.closeDialogImageView;
      ImageView closeDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogImageView == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTopImageView;
      ImageView dialogTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopImageView == null) {
        break missingId;
      }

      id = R.id.frameDividerFour;
      FrameLayout frameDividerFour = ViewBindings.findChildViewById(rootView, id);
      if (frameDividerFour == null) {
        break missingId;
      }

      id = R.id.frameDividerOne;
      FrameLayout frameDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (frameDividerOne == null) {
        break missingId;
      }

      id = R.id.frameDividerThree;
      FrameLayout frameDividerThree = ViewBindings.findChildViewById(rootView, id);
      if (frameDividerThree == null) {
        break missingId;
      }

      id = R.id.frameDividerTwo;
      FrameLayout frameDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameDividerTwo == null) {
        break missingId;
      }

      id = R.id.guideLineHorizontal;
      Guideline guideLineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guideLineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideLineVertical;
      Guideline guideLineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVertical == null) {
        break missingId;
      }

      id = R.id.icCheckFive;
      ImageView icCheckFive = ViewBindings.findChildViewById(rootView, id);
      if (icCheckFive == null) {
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

      id = R.id.premiumTextView;
      TextView premiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumTextView == null) {
        break missingId;
      }

      id = R.id.textOptionFive;
      TextView textOptionFive = ViewBindings.findChildViewById(rootView, id);
      if (textOptionFive == null) {
        break missingId;
      }

      id = R.id.textOptionFour;
      TextView textOptionFour = ViewBindings.findChildViewById(rootView, id);
      if (textOptionFour == null) {
        break missingId;
      }

      id = R.id.textOptionOne;
      TextView textOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (textOptionOne == null) {
        break missingId;
      }

      id = R.id.textOptionThree;
      TextView textOptionThree = ViewBindings.findChildViewById(rootView, id);
      if (textOptionThree == null) {
        break missingId;
      }

      id = R.id.textOptionTwo;
      TextView textOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (textOptionTwo == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned views; this cast is where a root that is
      // not a ConstraintLayout would fail.
      return new DialogPremiumBenefitsBinding((ConstraintLayout) rootView, btnDialogBePremium,
          closeDialogImageView, dialogLayout, dialogTitle, dialogTopImageView, frameDividerFour,
          frameDividerOne, frameDividerThree, frameDividerTwo, guideLineHorizontal,
          guideLineVertical, icCheckFive, icCheckFour, icCheckOne, icCheckThree, icCheckTwo,
          premiumTextView, textOptionFive, textOptionFour, textOptionOne, textOptionThree,
          textOptionTwo);
    }
    // Turns the numeric id kept from the failed lookup into its full resource name, for example
    // one ending in id/dialogTitle, so the message points at the layout entry instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so that a mismatched layout fails at bind time instead of
    // later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
