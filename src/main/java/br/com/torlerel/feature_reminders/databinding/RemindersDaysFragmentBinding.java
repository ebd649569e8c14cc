/*
 * Gives typed access to the days screen's week-day list and its toolbar, after inflating or
 * wrapping that screen's view tree. bind looks up the RecyclerView and treats the root itself as
 * the background. It hands the toolbar subtree to ToolbarLayoutBinding, so the toolbar's own views
 * come through a nested binding. A missing child stops the lookup at once and raises a
 * NullPointerException carrying the resource name of that child's id.
 */
package br.com.torlerel.feature_reminders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.ToolbarLayoutBinding;
import br.com.torlerel.feature_reminders.R;

/**
 * Binds reminders_days_fragment: the toolbar and the list of week days. The root carries the
 * background id.
 */
public final class RemindersDaysFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView remindersDaySelectionRecyclerView;

  @NonNull
  public final ConstraintLayout remindersDaysBackground;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded; rootView and remindersDaysBackground
   * arrive as the same object.
   */
  private RemindersDaysFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView remindersDaySelectionRecyclerView,
      @NonNull ConstraintLayout remindersDaysBackground, @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.remindersDaySelectionRecyclerView = remindersDaySelectionRecyclerView;
    this.remindersDaysBackground = remindersDaysBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindersDaysFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindersDaysFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. The
    // addView afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reminders_days_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindersDaysFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.remindersDaySelectionRecyclerView;
      RecyclerView remindersDaySelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (remindersDaySelectionRecyclerView == null) {
        break missingId;
      }

      // Cast without a lookup, so it cannot fail as a missing view, but a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout remindersDaysBackground = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it gets its own binding over that subtree.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      return new RemindersDaysFragmentBinding((ConstraintLayout) rootView,
          remindersDaySelectionRecyclerView, remindersDaysBackground, binding_toolbar);
    }
    // For example, if the toolbar id is absent, id was last set to R.id.toolbar, so the message
    // names that id rather than the list's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
