/*
 * Groups two included layouts of the premium menu screen, R.layout.fragment_menu_premium: a
 * loading layout and the premium content layout. inflate loads the layout, optionally attaches it,
 * and passes the root to bind. bind finds each included root by id and wraps it in its own
 * binding, FragmentProgressLoadingBinding and FragmentPremiumBinding, so callers reach the inner
 * views through those nested objects. Both includes are required; the first one missing is named
 * in a NullPointerException.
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

public final class FragmentMenuPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentProgressLoadingBinding fragmentLoadingLayout;

  @NonNull
  public final FragmentPremiumBinding premiumFragmentLayout;

  private FragmentMenuPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentProgressLoadingBinding fragmentLoadingLayout,
      @NonNull FragmentPremiumBinding premiumFragmentLayout) {
    this.rootView = rootView;
    this.fragmentLoadingLayout = fragmentLoadingLayout;
    this.premiumFragmentLayout = premiumFragmentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done manually so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_menu_premium, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuPremiumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // These ids use underscores, unlike the camelCase ids elsewhere; the fields are the
      // camelCase form of each id.
      id = R.id.fragment_loading_layout;
      View fragmentLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingLayout == null) {
        break missingId;
      }
      // The loading layout is bound first, so a failure inside it surfaces before the premium
      // include is even looked up.
      FragmentProgressLoadingBinding binding_fragmentLoadingLayout = FragmentProgressLoadingBinding.bind(fragmentLoadingLayout);

      id = R.id.premium_fragment_layout;
      View premiumFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumFragmentLayout == null) {
        break missingId;
      }
      FragmentPremiumBinding binding_premiumFragmentLayout = FragmentPremiumBinding.bind(premiumFragmentLayout);

      // Both nested bindings were built; the cast requires the outer root to be a
      // ConstraintLayout.
      return new FragmentMenuPremiumBinding((ConstraintLayout) rootView,
          binding_fragmentLoadingLayout, binding_premiumFragmentLayout);
    }
    // id is the include that was missing, either the loading or the premium layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
