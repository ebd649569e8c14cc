/*
 * Binds the custom timer layout: a ConstraintLayout root holding two ImageViews, two
 * MaterialTextViews and two WheelPicker views. Each inflate path ends in bind, which looks up the
 * six children in a fixed order and stops at the first one it does not find. Because id is
 * reassigned before every lookup, the exception names that first missing view, even when several
 * are absent.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentRelaxingEnvironmentCustomTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final WheelPicker wheelPickerHour;

  @NonNull
  public final WheelPicker wheelPickerMinutes;

  private FragmentRelaxingEnvironmentCustomTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ImageView ivDone, @NonNull MaterialTextView tvCancel,
      @NonNull MaterialTextView tvTitle, @NonNull WheelPicker wheelPickerHour,
      @NonNull WheelPicker wheelPickerMinutes) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivDone = ivDone;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.wheelPickerHour = wheelPickerHour;
    this.wheelPickerMinutes = wheelPickerMinutes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaxingEnvironmentCustomTimerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentCustomTimerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params. Attaching is left
    // to the addView call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_relaxing_environment_custom_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentCustomTimerBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the error path with id still set to the view that was
    // not found. Reaching the return means all six views were found.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheelPickerHour;
      WheelPicker wheelPickerHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerHour == null) {
        break missingId;
      }

      id = R.id.wheelPickerMinutes;
      WheelPicker wheelPickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerMinutes == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type fails with
      // ClassCastException rather than with the missing-view error.
      return new FragmentRelaxingEnvironmentCustomTimerBinding((ConstraintLayout) rootView, ivCancel,
          ivDone, tvCancel, tvTitle, wheelPickerHour, wheelPickerMinutes);
    }
    // Example: if the layout lacks both tvCancel and tvTitle, id equals R.id.tvCancel here, and
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
