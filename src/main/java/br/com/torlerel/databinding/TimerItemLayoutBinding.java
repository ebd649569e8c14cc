/*
 * Wraps one timer_item_layout row under a ConstraintLayout root. bind looks up the icon, the value
 * text and the name text, and the row's views are then reached through the public fields. The XML
 * ids are snake_case (iv_timer_icon) while the fields are camelCase, so finding a field's view in
 * the layout means searching for the underscore form.
 */
package br.com.torlerel.databinding;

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

import br.com.torlerel.R;

/**
 * Binds timer_item_layout, a row of the timer screens: its icon, the setting's name and its value.
 */
public final class TimerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTimerIcon;

  @NonNull
  public final TextView tvItemValue;

  @NonNull
  public final TextView tvTimerItemName;

  private TimerItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTimerIcon,
      @NonNull TextView tvItemValue, @NonNull TextView tvTimerItemName) {
    this.rootView = rootView;
    this.ivTimerIcon = ivTimerIcon;
    this.tvItemValue = tvItemValue;
    this.tvTimerItemName = tvTimerItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so bind always receives the row's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.timer_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order icon, value, then name. A row without tv_item_value reports
    // that id even if tv_timer_item_name is also absent, because the search stops at the first
    // miss.
    missingId: {
      id = R.id.iv_timer_icon;
      ImageView ivTimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_value;
      TextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      id = R.id.tv_timer_item_name;
      TextView tvTimerItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerItemName == null) {
        break missingId;
      }

      // All three views were found; the cast means bind accepts only a view whose root element is
      // a ConstraintLayout.
      return new TimerItemLayoutBinding((ConstraintLayout) rootView, ivTimerIcon, tvItemValue,
          tvTimerItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
