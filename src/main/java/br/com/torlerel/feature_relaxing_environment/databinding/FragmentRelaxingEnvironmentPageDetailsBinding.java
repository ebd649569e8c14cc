/*
 * Gives the details page typed access to its eight views, so the fragment reads them without its
 * own lookups. Both inflate overloads end in bind, which resolves every child by ID and builds the
 * holder only when all of them are found. A missing view fails at once, naming its resource. The
 * fields are final and set only by the private constructor, so a holder never exists with a null
 * view.
 */
package br.com.torlerel.feature_relaxing_environment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_relaxing_environment.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for fragment_relaxing_environment_page_details, one page of the details pager. The big
 * image pans inside backgroundContainer once it has loaded; vBackground takes the page's taps.
 */
public final class FragmentRelaxingEnvironmentPageDetailsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView backgroundContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivPrimaryBackground;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View vBlackBackground;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private FragmentRelaxingEnvironmentPageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView backgroundContainer, @NonNull ImageView ivBackground,
      @NonNull ImageView ivPrimaryBackground, @NonNull MaterialTextView tvDescription,
      @NonNull MaterialTextView tvName, @NonNull View vBackground, @NonNull View vBlackBackground) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.ivBackground = ivBackground;
    this.ivPrimaryBackground = ivPrimaryBackground;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.vBackground = vBackground;
    this.vBlackBackground = vBlackBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaxingEnvironmentPageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached until someone adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentPageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of the parent, which bind
    // needs; a given parent still supplies layout params, and the addView below does the
    // attaching. With attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_relaxing_environment_page_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentPageDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it still holds the ID that was not
    // found.
    int id;
    // Lookups run in field order and the first missing view ends the block; with both ivBackground
    // and tvName absent, only ivBackground is reported.
    missingId: {
      id = R.id.backgroundContainer;
      HorizontalScrollView backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivPrimaryBackground;
      ImageView ivPrimaryBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPrimaryBackground == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.vBlackBackground;
      View vBlackBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBlackBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new FragmentRelaxingEnvironmentPageDetailsBinding((ConstraintLayout) rootView,
          backgroundContainer, ivBackground, ivPrimaryBackground, tvDescription, tvName,
          vBackground, vBlackBackground);
    }
    // getResourceName turns the numeric ID into its full resource name, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
