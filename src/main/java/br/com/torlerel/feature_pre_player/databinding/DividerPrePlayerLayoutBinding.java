/*
 * Wraps the plain divider layout in the same way as the blue one: no child views are looked up, so
 * the binding is just the inflated root returned from getRoot.
 */
package br.com.torlerel.feature_pre_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.torlerel.feature_pre_player.R;

public final class DividerPrePlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerPrePlayerLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerPrePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerPrePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent is added to directly and must be non-null; otherwise the
    // view stays detached but carries layout params built for the given parent.
    View root = inflater.inflate(R.layout.divider_pre_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerPrePlayerLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerPrePlayerLayoutBinding(rootView);
  }
}
