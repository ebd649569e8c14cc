/*
 * Wraps an inflated timer_action_bar. bind finds the left icon, the LinearLayout holding it and
 * the title by id, and keeps them with the root LinearLayout. Callers use the views straight from
 * the public fields; the binding holds no other state and does no work after bind.
 */
package br.com.torlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;

/**
 * Binds timer_action_bar, the toolbar of the timer screens (the back icon and the title).
 */
public final class TimerActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final LinearLayout llLeftIcon;

  @NonNull
  public final TextView tvTitle;

  private TimerActionBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeftIcon,
      @NonNull LinearLayout llLeftIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeftIcon = ivLeftIcon;
    this.llLeftIcon = llLeftIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand after inflation, so the returned binding always
    // wraps this layout's root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.timer_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: ivLeftIcon, llLeftIcon, then tvTitle. The first null breaks out
    // with id still set to that view's id, so only that view is reported, even if later ones are
    // also absent.
    missingId: {
      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.llLeftIcon;
      LinearLayout llLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (llLeftIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three lookups succeeded, so every @NonNull field holds; the cast requires the bound
      // root to be a LinearLayout.
      return new TimerActionBarBinding((LinearLayout) rootView, ivLeftIcon, llLeftIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
