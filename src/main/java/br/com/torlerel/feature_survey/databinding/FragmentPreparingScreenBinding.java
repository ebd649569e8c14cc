/*
 * Collects the preparing screen's continue button, progress indicator, title and subtitle into one
 * object after inflation. Both inflate overloads end in bind. bind searches below the root for
 * each view in turn and returns the binding only when all four exist. If any is absent, it throws
 * a NullPointerException whose message ends with the resource name of that view's id.
 */
package br.com.torlerel.feature_survey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_survey.R;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of fragment_preparing_screen: the progress while the answers are sent, the
 * title and subtitle, and the button that closes the survey.
 */
public final class FragmentPreparingScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView surveySubtitle;

  @NonNull
  public final TextView surveyTitle;

  /**
   * Private, so a binding is always the result of bind's checks; every field is final and set once
   * here.
   */
  private FragmentPreparingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull ProgressBar progressIndicator,
      @NonNull TextView surveySubtitle, @NonNull TextView surveyTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.progressIndicator = progressIndicator;
    this.surveySubtitle = surveySubtitle;
    this.surveyTitle = surveyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreparingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so adding getRoot() to a container is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreparingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so the parent's LayoutParams still apply and inflate
    // returns the layout root for bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_preparing_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreparingScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The search order sets which id is reported: a layout lacking both the button and the title
      // reports continueButton.
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new FragmentPreparingScreenBinding((ConstraintLayout) rootView, continueButton,
          progressIndicator, surveySubtitle, surveyTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
