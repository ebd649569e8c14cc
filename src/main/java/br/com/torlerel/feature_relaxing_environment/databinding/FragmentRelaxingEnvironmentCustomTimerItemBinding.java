/*
 * Binds the custom timer item layout, whose root is itself the MaterialTextView exposed as tvTime.
 * bind does no child lookup: it rejects a null root and casts the root, so rootView, getRoot() and
 * tvTime are the same object.
 */
package br.com.torlerel.feature_relaxing_environment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.torlerel.feature_relaxing_environment.R;

import com.google.android.material.textview.MaterialTextView;

public final class FragmentRelaxingEnvironmentCustomTimerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView tvTime;

  private FragmentRelaxingEnvironmentCustomTimerItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView tvTime) {
    this.rootView = rootView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaxingEnvironmentCustomTimerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentCustomTimerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the item from parent's layout params, while
    // attachment is left to the caller's flag.
    View root = inflater.inflate(R.layout.fragment_relaxing_environment_custom_timer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentCustomTimerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given root is not a MaterialTextView. This
    // layout has no missing-ID error path.
    MaterialTextView tvTime = (MaterialTextView) rootView;

    return new FragmentRelaxingEnvironmentCustomTimerItemBinding((MaterialTextView) rootView, tvTime);
  }
}
