/*
 * Binds the interest area layout. bind collects the required children by id in a fixed sequence:
 * button, included error layout, recycler, container, included toolbar, included loading layout
 * and two text views. It returns a binding only when all are present, and otherwise throws naming
 * the first id it could not find. Either inflate overload delegates to bind after inflating. The
 * root view is stored as both rootView and interestAreaFragment.
 */
package br.com.torlerel.feature_survey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.ErrorLayoutBinding;
import br.com.torlerel.app_common.databinding.ProgressLoadingLayoutBinding;
import br.com.torlerel.feature_survey.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentInterestAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ErrorLayoutBinding errorContainer;

  /**
   * The same instance as rootView, taken by casting the root itself.
   */
  @NonNull
  public final ConstraintLayout interestAreaFragment;

  /**
   * Required RecyclerView located under R.id.interestAreaRecycler.
   */
  @NonNull
  public final RecyclerView interestAreaRecycler;

  /**
   * A plain LinearLayout here, so the layoutContainer element in this layout must be a
   * LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ProgressToolbarLayoutBinding prePlayerToolbar;

  @NonNull
  public final ProgressLoadingLayoutBinding progressLoadingContainer;

  @NonNull
  public final TextView surveySubtitle;

  @NonNull
  public final TextView surveyTitle;

  private FragmentInterestAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull ErrorLayoutBinding errorContainer,
      @NonNull ConstraintLayout interestAreaFragment,
      @NonNull RecyclerView interestAreaRecycler, @NonNull LinearLayout layoutContainer,
      @NonNull ProgressToolbarLayoutBinding prePlayerToolbar,
      @NonNull ProgressLoadingLayoutBinding progressLoadingContainer,
      @NonNull TextView surveySubtitle, @NonNull TextView surveyTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.errorContainer = errorContainer;
    this.interestAreaFragment = interestAreaFragment;
    this.interestAreaRecycler = interestAreaRecycler;
    this.layoutContainer = layoutContainer;
    this.prePlayerToolbar = prePlayerToolbar;
    this.progressLoadingContainer = progressLoadingContainer;
    this.surveySubtitle = surveySubtitle;
    this.surveyTitle = surveyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params. The
    // explicit addView below runs only when attachToParent is true and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_interest_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestAreaBinding bind(@NonNull View rootView) {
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
      // The found error view is wrapped immediately, so its binding exists before the remaining
      // lookups are tried.
      ErrorLayoutBinding errorContainerBinding = ErrorLayoutBinding.bind(errorContainer);

      // Cast after continueButton and errorContainer are resolved. A root of another type fails
      // with ClassCastException at this point.
      ConstraintLayout interestAreaFragment = (ConstraintLayout) rootView;

      id = R.id.interestAreaRecycler;
      RecyclerView interestAreaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (interestAreaRecycler == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.prePlayerToolbar;
      View prePlayerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerToolbar == null) {
        break missingId;
      }
      // The toolbar include is bound through ProgressToolbarLayoutBinding from this package,
      // unlike the error and loading includes, which come from app_common.
      ProgressToolbarLayoutBinding prePlayerToolbarBinding = ProgressToolbarLayoutBinding.bind(prePlayerToolbar);

      id = R.id.progressLoadingContainer;
      View progressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingContainer == null) {
        break missingId;
      }
      ProgressLoadingLayoutBinding progressLoadingContainerBinding = ProgressLoadingLayoutBinding.bind(progressLoadingContainer);

      id = R.id.surveySubtitle;
      TextView surveySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (surveySubtitle == null) {
        break missingId;
      }

      id = R.id.surveyTitle;
      TextView surveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitle == null) {
        break missingId;
      }

      // Constructor order differs from lookup order. interestAreaFragment and the cast rootView
      // are the same view.
      return new FragmentInterestAreaBinding((ConstraintLayout) rootView, continueButton,
          errorContainerBinding, interestAreaFragment, interestAreaRecycler, layoutContainer,
          prePlayerToolbarBinding, progressLoadingContainerBinding, surveySubtitle, surveyTitle);
    }
    // Example: with surveyTitle absent and all earlier children present, id holds
    // R.id.surveyTitle. The exception text is the prefix joined with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
