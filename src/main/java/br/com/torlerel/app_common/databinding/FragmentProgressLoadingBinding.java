/*
 * Wraps the inflated progress-loading fragment layout, holding its root ConstraintLayout, a
 * TextView and the nested toolbar binding. Callers either inflate the layout through one of the
 * inflate overloads or bind an existing view tree. Both routes end in bind, which resolves each
 * child by id and builds the object only when every one is present.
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

public final class FragmentProgressLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CurvedToolbarLayoutBinding toolbar;

  private FragmentProgressLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull CurvedToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the inflater return the new root rather than parent, while parent
    // still supplies layout params. Attaching is then done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    // Every failed check breaks to the single throw after the block. Success returns from inside
    // it, so the throw is reached only after a break.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is handed to the nested binding's own bind, and any exception from that
      // call propagates out of this method unchanged.
      CurvedToolbarLayoutBinding binding_toolbar = CurvedToolbarLayoutBinding.bind(toolbar);

      return new FragmentProgressLoadingBinding((ConstraintLayout) rootView, textView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
