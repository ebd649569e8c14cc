/*
 * Wraps the monthly plan menu layout, R.layout.fragment_monthly_plan_menu, which holds a loading
 * include and an include of the monthly plan content. inflate loads the layout, optionally
 * attaches it, and passes the root to bind. bind finds each include by id and wraps it, with the
 * plan content going through FragmentMonthPlanBinding.bind. That nested call applies all of its
 * own checks, so the included view must contain the plan screen's five required children and be a
 * ConstraintLayout.
 */
package br.com.torlerel.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.FragmentProgressLoadingBinding;
import br.com.torlerel.checkout.R;

public final class FragmentMonthlyPlanMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentProgressLoadingBinding fragmentLoadingContainer;

  @NonNull
  public final FragmentMonthPlanBinding monthlyPlanContainer;

  private FragmentMonthlyPlanMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentProgressLoadingBinding fragmentLoadingContainer,
      @NonNull FragmentMonthPlanBinding monthlyPlanContainer) {
    this.rootView = rootView;
    this.fragmentLoadingContainer = fragmentLoadingContainer;
    this.monthlyPlanContainer = monthlyPlanContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthlyPlanMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthlyPlanMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; manual attachment keeps the returned root as this
    // layout's own root for bind.
    View root = inflater.inflate(R.layout.fragment_monthly_plan_menu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthlyPlanMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_loading_container;
      View fragmentLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingContainer == null) {
        break missingId;
      }
      // The loading container is bound first, so it is checked before the plan include.
      FragmentProgressLoadingBinding binding_fragmentLoadingContainer = FragmentProgressLoadingBinding.bind(fragmentLoadingContainer);

      id = R.id.monthlyPlanContainer;
      View monthlyPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanContainer == null) {
        break missingId;
      }
      // FragmentMonthPlanBinding.bind throws its own NullPointerException for a missing inner
      // view; it is not caught here, so that message names the inner id rather than
      // monthlyPlanContainer.
      FragmentMonthPlanBinding binding_monthlyPlanContainer = FragmentMonthPlanBinding.bind(monthlyPlanContainer);

      // Both includes were bound; the outer root must also be a ConstraintLayout for this cast.
      return new FragmentMonthlyPlanMenuBinding((ConstraintLayout) rootView,
          binding_fragmentLoadingContainer, binding_monthlyPlanContainer);
    }
    // Covers only the two include ids checked in this method; inner failures have already
    // propagated from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
