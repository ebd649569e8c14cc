/*
 * Binds the negative impact layout. bind searches for each required child by id in a fixed order,
 * wraps the three included sub-layouts in their binding classes, and builds the binding only when
 * every child is present. Otherwise it throws with the resource name of the first id not found.
 * Unlike the other survey screens, this layout binds no subtitle, only a title. The root is kept
 * both as rootView and as negativeImpactFragment.
 */
package br.com.torlerel.feature_survey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.ErrorLayoutBinding;
import br.com.torlerel.app_common.databinding.ProgressLoadingLayoutBinding;
import br.com.torlerel.feature_survey.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentNegativeImpactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ErrorLayoutBinding errorContainer;

  /**
   * A LinearLayoutCompat, looked up under R.id.layoutContainer.
   */
  @NonNull
  public final LinearLayoutCompat layoutContainer;

  /**
   * The same view as rootView, obtained by a cast rather than a search.
   */
  @NonNull
  public final ConstraintLayout negativeImpactFragment;

  /**
   * Required RecyclerView found under R.id.negativeImpactRecycler.
   */
  @NonNull
  public final RecyclerView negativeImpactRecycler;

  @NonNull
  public final ProgressToolbarLayoutBinding prePlayerToolbar;

  @NonNull
  public final ProgressLoadingLayoutBinding progressLoadingContainer;

  @NonNull
  public final TextView surveyTitle;

  private FragmentNegativeImpactBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull ErrorLayoutBinding errorContainer,
      @NonNull LinearLayoutCompat layoutContainer,
      @NonNull ConstraintLayout negativeImpactFragment,
      @NonNull RecyclerView negativeImpactRecycler,
      @NonNull ProgressToolbarLayoutBinding prePlayerToolbar,
      @NonNull ProgressLoadingLayoutBinding progressLoadingContainer,
      @NonNull TextView surveyTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.errorContainer = errorContainer;
    this.layoutContainer = layoutContainer;
    this.negativeImpactFragment = negativeImpactFragment;
    this.negativeImpactRecycler = negativeImpactRecycler;
    this.prePlayerToolbar = prePlayerToolbar;
    this.progressLoadingContainer = progressLoadingContainer;
    this.surveyTitle = surveyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNegativeImpactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNegativeImpactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Attaching waits for the
    // check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_negative_impact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNegativeImpactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The error include is bound as soon as it is found, ahead of the remaining lookups.
      ErrorLayoutBinding errorContainerBinding = ErrorLayoutBinding.bind(errorContainer);

      id = R.id.layoutContainer;
      LinearLayoutCompat layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // Here the cast comes after layoutContainer is resolved. A root that is not a
      // ConstraintLayout throws ClassCastException only after the first three lookups succeed.
      ConstraintLayout negativeImpactFragment = (ConstraintLayout) rootView;

      id = R.id.negativeImpactRecycler;
      RecyclerView negativeImpactRecycler = ViewBindings.findChildViewById(rootView, id);
      if (negativeImpactRecycler == null) {
        break missingId;
      }

      id = R.id.prePlayerToolbar;
      View prePlayerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerToolbar == null) {
        break missingId;
      }
      ProgressToolbarLayoutBinding prePlayerToolbarBinding = ProgressToolbarLayoutBinding.bind(prePlayerToolbar);

      id = R.id.progressLoadingContainer;
      View progressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingContainer == null) {
        break missingId;
      }
      // The loading include is wrapped by the ProgressLoadingLayoutBinding class from app_common.
      ProgressLoadingLayoutBinding progressLoadingContainerBinding = ProgressLoadingLayoutBinding.bind(progressLoadingContainer);

      id = R.id.surveyTitle;
      TextView surveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitle == null) {
        break missingId;
      }

      // Arguments follow constructor order. negativeImpactFragment and the cast rootView point to
      // one view.
      return new FragmentNegativeImpactBinding((ConstraintLayout) rootView, continueButton,
          errorContainerBinding, layoutContainer, negativeImpactFragment, negativeImpactRecycler,
          prePlayerToolbarBinding, progressLoadingContainerBinding, surveyTitle);
    }
    // Example: if negativeImpactRecycler is absent, the root cast has already run, id equals
    // R.id.negativeImpactRecycler, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
