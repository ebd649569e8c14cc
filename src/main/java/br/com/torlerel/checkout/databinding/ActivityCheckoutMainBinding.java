/*
 * Gives typed access to the views of the activity_checkout_main layout. inflate builds the tree
 * and passes its root to bind. bind finds a spacer view and a fragment container by id and stores
 * them, with the root, in a new instance. The constructor is private and called only from bind
 * after both lookups succeed, so each field is non-null.
 */
package br.com.torlerel.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.checkout.R;

public final class ActivityCheckoutMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View checkoutViewActionBarSpace;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityCheckoutMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View checkoutViewActionBarSpace,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.checkoutViewActionBarSpace = checkoutViewActionBarSpace;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the result as the layout's own root rather than the parent, which bind needs.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_checkout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkoutViewActionBarSpace;
      View checkoutViewActionBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (checkoutViewActionBarSpace == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      return new ActivityCheckoutMainBinding((ConstraintLayout) rootView,
          checkoutViewActionBarSpace, fragmentContainerView);
    }
    // Reached only through break. If the spacer is found but the fragment container is not, id
    // holds fragmentContainerView's id and that is the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
