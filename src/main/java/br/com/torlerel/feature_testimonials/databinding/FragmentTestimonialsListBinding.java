/*
 * Binds the testimonials list layout to typed fields. inflate builds the view tree from the layout
 * and passes its root to bind. bind looks up each required child by id, wraps the included error
 * and progress layouts in their own bindings, and stops at the first missing view with an
 * exception. A fragment keeps the returned object and reaches the views through its fields and
 * getRoot.
 */
package br.com.torlerel.feature_testimonials.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;
import br.com.torlerel.app_common.databinding.ErrorLayoutBinding;
import br.com.torlerel.app_common.databinding.ProgressLoadingLayoutBinding;

/**
 * Holds the views of fragment_testimonials_list: the list and its loading and error states.
 */
public final class FragmentTestimonialsListBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout in bind; callers get it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for the included error layout rather than a raw view, so its children are reached
   * through this object.
   */
  @NonNull
  public final ErrorLayoutBinding errorContainer;

  @NonNull
  public final ProgressLoadingLayoutBinding progressLoadingContainer;

  @NonNull
  public final RecyclerView testimonialsList;

  private FragmentTestimonialsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorLayoutBinding errorContainer,
      @NonNull ProgressLoadingLayoutBinding progressLoadingContainer,
      @NonNull RecyclerView testimonialsList) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.progressLoadingContainer = progressLoadingContainer;
    this.testimonialsList = testimonialsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestimonialsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestimonialsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach true it would return the parent
    // instead of the layout's root, and bind needs the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_testimonials_list, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestimonialsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the missing view. With the
      // error container present but no progress container, for example, the message names
      // progressLoadingContainer.
      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      ErrorLayoutBinding binding_errorContainer = ErrorLayoutBinding.bind(errorContainer);

      id = R.id.progressLoadingContainer;
      View progressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingContainer == null) {
        break missingId;
      }
      ProgressLoadingLayoutBinding binding_progressLoadingContainer = ProgressLoadingLayoutBinding.bind(progressLoadingContainer);

      id = R.id.testimonialsList;
      RecyclerView testimonialsList = ViewBindings.findChildViewById(rootView, id);
      if (testimonialsList == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTestimonialsListBinding((ConstraintLayout) rootView,
          binding_errorContainer, binding_progressLoadingContainer, testimonialsList);
    }
    // getResourceName gives the full package:type/entry name, which the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
