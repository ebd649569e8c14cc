/*
 * Binds the hour-and-minute picker: two WheelPicker views with a separator text between them,
 * wrapped as one object. It is used directly through inflate, or on a subtree already inside a
 * larger layout, as RemindersHoursFragmentBinding does with its included picker. bind looks up
 * each of the three children and throws a NullPointerException naming the first id it could not
 * find.
 */
package br.com.torlerel.feature_reminders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_reminders.R;

import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Binds reminders_wheel_picker: the hour and minute wheels, whose positions are the hour and the
 * minute themselves.
 */
public final class RemindersWheelPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelPicker remindersWheelPickerHour;

  @NonNull
  public final WheelPicker remindersWheelPickerMinutes;

  @NonNull
  public final TextView remindersWheelPickerSeparator;

  /**
   * Reached only from bind, after all three lookups returned non-null views.
   */
  private RemindersWheelPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelPicker remindersWheelPickerHour,
      @NonNull WheelPicker remindersWheelPickerMinutes,
      @NonNull TextView remindersWheelPickerSeparator) {
    this.rootView = rootView;
    this.remindersWheelPickerHour = remindersWheelPickerHour;
    this.remindersWheelPickerMinutes = remindersWheelPickerMinutes;
    this.remindersWheelPickerSeparator = remindersWheelPickerSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindersWheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindersWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the picker's own root, which bind
    // casts. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.reminders_wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindersWheelPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order hour, minutes, separator; if both wheels are absent, the message
      // names the hour wheel.
      id = R.id.remindersWheelPickerHour;
      WheelPicker remindersWheelPickerHour = ViewBindings.findChildViewById(rootView, id);
      if (remindersWheelPickerHour == null) {
        break missingId;
      }

      id = R.id.remindersWheelPickerMinutes;
      WheelPicker remindersWheelPickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (remindersWheelPickerMinutes == null) {
        break missingId;
      }

      id = R.id.remindersWheelPickerSeparator;
      TextView remindersWheelPickerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (remindersWheelPickerSeparator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; when reached
      // from an include, that is the type of the included view.
      return new RemindersWheelPickerBinding((ConstraintLayout) rootView, remindersWheelPickerHour,
          remindersWheelPickerMinutes, remindersWheelPickerSeparator);
    }
    // Only reached by a break, so id is the one whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
