/*
 * Wraps an inflated day-selection card and exposes its check icon and label as fields. Both
 * inflate overloads build the view tree from the layout and pass it to bind. bind looks up each
 * required child and stops with a NullPointerException naming the first missing id. Otherwise it
 * returns a binding that keeps direct references, so callers do not repeat the lookups.
 */
package br.com.torlerel.feature_reminders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_reminders.R;

/**
 * Binds reminders_day_selection_card, one week day of the days list. Its root is the clickable
 * card itself (remindersCardSelection).
 */
public final class RemindersDaySelectionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout remindersCardSelection;

  @NonNull
  public final ImageView remindersDaySelectionCheck;

  @NonNull
  public final TextView remindersDaySelectionText;

  /**
   * Private, so every instance goes through bind, which has already checked that each view exists;
   * the first two arguments are the same object.
   */
  private RemindersDaySelectionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout remindersCardSelection,
      @NonNull ImageView remindersDaySelectionCheck, @NonNull TextView remindersDaySelectionText) {
    this.rootView = rootView;
    this.remindersCardSelection = remindersCardSelection;
    this.remindersDaySelectionCheck = remindersDaySelectionCheck;
    this.remindersDaySelectionText = remindersDaySelectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindersDaySelectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes become LayoutParams only once the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindersDaySelectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies
    // LayoutParams and inflate returns the layout root that bind needs. Attaching is then done by
    // hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reminders_day_selection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindersDaySelectionCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root carries the card's id, so it is bound as that field too.
      ConstraintLayout remindersCardSelection = (ConstraintLayout) rootView;

      // findChildViewById searches below the root, so only the two children are looked up. The
      // order here decides which id is reported when both are missing.
      id = R.id.remindersDaySelectionCheck;
      ImageView remindersDaySelectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (remindersDaySelectionCheck == null) {
        break missingId;
      }

      id = R.id.remindersDaySelectionText;
      TextView remindersDaySelectionText = ViewBindings.findChildViewById(rootView, id);
      if (remindersDaySelectionText == null) {
        break missingId;
      }

      return new RemindersDaySelectionCardBinding((ConstraintLayout) rootView,
          remindersCardSelection, remindersDaySelectionCheck, remindersDaySelectionText);
    }
    // Reached only by a break, so id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
