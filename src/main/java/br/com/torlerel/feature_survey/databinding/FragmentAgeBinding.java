/*
 * Binds the age screen layout. After inflating or receiving its root, bind looks up each required
 * child by id in a fixed order and wraps the three included sub-layouts in their own binding
 * classes. Everything is stored in final fields. The first absent child stops the lookup with an
 * exception naming its resource, so no binding is built with a null field. The root view is held
 * twice, as rootView and as ageFragment.
 */
package br.com.torlerel.feature_survey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.ErrorLayoutBinding;
import br.com.torlerel.app_common.databinding.ProgressLoadingLayoutBinding;
import br.com.torlerel.feature_survey.R;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.button.MaterialButton;

public final class FragmentAgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. The root is cast rather than looked up, because it is the layout
   * itself.
   */
  @NonNull
  public final ConstraintLayout ageFragment;

  @NonNull
  public final WheelPicker ageWheelPicker;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Binding over the included error layout, built from the child found under R.id.errorContainer.
   */
  @NonNull
  public final ErrorLayoutBinding errorContainer;

  /**
   * Binding over the included toolbar layout, built from the child found under
   * R.id.prePlayerToolbar.
   */
  @NonNull
  public final ProgressToolbarLayoutBinding prePlayerToolbar;

  @NonNull
  public final ProgressLoadingLayoutBinding progressLoadingContainer;

  @NonNull
  public final TextView surveySubtitle;

  @NonNull
  public final TextView surveyTitle;

  private FragmentAgeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ageFragment,
      @NonNull WheelPicker ageWheelPicker, @NonNull MaterialButton continueButton,
      @NonNull ErrorLayoutBinding errorContainer,
      @NonNull ProgressToolbarLayoutBinding prePlayerToolbar,
      @NonNull ProgressLoadingLayoutBinding progressLoadingContainer,
      @NonNull TextView surveySubtitle, @NonNull TextView surveyTitle) {
    this.rootView = rootView;
    this.ageFragment = ageFragment;
    this.ageWheelPicker = ageWheelPicker;
    this.continueButton = continueButton;
    this.errorContainer = errorContainer;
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
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params here. Attaching happens on the next lines and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is searched.
      ConstraintLayout ageFragment = (ConstraintLayout) rootView;

      id = R.id.age_wheelPicker;
      WheelPicker ageWheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (ageWheelPicker == null) {
        break missingId;
      }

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
      // Included layouts are found as plain Views and then handed to their binding class, which
      // binds that sub-layout's own children.
      ErrorLayoutBinding errorContainerBinding = ErrorLayoutBinding.bind(errorContainer);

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

      // rootView is cast a second time for the first argument, so the binding holds the same
      // object under both root fields.
      return new FragmentAgeBinding((ConstraintLayout) rootView, ageFragment, ageWheelPicker,
          continueButton, errorContainerBinding, prePlayerToolbarBinding,
          progressLoadingContainerBinding, surveySubtitle, surveyTitle);
    }
    // Example: if age_wheelPicker is found but continueButton is not, id still equals
    // R.id.continueButton here. The message is then the fixed prefix followed by that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
