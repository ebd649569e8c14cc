/*
 * Wraps one survey answer option: the root layout, the check image and the option text. bind takes
 * the root as the option layout without a search, then finds the two children below it. Either
 * missing child makes bind throw a NullPointerException with that child's resource name. Each
 * inflate call creates a new view tree and a new binding for it.
 */
package br.com.torlerel.feature_survey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_survey.R;

/**
 * Holds the views of survey_options_layout, one answer option of a survey question. The root is
 * the option's own layout.
 */
public final class SurveyOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same view that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout layoutSurveyOption;

  @NonNull
  public final ImageView surveyCheckItem;

  @NonNull
  public final TextView surveyQuestionTextview;

  /**
   * Private; bind passes the same view as rootView and layoutSurveyOption, after both child
   * lookups succeed.
   */
  private SurveyOptionsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSurveyOption, @NonNull ImageView surveyCheckItem,
      @NonNull TextView surveyQuestionTextview) {
    this.rootView = rootView;
    this.layoutSurveyOption = layoutSurveyOption;
    this.surveyCheckItem = surveyCheckItem;
    this.surveyQuestionTextview = surveyQuestionTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent's LayoutParams apply and inflate returns the option root.
    // Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.survey_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyOptionsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById does not return the root, so the root is used directly; a root of
      // another type throws ClassCastException before any lookup runs.
      ConstraintLayout layoutSurveyOption = (ConstraintLayout) rootView;

      // The check image is looked up first, so a layout missing both children reports
      // survey_check_item.
      id = R.id.survey_check_item;
      ImageView surveyCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (surveyCheckItem == null) {
        break missingId;
      }

      id = R.id.survey_question_textview;
      TextView surveyQuestionTextview = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionTextview == null) {
        break missingId;
      }

      return new SurveyOptionsLayoutBinding((ConstraintLayout) rootView, layoutSurveyOption,
          surveyCheckItem, surveyQuestionTextview);
    }
    // id keeps the value set just before the failed check, so it always matches the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
