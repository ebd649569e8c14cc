/*
 * Binds the main relaxing environment layout, whose only typed child is an included loading
 * container. Both inflate overloads end in bind, which finds the include by ID, builds a
 * RelaxingEnvironmentLoadingContainerBinding from it, and wraps that binding together with the
 * ConstraintLayout root.
 */
package br.com.torlerel.feature_relaxing_environment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_relaxing_environment.R;

public final class FragmentRelaxingEnvironmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed nested binding for the include, built by RelaxingEnvironmentLoadingContainerBinding.bind
   * from the view that was found.
   */
  @NonNull
  public final RelaxingEnvironmentLoadingContainerBinding progressLoadingContainer;

  private FragmentRelaxingEnvironmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelaxingEnvironmentLoadingContainerBinding progressLoadingContainer) {
    this.rootView = rootView;
    this.progressLoadingContainer = progressLoadingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaxingEnvironmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The root is attached below only if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_relaxing_environment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressLoadingContainer;
      // A missing include makes the block break with id set to progressLoadingContainer, the only
      // ID this method checks.
      View progressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingContainer == null) {
        break missingId;
      }
      RelaxingEnvironmentLoadingContainerBinding binding_progressLoadingContainer = RelaxingEnvironmentLoadingContainerBinding.bind(progressLoadingContainer);

      // The root cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new FragmentRelaxingEnvironmentMainBinding((ConstraintLayout) rootView,
          binding_progressLoadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
