/*
 * Binds the ads explanation dialog layout, exposing its views and two nested bindings for the
 * included error and progress-loading layouts. Callers reach bind either directly or through an
 * inflate overload. bind walks eight ids in a fixed order, turning the two container views into
 * ErrorLayoutBinding and ProgressLoadingLayoutBinding instances as it goes, and throws naming the
 * first id not found. The resulting object holds only final references, so it reflects the tree as
 * it was at bind time.
 */
package br.com.torlerel.app_ui.databinding;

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

import br.com.torlerel.app_common.databinding.ErrorLayoutBinding;
import br.com.torlerel.app_common.databinding.ProgressLoadingLayoutBinding;
import br.com.torlerel.app_ui.R;

public final class DialogAdsExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialogImageView;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final ImageView dialogTopImageView;

  /**
   * This binding is built from the errorContainer view during bind.
   */
  @NonNull
  public final ErrorLayoutBinding errorContainer;

  /**
   * Guidelines are looked up like any other child, so removing either from the layout makes bind
   * throw even though they are positioning helpers with no content.
   */
  @NonNull
  public final Guideline guideLineHorizontal;

  @NonNull
  public final Guideline guideLineVertical;

  /**
   * Its progressLoadingLayout field is the same view as the one found under
   * progressLoadingContainer, since the nested bind uses the view it is given as its root.
   */
  @NonNull
  public final ProgressLoadingLayoutBinding progressLoadingContainer;

  @NonNull
  public final TextView whyAdsInfoTextView;

  private DialogAdsExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialogImageView, @NonNull ConstraintLayout dialogLayout,
      @NonNull ImageView dialogTopImageView, @NonNull ErrorLayoutBinding errorContainer,
      @NonNull Guideline guideLineHorizontal, @NonNull Guideline guideLineVertical,
      @NonNull ProgressLoadingLayoutBinding progressLoadingContainer,
      @NonNull TextView whyAdsInfoTextView) {
    this.rootView = rootView;
    this.closeDialogImageView = closeDialogImageView;
    this.dialogLayout = dialogLayout;
    this.dialogTopImageView = dialogTopImageView;
    this.errorContainer = errorContainer;
    this.guideLineHorizontal = guideLineHorizontal;
    this.guideLineVertical = guideLineVertical;
    this.progressLoadingContainer = progressLoadingContainer;
    this.whyAdsInfoTextView = whyAdsInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the inflater returns the dialog root. With attachToParent
    // true the root is added to parent afterward, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_ads_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsExplanationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    missingId: {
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

      id = R.id.dialogTopImageView;
      ImageView dialogTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopImageView == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The nested bind runs before the next id is checked, so an exception it throws propagates
      // out before guideLineHorizontal is looked up.
      ErrorLayoutBinding binding_errorContainer = ErrorLayoutBinding.bind(errorContainer);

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

      id = R.id.progressLoadingContainer;
      View progressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingContainer == null) {
        break missingId;
      }
      // ProgressLoadingLayoutBinding.bind casts this view to ConstraintLayout and then requires a
      // progressLoadingText descendant. If that is absent, its own message names
      // progressLoadingText, not progressLoadingContainer.
      ProgressLoadingLayoutBinding binding_progressLoadingContainer = ProgressLoadingLayoutBinding.bind(progressLoadingContainer);

      id = R.id.whyAdsInfoTextView;
      TextView whyAdsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (whyAdsInfoTextView == null) {
        break missingId;
      }

      return new DialogAdsExplanationBinding((ConstraintLayout) rootView, closeDialogImageView,
          dialogLayout, dialogTopImageView, binding_errorContainer, guideLineHorizontal,
          guideLineVertical, binding_progressLoadingContainer, whyAdsInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if all views exist but whyAdsInfoTextView is missing, the two nested bindings
    // have already been built and are discarded when this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
