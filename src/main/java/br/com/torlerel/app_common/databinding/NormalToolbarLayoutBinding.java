/*
 * Holds typed references to a toolbar layout made of a title TextView and two ImageView icons,
 * each inside its own FrameLayout container, all under a ConstraintLayout root. Both inflate
 * overloads build the tree and route it through bind, so an instance created through either of
 * them has passed the same five lookups. The fields are final and set once by the private
 * constructor.
 */
package br.com.torlerel.app_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.R;

public final class NormalToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final FrameLayout leftIconContainer;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FrameLayout rightIconContainer;

  @NonNull
  public final TextView title;

  private NormalToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftIcon, @NonNull FrameLayout leftIconContainer,
      @NonNull ImageView rightIcon, @NonNull FrameLayout rightIconContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftIconContainer = leftIconContainer;
    this.rightIcon = rightIcon;
    this.rightIconContainer = rightIconContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the inflated root itself, with layout params taken from parent
    // when one is given. The addView below then attaches it, which fails with a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.normal_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalToolbarLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. For
    // example, with leftIcon present but leftIconContainer absent, the error names
    // leftIconContainer and the later ids are not checked.
    missingId: {
      id = R.id.leftIcon;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no match exists.
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.leftIconContainer;
      FrameLayout leftIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftIconContainer == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightIconContainer;
      FrameLayout rightIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightIconContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NormalToolbarLayoutBinding((ConstraintLayout) rootView, leftIcon,
          leftIconContainer, rightIcon, rightIconContainer, title);
    }
    // getResourceName gives the package:type/entry form for the message, such as
    // br.com.torlerel.app_common:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
