/*
 * Binds the dialog that offers a practice option and an introduction option: two MaterialButtons,
 * a close icon, a title, an inner ConstraintLayout and two Guidelines under a ConstraintLayout
 * root. Inflation goes through the inflate overloads into bind, which resolves all seven children
 * by id in declaration order and builds the binding only when every one is present. The binding
 * holds no state beyond these final references, so each inflate call yields a fresh, independent
 * view tree.
 */
package br.com.torlerel.feature_pre_player.databinding;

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

import br.com.torlerel.feature_pre_player.R;

import com.google.android.material.button.MaterialButton;

public final class DialogPracticeOrIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDialogIntroductionOption;

  @NonNull
  public final MaterialButton btnDialogPracticeOption;

  @NonNull
  public final ImageView closeDialogImageView;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Guideline guideLineHorizontal;

  @NonNull
  public final Guideline guideLineVertical;

  private DialogPracticeOrIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDialogIntroductionOption,
      @NonNull MaterialButton btnDialogPracticeOption, @NonNull ImageView closeDialogImageView,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView dialogTitle,
      @NonNull Guideline guideLineHorizontal, @NonNull Guideline guideLineVertical) {
    this.rootView = rootView;
    this.btnDialogIntroductionOption = btnDialogIntroductionOption;
    this.btnDialogPracticeOption = btnDialogPracticeOption;
    this.closeDialogImageView = closeDialogImageView;
    this.dialogLayout = dialogLayout;
    this.dialogTitle = dialogTitle;
    this.guideLineHorizontal = guideLineHorizontal;
    this.guideLineVertical = guideLineVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPracticeOrIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPracticeOrIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_practice_or_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPracticeOrIntroductionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.btnDialogIntroductionOption;
      MaterialButton btnDialogIntroductionOption = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogIntroductionOption == null) {
        break missingId;
      }

      id = R.id.btnDialogPracticeOption;
      MaterialButton btnDialogPracticeOption = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPracticeOption == null) {
        break missingId;
      }

      id = R.id.closeDialogImageView;
      ImageView closeDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogImageView == null) {
        break missingId;
      }

      // dialogLayout is resolved as a descendant by id, so it is a different ConstraintLayout from
      // the root that getRoot returns.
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

      // Guidelines are views too, so a layout lacking either guideline fails binding the same way
      // as a missing button, even though they draw nothing.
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

      // The root must be a ConstraintLayout for this cast; a different root type throws
      // ClassCastException rather than the missing-view exception.
      return new DialogPracticeOrIntroductionBinding((ConstraintLayout) rootView,
          btnDialogIntroductionOption, btnDialogPracticeOption, closeDialogImageView, dialogLayout,
          dialogTitle, guideLineHorizontal, guideLineVertical);
    }
    // getResourceName turns the stored int id into its full resource name, so the message names
    // the view the layout lacked, that is, the first of the seven checked in order that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
