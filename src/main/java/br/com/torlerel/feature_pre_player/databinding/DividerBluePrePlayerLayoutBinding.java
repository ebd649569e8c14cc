/*
 * Wraps the blue divider layout, which exposes no child views: the binding only holds the inflated
 * root and returns it from getRoot. inflate produces the view and delegates to bind, which checks
 * for null and wraps whatever View it receives.
 */
package br.com.torlerel.feature_pre_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.torlerel.feature_pre_player.R;

public final class DividerBluePrePlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerBluePrePlayerLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBluePrePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerBluePrePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider_blue_pre_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerBluePrePlayerLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check replaces the usual child lookups; since no cast is made, a root of
    // any View subclass is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerBluePrePlayerLayoutBinding(rootView);
  }
}
