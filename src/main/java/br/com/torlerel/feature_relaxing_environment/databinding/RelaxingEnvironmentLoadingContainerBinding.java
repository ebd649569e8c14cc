/*
 * Wraps the loading layout's root view with no children to look up, so binding cannot fail on a
 * missing ID.
 */
package br.com.torlerel.feature_relaxing_environment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.torlerel.feature_relaxing_environment.R;

/**
 * Binding for relaxing_environment_loading_container. The layout has no views with IDs, so only the
 * root is exposed; the screens that include it bind it through the include's ID.
 */
public final class RelaxingEnvironmentLoadingContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RelaxingEnvironmentLoadingContainerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelaxingEnvironmentLoadingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelaxingEnvironmentLoadingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root comes back for bind; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.relaxing_environment_loading_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelaxingEnvironmentLoadingContainerBinding bind(@NonNull View rootView) {
    // The only check bind makes, since there are no child IDs to verify.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException when the view is not a ConstraintLayout.
    return new RelaxingEnvironmentLoadingContainerBinding((ConstraintLayout) rootView);
  }
}
