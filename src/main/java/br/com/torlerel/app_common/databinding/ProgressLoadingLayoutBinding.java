/*
 * Binds the progress loading layout, whose root ConstraintLayout is itself exposed as
 * progressLoadingLayout alongside a TextView child. The inflate overloads create the tree and hand
 * it to bind. bind needs only one id lookup, because the container field is the root view rather
 * than a child.
 */
package br.com.torlerel.app_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.R;

public final class ProgressLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout progressLoadingLayout;

  @NonNull
  public final TextView progressLoadingText;

  private ProgressLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout progressLoadingLayout, @NonNull TextView progressLoadingText) {
    this.rootView = rootView;
    this.progressLoadingLayout = progressLoadingLayout;
    this.progressLoadingText = progressLoadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoadingLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    missingId: {
      // The root is taken by cast, not by lookup, since the library's child search does not match
      // the root view. progressLoadingLayout and rootView therefore refer to the same object, and
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout progressLoadingLayout = (ConstraintLayout) rootView;

      id = R.id.progressLoadingText;
      TextView progressLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingText == null) {
        break missingId;
      }

      return new ProgressLoadingLayoutBinding((ConstraintLayout) rootView, progressLoadingLayout,
          progressLoadingText);
    }
    // This is reached only after the text lookup fails, so the message names progressLoadingText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
