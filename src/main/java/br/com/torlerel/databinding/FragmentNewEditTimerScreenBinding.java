/*
 * Holds typed references to the new or edit timer screen: the name field, the interval bell panel
 * and the save button, plus ten included layouts. Each included layout (the toolbar, six rows and
 * three time pickers) is wrapped in its own binding class. inflate builds the view tree and hands
 * it to bind. bind looks up all 16 children in a fixed order, wrapping each include as it goes,
 * and either builds the binding or throws, naming the first id it could not find. The fields are
 * final and set once by the private constructor.
 */
package br.com.torlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;

/**
 * Binds fragment_new_edit_timer_screen: the name, the rows (included layouts) of duration, preparation,
 * bells and ambient sound with the wheels that keep their times, the interval bell panel, the save
 * button and the toolbar.
 */
public final class FragmentNewEditTimerScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included toolbar; its views are reached through it, not through this class.
   */
  @NonNull
  public final TimerActionBarBinding actionBar;

  @NonNull
  public final TimerPickerLayoutBinding durationTimePicker;

  @NonNull
  public final LinearLayout intervalBellConstraint;

  @NonNull
  public final TimerIntervalPickerLayoutBinding intervalBellTimePicker;

  @NonNull
  public final TextView intervalTimerTextView;

  /**
   * Five rows share TimerItemLayoutBinding, so they expose the same child fields and differ only
   * in which included view each wraps.
   */
  @NonNull
  public final TimerItemLayoutBinding layoutAmbientSound;

  @NonNull
  public final TimerItemLayoutBinding layoutFinishingBell;

  /**
   * The interval bell row has its own binding type, unlike the other five rows.
   */
  @NonNull
  public final TimerIntervalBellLayoutBinding layoutIntervalBell;

  @NonNull
  public final TimerItemLayoutBinding layoutPreparation;

  @NonNull
  public final TimerItemLayoutBinding layoutStartingBell;

  @NonNull
  public final TimerItemLayoutBinding layoutTimerDuration;

  @NonNull
  public final LinearLayout nameLayout;

  /**
   * Same binding type as durationTimePicker; the two differ only in the id each was found under.
   */
  @NonNull
  public final TimerPickerLayoutBinding preparationTimePicker;

  /**
   * Named after the layout id saveTimerButtom; lookups and references must use this exact
   * spelling.
   */
  @NonNull
  public final Button saveTimerButtom;

  @NonNull
  public final ImageView timerIntervalImageView;

  @NonNull
  public final EditText timerNameTextView;

  /**
   * Private; bind is the only caller, and only after every argument has been found.
   */
  private FragmentNewEditTimerScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TimerActionBarBinding actionBar,
      @NonNull TimerPickerLayoutBinding durationTimePicker,
      @NonNull LinearLayout intervalBellConstraint,
      @NonNull TimerIntervalPickerLayoutBinding intervalBellTimePicker,
      @NonNull TextView intervalTimerTextView, @NonNull TimerItemLayoutBinding layoutAmbientSound,
      @NonNull TimerItemLayoutBinding layoutFinishingBell,
      @NonNull TimerIntervalBellLayoutBinding layoutIntervalBell,
      @NonNull TimerItemLayoutBinding layoutPreparation,
      @NonNull TimerItemLayoutBinding layoutStartingBell,
      @NonNull TimerItemLayoutBinding layoutTimerDuration, @NonNull LinearLayout nameLayout,
      @NonNull TimerPickerLayoutBinding preparationTimePicker, @NonNull Button saveTimerButtom,
      @NonNull ImageView timerIntervalImageView, @NonNull EditText timerNameTextView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.durationTimePicker = durationTimePicker;
    this.intervalBellConstraint = intervalBellConstraint;
    this.intervalBellTimePicker = intervalBellTimePicker;
    this.intervalTimerTextView = intervalTimerTextView;
    this.layoutAmbientSound = layoutAmbientSound;
    this.layoutFinishingBell = layoutFinishingBell;
    this.layoutIntervalBell = layoutIntervalBell;
    this.layoutPreparation = layoutPreparation;
    this.layoutStartingBell = layoutStartingBell;
    this.layoutTimerDuration = layoutTimerDuration;
    this.nameLayout = nameLayout;
    this.preparationTimePicker = preparationTimePicker;
    this.saveTimerButtom = saveTimerButtom;
    this.timerIntervalImageView = timerIntervalImageView;
    this.timerNameTextView = timerNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewEditTimerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewEditTimerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflated root, not parent, comes back for bind;
    // attaching is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_edit_timer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewEditTimerScreenBinding bind(@NonNull View rootView) {
    int id;
    // The search stops at the first failed lookup, and the code after the block reports the id
    // left in id, so the order of lookups decides which id an error names.
    missingId: {
      id = R.id.actionBar;
      // Included layouts are found as a plain View and only then passed to their binding's bind,
      // which checks the views inside them.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // A missing actionBar is reported above under its own id; any failure inside the included
      // layout is left to TimerActionBarBinding.bind, not reported here.
      TimerActionBarBinding binding_actionBar = TimerActionBarBinding.bind(actionBar);

      id = R.id.durationTimePicker;
      View durationTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (durationTimePicker == null) {
        break missingId;
      }
      TimerPickerLayoutBinding binding_durationTimePicker = TimerPickerLayoutBinding.bind(durationTimePicker);

      id = R.id.intervalBellConstraint;
      // Looked up as a typed LinearLayout and kept as a view, not wrapped in a binding like the
      // included layouts.
      LinearLayout intervalBellConstraint = ViewBindings.findChildViewById(rootView, id);
      if (intervalBellConstraint == null) {
        break missingId;
      }

      id = R.id.intervalBellTimePicker;
      View intervalBellTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (intervalBellTimePicker == null) {
        break missingId;
      }
      TimerIntervalPickerLayoutBinding binding_intervalBellTimePicker = TimerIntervalPickerLayoutBinding.bind(intervalBellTimePicker);

      id = R.id.intervalTimerTextView;
      TextView intervalTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (intervalTimerTextView == null) {
        break missingId;
      }

      // Lookups go in alphabetical order of the ids, e.g. layoutAmbientSound before
      // layoutTimerDuration; when several views are missing, this order decides which one the
      // error names.
      id = R.id.layoutAmbientSound;
      View layoutAmbientSound = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmbientSound == null) {
        break missingId;
      }
      TimerItemLayoutBinding binding_layoutAmbientSound = TimerItemLayoutBinding.bind(layoutAmbientSound);

      id = R.id.layoutFinishingBell;
      View layoutFinishingBell = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinishingBell == null) {
        break missingId;
      }
      TimerItemLayoutBinding binding_layoutFinishingBell = TimerItemLayoutBinding.bind(layoutFinishingBell);

      id = R.id.layoutIntervalBell;
      View layoutIntervalBell = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntervalBell == null) {
        break missingId;
      }
      TimerIntervalBellLayoutBinding binding_layoutIntervalBell = TimerIntervalBellLayoutBinding.bind(layoutIntervalBell);

      id = R.id.layoutPreparation;
      View layoutPreparation = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreparation == null) {
        break missingId;
      }
      TimerItemLayoutBinding binding_layoutPreparation = TimerItemLayoutBinding.bind(layoutPreparation);

      id = R.id.layoutStartingBell;
      View layoutStartingBell = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartingBell == null) {
        break missingId;
      }
      TimerItemLayoutBinding binding_layoutStartingBell = TimerItemLayoutBinding.bind(layoutStartingBell);

      id = R.id.layoutTimerDuration;
      View layoutTimerDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimerDuration == null) {
        break missingId;
      }
      TimerItemLayoutBinding binding_layoutTimerDuration = TimerItemLayoutBinding.bind(layoutTimerDuration);

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.preparationTimePicker;
      View preparationTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (preparationTimePicker == null) {
        break missingId;
      }
      TimerPickerLayoutBinding binding_preparationTimePicker = TimerPickerLayoutBinding.bind(preparationTimePicker);

      id = R.id.saveTimerButtom;
      Button saveTimerButtom = ViewBindings.findChildViewById(rootView, id);
      if (saveTimerButtom == null) {
        break missingId;
      }

      id = R.id.timerIntervalImageView;
      ImageView timerIntervalImageView = ViewBindings.findChildViewById(rootView, id);
      if (timerIntervalImageView == null) {
        break missingId;
      }

      id = R.id.timerNameTextView;
      EditText timerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerNameTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; all
      // ten nested bindings are already built by this point.
      return new FragmentNewEditTimerScreenBinding((LinearLayout) rootView, binding_actionBar,
          binding_durationTimePicker, intervalBellConstraint, binding_intervalBellTimePicker,
          intervalTimerTextView, binding_layoutAmbientSound, binding_layoutFinishingBell,
          binding_layoutIntervalBell, binding_layoutPreparation, binding_layoutStartingBell,
          binding_layoutTimerDuration, nameLayout, binding_preparationTimePicker, saveTimerButtom,
          timerIntervalImageView, timerNameTextView);
    }
    // If only timerNameTextView is missing, the fifteen earlier lookups succeed, id holds
    // R.id.timerNameTextView and the message ends in id/timerNameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the rule that every field of a binding is
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
