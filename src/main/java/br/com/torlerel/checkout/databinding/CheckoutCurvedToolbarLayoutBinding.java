/*
 * Gives typed access to the views of the checkout_curved_toolbar_layout layout: a left and a right
 * icon, each with its FrameLayout container, a progress bar, and an inner ConstraintLayout
 * container. inflate builds the tree and passes its root to bind. bind finds all six views by id
 * and creates the instance through the private constructor, the only path to one.
 */
package br.com.torlerel.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.checkout.R;

public final class CheckoutCurvedToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final FrameLayout leftIconContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FrameLayout rightIconContainer;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  /**
   * Called only from bind after all six lookups succeed, so none of the stored references is null.
   */
  private CheckoutCurvedToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftIcon, @NonNull FrameLayout leftIconContainer,
      @NonNull ProgressBar progress, @NonNull ImageView rightIcon,
      @NonNull FrameLayout rightIconContainer, @NonNull ConstraintLayout toolbarContainer) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftIconContainer = leftIconContainer;
    this.progress = progress;
    this.rightIcon = rightIcon;
    this.rightIconContainer = rightIconContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCurvedToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, returning the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutCurvedToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the result as the layout root, not the parent. Attaching, when asked, is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.checkout_curved_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCurvedToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order. If leftIconContainer and progress are both absent, id ends as
    // leftIconContainer, and only that one is reported.
    missingId: {
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.leftIconContainer;
      FrameLayout leftIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftIconContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightIconContainer;
      FrameLayout rightIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightIconContainer == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CheckoutCurvedToolbarLayoutBinding((ConstraintLayout) rootView, leftIcon,
          leftIconContainer, progress, rightIcon, rightIconContainer, toolbarContainer);
    }
    // Uses the id left by the failed check, so a missing progress bar gives a message ending in
    // id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
