/*
 * Gives the timer sheet typed access to its seven views: one cancel image and six text options.
 * Both inflate overloads go through bind, which finds each view by ID below the root. bind returns
 * a holder only if none is absent. Otherwise it throws, naming the first missing ID.
 */
package br.com.torlerel.feature_relaxing_environment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_relaxing_environment.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for fragment_relaxing_environment_timer: the fixed durations, the custom option and the
 * close button of the timer sheet.
 */
public final class FragmentRelaxingEnvironmentTimerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final MaterialTextView tvCustom;

  @NonNull
  public final MaterialTextView tvDoNotTurnOff;

  @NonNull
  public final MaterialTextView tvFifteenMinutes;

  @NonNull
  public final MaterialTextView tvOneHour;

  @NonNull
  public final MaterialTextView tvTenMinutes;

  @NonNull
  public final MaterialTextView tvThirtyMinutes;

  /**
   * Reachable only through bind, so every field is non-null once an instance exists.
   */
  private FragmentRelaxingEnvironmentTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull MaterialTextView tvCustom,
      @NonNull MaterialTextView tvDoNotTurnOff, @NonNull MaterialTextView tvFifteenMinutes,
      @NonNull MaterialTextView tvOneHour, @NonNull MaterialTextView tvTenMinutes,
      @NonNull MaterialTextView tvThirtyMinutes) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvCustom = tvCustom;
    this.tvDoNotTurnOff = tvDoNotTurnOff;
    this.tvFifteenMinutes = tvFifteenMinutes;
    this.tvOneHour = tvOneHour;
    this.tvTenMinutes = tvTenMinutes;
    this.tvThirtyMinutes = tvThirtyMinutes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaxingEnvironmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater: inflating unattached keeps the sheet's root
    // as the returned view, and the explicit addView below attaches it. A true flag with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_relaxing_environment_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentTimerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      // ivCancel is checked first; if it and tvOneHour are both missing, the exception names
      // ivCancel only.
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tvCustom;
      MaterialTextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tvDoNotTurnOff;
      MaterialTextView tvDoNotTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvDoNotTurnOff == null) {
        break missingId;
      }

      id = R.id.tvFifteenMinutes;
      MaterialTextView tvFifteenMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvFifteenMinutes == null) {
        break missingId;
      }

      id = R.id.tvOneHour;
      MaterialTextView tvOneHour = ViewBindings.findChildViewById(rootView, id);
      if (tvOneHour == null) {
        break missingId;
      }

      id = R.id.tvTenMinutes;
      MaterialTextView tvTenMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvTenMinutes == null) {
        break missingId;
      }

      id = R.id.tvThirtyMinutes;
      MaterialTextView tvThirtyMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvThirtyMinutes == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the root is a
      // ConstraintLayout and throws otherwise.
      return new FragmentRelaxingEnvironmentTimerBinding((ConstraintLayout) rootView, ivCancel,
          tvCustom, tvDoNotTurnOff, tvFifteenMinutes, tvOneHour, tvTenMinutes, tvThirtyMinutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the fixed prefix followed by the resource name from the line
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
