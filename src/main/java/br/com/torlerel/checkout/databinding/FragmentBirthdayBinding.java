/*
 * Gives typed access to the views of the birthday screen layout, R.layout.fragment_birthday. The
 * inflate overloads load the layout, optionally add its root to a parent, and always hand that
 * root to bind. bind looks up four required children by id and builds the object only when every
 * one is found; otherwise it throws naming the first missing id. The toolbar child is stored as
 * its own CheckoutCurvedToolbarLayoutBinding rather than as a plain view.
 */
package br.com.torlerel.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.checkout.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentBirthdayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckoutCurvedToolbarLayoutBinding birthdayToolbar;

  @NonNull
  public final TextView cannotpayQuestTextView;

  @NonNull
  public final MaterialButton continueBirthday;

  @NonNull
  public final TextView editBirthday;

  private FragmentBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckoutCurvedToolbarLayoutBinding birthdayToolbar,
      @NonNull TextView cannotpayQuestTextView, @NonNull MaterialButton continueBirthday,
      @NonNull TextView editBirthday) {
    this.rootView = rootView;
    this.birthdayToolbar = birthdayToolbar;
    this.cannotpayQuestTextView = cannotpayQuestTextView;
    this.continueBirthday = continueBirthday;
    this.editBirthday = editBirthday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching by
    // hand below keeps bind working on the layout's own root, since inflating with attachToRoot
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_birthday, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.birthdayToolbar;
      View birthdayToolbar = ViewBindings.findChildViewById(rootView, id);
      if (birthdayToolbar == null) {
        break missingId;
      }
      // The included toolbar is wrapped in its own binding as soon as it is found, before the
      // remaining ids are checked.
      CheckoutCurvedToolbarLayoutBinding binding_birthdayToolbar = CheckoutCurvedToolbarLayoutBinding.bind(birthdayToolbar);

      id = R.id.cannotpayQuestTextView;
      TextView cannotpayQuestTextView = ViewBindings.findChildViewById(rootView, id);
      if (cannotpayQuestTextView == null) {
        break missingId;
      }

      id = R.id.continueBirthday;
      MaterialButton continueBirthday = ViewBindings.findChildViewById(rootView, id);
      if (continueBirthday == null) {
        break missingId;
      }

      id = R.id.editBirthday;
      TextView editBirthday = ViewBindings.findChildViewById(rootView, id);
      if (editBirthday == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new FragmentBirthdayBinding((ConstraintLayout) rootView, binding_birthdayToolbar,
          cannotpayQuestTextView, continueBirthday, editBirthday);
    }
    // id still holds the id that failed: if continueBirthday and editBirthday are both absent, the
    // message names continueBirthday because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
