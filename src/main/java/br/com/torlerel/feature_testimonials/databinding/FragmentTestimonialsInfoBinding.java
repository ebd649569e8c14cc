/*
 * Holds the testimonials info screen's views: the info text inside its frame, plus the loading and
 * error subtrees wrapped in their own bindings. inflate builds the layout and hands it to bind.
 * bind finds each required view under the root, turns the two included subtrees into nested
 * bindings, and returns one object with every reference. The first view not found stops bind and
 * is named in a NullPointerException.
 */
package br.com.torlerel.feature_testimonials.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;
import br.com.torlerel.app_common.databinding.ErrorLayoutBinding;
import br.com.torlerel.app_common.databinding.ProgressLoadingLayoutBinding;

/**
 * Holds the views of fragment_testimonials_info: the info text in its container, and the loading
 * and error states.
 */
public final class FragmentTestimonialsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorLayoutBinding errorContainer;

  @NonNull
  public final FrameLayout infoContainer;

  @NonNull
  public final ProgressLoadingLayoutBinding progressLoadingContainer;

  @NonNull
  public final TextView testimonialsInfoText;

  /**
   * Private, so the fields are filled only by bind, after every lookup and nested binding has
   * succeeded.
   */
  private FragmentTestimonialsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorLayoutBinding errorContainer, @NonNull FrameLayout infoContainer,
      @NonNull ProgressLoadingLayoutBinding progressLoadingContainer,
      @NonNull TextView testimonialsInfoText) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.infoContainer = infoContainer;
    this.progressLoadingContainer = progressLoadingContainer;
    this.testimonialsInfoText = testimonialsInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestimonialsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestimonialsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R here is imported from br.com.torlerel, not from the feature package, so the layout and ids
    // come from that package's resources. Attaching is done after inflation and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_testimonials_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestimonialsInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The error subtree, found by its include id, is passed to ErrorLayoutBinding before the
      // remaining lookups run.
      ErrorLayoutBinding binding_errorContainer = ErrorLayoutBinding.bind(errorContainer);

      id = R.id.infoContainer;
      FrameLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.progressLoadingContainer;
      View progressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingContainer == null) {
        break missingId;
      }
      // Builds the nested binding for the loading subtree from the view found under
      // progressLoadingContainer.
      ProgressLoadingLayoutBinding binding_progressLoadingContainer = ProgressLoadingLayoutBinding.bind(progressLoadingContainer);

      id = R.id.testimonialsInfoText;
      TextView testimonialsInfoText = ViewBindings.findChildViewById(rootView, id);
      if (testimonialsInfoText == null) {
        break missingId;
      }

      return new FragmentTestimonialsInfoBinding((ConstraintLayout) rootView,
          binding_errorContainer, infoContainer, binding_progressLoadingContainer,
          testimonialsInfoText);
    }
    // If, say, testimonialsInfoText is missing, the error subtree, the frame and the progress
    // subtree were already found and bound, and the message names testimonialsInfoText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
