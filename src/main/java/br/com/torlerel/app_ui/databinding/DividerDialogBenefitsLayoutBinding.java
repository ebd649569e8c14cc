/*
 * Wraps the divider layout, which exposes no child views, so the binding only holds and returns
 * its root view. inflate and bind follow the same path as the other bindings, but bind accepts any
 * View because there is nothing to look up under it.
 */
package br.com.torlerel.app_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.torlerel.app_ui.R;

public final class DividerDialogBenefitsLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerDialogBenefitsLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerDialogBenefitsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerDialogBenefitsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true; in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.divider_dialog_benefits_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerDialogBenefitsLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, because with no child lookups nothing else would
    // dereference a null root before it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerDialogBenefitsLayoutBinding(rootView);
  }
}
