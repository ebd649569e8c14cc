/*
 * Wraps an inflated toolbar layout so callers reach its root and left icon through typed fields
 * rather than repeated lookups. Both inflate overloads end in bind, which finds the icon once and
 * either builds the binding or throws.
 */
package br.com.torlerel.app_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.R;

/**
 * Binds curved_blue_toolbar_layout. Its only view is required and is non-null once bind returns.
 */
public final class CurvedBlueToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  private CurvedBlueToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurvedBlueToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurvedBlueToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout's own root, which bind
    // expects; the parent is added to by hand only when asked, and a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.curved_blue_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurvedBlueToolbarLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    // Breaking out of this labeled block skips the constructor and falls to the shared error path
    // below.
    missingId: {
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CurvedBlueToolbarLayoutBinding((ConstraintLayout) rootView, leftIcon);
    }
    // getResourceName turns the numeric id into the resource's full name, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
