/*
 * Turns an inflated fragment_terms_and_policy tree into typed view references. inflate builds the
 * views and hands the root to bind. bind looks up the terms text and the toolbar by id and wraps
 * the toolbar view in its own nested binding. The object keeps only the views found at bind time
 * and has no state of its own.
 */
package br.com.torlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;

/**
 * Binds fragment_terms_and_policy: the toolbar and the text of the terms or the privacy policy.
 */
public final class FragmentTermsAndPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final AccountToolbarBinding toolbar;

  private FragmentTermsAndPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView termsText, @NonNull AccountToolbarBinding toolbar) {
    this.rootView = rootView;
    this.termsText = termsText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsAndPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the XML root are not resolved against any
    // container, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsAndPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved; attaching is done by
    // hand below, so bind always receives the layout's own root and not the parent. attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_terms_and_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsAndPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // that was not found, which the error below reports.
    missingId: {
      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is not kept as a plain View; AccountToolbarBinding.bind wraps it, so callers
      // reach its children through the nested binding.
      AccountToolbarBinding binding_toolbar = AccountToolbarBinding.bind(toolbar);

      return new FragmentTermsAndPolicyBinding((LinearLayout) rootView, termsText, binding_toolbar);
    }
    // Reached only through a break; getResourceName gives the full "package:id/name" form of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
