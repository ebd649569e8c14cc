/*
 * Wraps the hours screen's view tree so the yes and no buttons, the selected-days text, the
 * week-days row, the time picker and the toolbar are reachable as fields. inflate builds the tree
 * and passes it to bind. bind checks each required child in a fixed order, wraps the two included
 * subtrees in their own bindings, and returns one object holding all references. The first child
 * it cannot find ends the walk, and its id becomes a resource name in the NullPointerException
 * message.
 */
package br.com.torlerel.feature_reminders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.ToolbarLayoutBinding;
import br.com.torlerel.feature_reminders.R;

/**
 * Binds reminders_hours_fragment: the yes/no buttons, the time wheels (an included layout), the
 * week-days row and the toolbar. The root carries the background id.
 */
public final class RemindersHoursFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button remindersBtnNo;

  @NonNull
  public final Button remindersBtnYes;

  @NonNull
  public final LinearLayout remindersButtons;

  @NonNull
  public final TextView remindersDaysSelected;

  @NonNull
  public final ConstraintLayout remindersHoursBackground;

  @NonNull
  public final RemindersWheelPickerBinding remindersTimerHoursAndMinutes;

  @NonNull
  public final LinearLayout remindersWeekDays;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  /**
   * Private, so an instance exists only once bind has found every view; rootView and
   * remindersHoursBackground are the same object.
   */
  private RemindersHoursFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button remindersBtnNo, @NonNull Button remindersBtnYes,
      @NonNull LinearLayout remindersButtons, @NonNull TextView remindersDaysSelected,
      @NonNull ConstraintLayout remindersHoursBackground,
      @NonNull RemindersWheelPickerBinding remindersTimerHoursAndMinutes,
      @NonNull LinearLayout remindersWeekDays, @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.remindersBtnNo = remindersBtnNo;
    this.remindersBtnYes = remindersBtnYes;
    this.remindersButtons = remindersButtons;
    this.remindersDaysSelected = remindersDaysSelected;
    this.remindersHoursBackground = remindersHoursBackground;
    this.remindersTimerHoursAndMinutes = remindersTimerHoursAndMinutes;
    this.remindersWeekDays = remindersWeekDays;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindersHoursFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindersHoursFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the parent's LayoutParams and returns the layout root. Attaching
    // then happens through addView, which fails with a NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.reminders_hours_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindersHoursFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the fields, starting at remindersBtnNo. When several views are
      // absent, only the first in this order is reported.
      id = R.id.remindersBtnNo;
      Button remindersBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (remindersBtnNo == null) {
        break missingId;
      }

      id = R.id.remindersBtnYes;
      Button remindersBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (remindersBtnYes == null) {
        break missingId;
      }

      id = R.id.remindersButtons;
      LinearLayout remindersButtons = ViewBindings.findChildViewById(rootView, id);
      if (remindersButtons == null) {
        break missingId;
      }

      id = R.id.remindersDaysSelected;
      TextView remindersDaysSelected = ViewBindings.findChildViewById(rootView, id);
      if (remindersDaysSelected == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById does not return the
      // root itself; a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout remindersHoursBackground = (ConstraintLayout) rootView;

      id = R.id.remindersTimerHoursAndMinutes;
      View remindersTimerHoursAndMinutes = ViewBindings.findChildViewById(rootView, id);
      if (remindersTimerHoursAndMinutes == null) {
        break missingId;
      }
      // The included picker root is passed on, and its own bind searches inside it. A wheel
      // missing there raises an exception naming the wheel's id, not
      // remindersTimerHoursAndMinutes. That bind also casts the included root to ConstraintLayout.
      RemindersWheelPickerBinding binding_remindersTimerHoursAndMinutes = RemindersWheelPickerBinding.bind(remindersTimerHoursAndMinutes);

      id = R.id.remindersWeekDays;
      LinearLayout remindersWeekDays = ViewBindings.findChildViewById(rootView, id);
      if (remindersWeekDays == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view, found by its include id, is handed to ToolbarLayoutBinding for the
      // nested binding of that subtree.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      return new RemindersHoursFragmentBinding((ConstraintLayout) rootView, remindersBtnNo,
          remindersBtnYes, remindersButtons, remindersDaysSelected, remindersHoursBackground,
          binding_remindersTimerHoursAndMinutes, remindersWeekDays, binding_toolbar);
    }
    // id holds the last id set before the failed check. For example, if remindersWeekDays is
    // absent, the picker and every view before it were found, and the message names
    // remindersWeekDays.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
