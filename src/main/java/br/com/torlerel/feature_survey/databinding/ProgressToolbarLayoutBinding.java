/*
 * Exposes the survey toolbar's progress bar and skip text as fields of one binding. inflate builds
 * the layout and calls bind, which finds both children below the root and returns the binding. If
 * a child is missing, bind throws a NullPointerException naming the first id it could not find.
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

/**
 * Holds the views of progress_toolbar_layout, the survey steps' toolbar: the step progress and the
 * skip text.
 */
public final class ProgressToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView skipText;

  /**
   * Only bind constructs this, after both lookups have succeeded.
   */
  private ProgressToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView skipText) {
    this.rootView = rootView;
    this.progress = progress;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.progress_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // progress is checked before skipText, so if both are missing the error names progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.skipText;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new ProgressToolbarLayoutBinding((ConstraintLayout) rootView, progress, skipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
