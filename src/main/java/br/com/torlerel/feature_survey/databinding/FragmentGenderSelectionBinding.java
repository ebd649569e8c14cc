/*
 * Binds the gender selection layout. bind finds a continue button, a recycler, a layout container,
 * two text views and three included sub-layouts by id, in a fixed order. Each include is wrapped
 * in its own binding class. If any child is absent, bind stops at that point and throws with the
 * missing id's resource name, so a binding never holds a null field. The root appears both as
 * rootView and as genderSelectionFragment.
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

public final class FragmentGenderSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ErrorLayoutBinding errorContainer;

  /**
   * The same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout genderSelectionFragment;

  /**
   * Required RecyclerView child found under R.id.genderSelectionRecycler.
   */
  @NonNull
  public final RecyclerView genderSelectionRecycler;

  /**
   * Typed as LinearLayoutCompat. The layout element behind R.id.layoutContainer must be that class
   * for the lookup to fit.
   */
  @NonNull
  public final LinearLayoutCompat layoutContainer;

  @NonNull
  public final ProgressToolbarLayoutBinding prePlayerToolbar;

  @NonNull
  public final ProgressLoadingLayoutBinding progressLoadingContainer;

  @NonNull
  public final TextView surveySubtitle;

  @NonNull
  public final TextView surveyTitle;

  private FragmentGenderSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull ErrorLayoutBinding errorContainer,
      @NonNull ConstraintLayout genderSelectionFragment,
      @NonNull RecyclerView genderSelectionRecycler,
      @NonNull LinearLayoutCompat layoutContainer,
      @NonNull ProgressToolbarLayoutBinding prePlayerToolbar,
      @NonNull ProgressLoadingLayoutBinding progressLoadingContainer,
      @NonNull TextView surveySubtitle, @NonNull TextView surveyTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.errorContainer = errorContainer;
    this.genderSelectionFragment = genderSelectionFragment;
    this.genderSelectionRecycler = genderSelectionRecycler;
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
  public static FragmentGenderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. When attachToParent is true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_gender_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderSelectionBinding bind(@NonNull View rootView) {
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
      // The included error layout is bound right after it is found, before the later lookups run.
      ErrorLayoutBinding errorContainerBinding = ErrorLayoutBinding.bind(errorContainer);

      // The cast comes after two successful lookups and one nested bind. A non-ConstraintLayout
      // root therefore throws ClassCastException only once those steps have passed.
      ConstraintLayout genderSelectionFragment = (ConstraintLayout) rootView;

      id = R.id.genderSelectionRecycler;
      RecyclerView genderSelectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (genderSelectionRecycler == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayoutCompat layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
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

      // Arguments follow the constructor's parameter order, not the lookup order. Passing
      // genderSelectionFragment and rootView gives two fields that refer to the same view.
      return new FragmentGenderSelectionBinding((ConstraintLayout) rootView, continueButton,
          errorContainerBinding, genderSelectionFragment, genderSelectionRecycler, layoutContainer,
          prePlayerToolbarBinding, progressLoadingContainerBinding, surveySubtitle, surveyTitle);
    }
    // For example, if every child through layoutContainer is found but prePlayerToolbar is not, id
    // is R.id.prePlayerToolbar. The thrown message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
