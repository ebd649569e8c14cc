/*
 * Binds the thanks-for-sharing checkout layout, holding typed references to a continue button, a
 * comment input, two text views and a nested binding for the curved toolbar. Inflation hands the
 * root to bind, which checks each id in order and throws with the first missing one's resource
 * name. Unlike the other checks, the toolbar's nested binding is built as soon as the toolbar is
 * found, before the last text view is looked up.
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
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentThanksForSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueThanksForSharing;

  /**
   * Found under R.id.edit_Comment, whose spelling differs from the field name, so searches of the
   * layout for this input must use that id.
   */
  @NonNull
  public final TextInputEditText editComment;

  @NonNull
  public final TextView questTextView;

  @NonNull
  public final CheckoutCurvedToolbarLayoutBinding thanksForSharingToolbar;

  @NonNull
  public final TextView thanksTextView;

  /**
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private FragmentThanksForSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueThanksForSharing, @NonNull TextInputEditText editComment,
      @NonNull TextView questTextView,
      @NonNull CheckoutCurvedToolbarLayoutBinding thanksForSharingToolbar,
      @NonNull TextView thanksTextView) {
    this.rootView = rootView;
    this.continueThanksForSharing = continueThanksForSharing;
    this.editComment = editComment;
    this.questTextView = questTextView;
    this.thanksForSharingToolbar = thanksForSharingToolbar;
    this.thanksTextView = thanksTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThanksForSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThanksForSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching; the parent still supplies layout params, and addView
    // attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_thanks_for_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThanksForSharingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so the break leaves id on the view that was not found.
    missingId: {
      id = R.id.continueThanksForSharing;
      MaterialButton continueThanksForSharing = ViewBindings.findChildViewById(rootView, id);
      if (continueThanksForSharing == null) {
        break missingId;
      }

      id = R.id.edit_Comment;
      TextInputEditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.questTextView;
      TextView questTextView = ViewBindings.findChildViewById(rootView, id);
      if (questTextView == null) {
        break missingId;
      }

      id = R.id.thanksForSharingToolbar;
      View thanksForSharingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (thanksForSharingToolbar == null) {
        break missingId;
      }
      // Runs before thanksTextView is checked, so the nested bind on the toolbar subtree happens
      // even when the binding as a whole then fails for a missing thanksTextView.
      CheckoutCurvedToolbarLayoutBinding binding_thanksForSharingToolbar = CheckoutCurvedToolbarLayoutBinding.bind(thanksForSharingToolbar);

      id = R.id.thanksTextView;
      TextView thanksTextView = ViewBindings.findChildViewById(rootView, id);
      if (thanksTextView == null) {
        break missingId;
      }

      // Reached when all five lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentThanksForSharingBinding((ConstraintLayout) rootView,
          continueThanksForSharing, editComment, questTextView, binding_thanksForSharingToolbar,
          thanksTextView);
    }
    // For example, if thanksTextView is missing, id still equals R.id.thanksTextView and the
    // message ends with its resource name, of the form package:id/thanksTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
