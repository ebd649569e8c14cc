/*
 * Holds the two WheelPicker wheels of timer_interval_picker_layout, found by id under a
 * RelativeLayout root. inflate creates the views, and bind checks the minutes wheel and then the
 * seconds wheel, throwing on the first that is missing. Its shape matches
 * TimerPickerLayoutBinding, but it inflates and binds a different layout resource.
 */
package br.com.torlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;
import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Binds timer_interval_picker_layout, the interval bell's minutes and seconds wheels.
 */
public final class TimerIntervalPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WheelPicker wpMinutes;

  @NonNull
  public final WheelPicker wpSeconds;

  private TimerIntervalPickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelPicker wpMinutes, @NonNull WheelPicker wpSeconds) {
    this.rootView = rootView;
    this.wpMinutes = wpMinutes;
    this.wpSeconds = wpSeconds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerIntervalPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerIntervalPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; it is added by hand so bind gets this layout's
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.timer_interval_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerIntervalPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a wheel is missing the break leaves id naming it;
    // minutes is checked first and wins when both are absent.
    missingId: {
      id = R.id.wpMinutes;
      WheelPicker wpMinutes = ViewBindings.findChildViewById(rootView, id);
      if (wpMinutes == null) {
        break missingId;
      }

      id = R.id.wpSeconds;
      WheelPicker wpSeconds = ViewBindings.findChildViewById(rootView, id);
      if (wpSeconds == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, this cast requires the bound root to be a
      // RelativeLayout.
      return new TimerIntervalPickerLayoutBinding((RelativeLayout) rootView, wpMinutes, wpSeconds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
