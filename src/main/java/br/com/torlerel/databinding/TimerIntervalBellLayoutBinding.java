/*
 * Binds the five views of timer_interval_bell_layout in one pass. inflate creates the panel, and
 * bind resolves each view by id, failing on the first one that is absent. After that, callers read
 * and change the views only through the public fields; the binding itself keeps no other state.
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
 * Binds timer_interval_bell_layout, the interval bell panel: the on/off check, the bell and the frequency.
 */
public final class TimerIntervalBellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as an ImageView, which has no checked state, so whether the bell is on cannot be read
   * from this view and has to be tracked by its caller.
   */
  @NonNull
  public final ImageView cbEnableBell;

  @NonNull
  public final LinearLayout llFrequency;

  @NonNull
  public final LinearLayout llIntervalBell;

  @NonNull
  public final TextView tvIntervalBell;

  @NonNull
  public final TextView tvIntervalFrequency;

  private TimerIntervalBellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cbEnableBell, @NonNull LinearLayout llFrequency,
      @NonNull LinearLayout llIntervalBell, @NonNull TextView tvIntervalBell,
      @NonNull TextView tvIntervalFrequency) {
    this.rootView = rootView;
    this.cbEnableBell = cbEnableBell;
    this.llFrequency = llFrequency;
    this.llIntervalBell = llIntervalBell;
    this.tvIntervalBell = tvIntervalBell;
    this.tvIntervalFrequency = tvIntervalFrequency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerIntervalBellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerIntervalBellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; the manual addView keeps bind
    // working on the panel's own root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.timer_interval_bell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerIntervalBellLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in declaration order. For example, if llFrequency and tvIntervalBell are
    // both absent, id is left at R.id.llFrequency, and only that name appears in the exception.
    missingId: {
      id = R.id.cbEnableBell;
      ImageView cbEnableBell = ViewBindings.findChildViewById(rootView, id);
      if (cbEnableBell == null) {
        break missingId;
      }

      id = R.id.llFrequency;
      LinearLayout llFrequency = ViewBindings.findChildViewById(rootView, id);
      if (llFrequency == null) {
        break missingId;
      }

      id = R.id.llIntervalBell;
      LinearLayout llIntervalBell = ViewBindings.findChildViewById(rootView, id);
      if (llIntervalBell == null) {
        break missingId;
      }

      id = R.id.tvIntervalBell;
      TextView tvIntervalBell = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalBell == null) {
        break missingId;
      }

      id = R.id.tvIntervalFrequency;
      TextView tvIntervalFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalFrequency == null) {
        break missingId;
      }

      // Every lookup above returned non-null, so each @NonNull field is filled; the root must
      // itself be a LinearLayout for the cast.
      return new TimerIntervalBellLayoutBinding((LinearLayout) rootView, cbEnableBell, llFrequency,
          llIntervalBell, tvIntervalBell, tvIntervalFrequency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
