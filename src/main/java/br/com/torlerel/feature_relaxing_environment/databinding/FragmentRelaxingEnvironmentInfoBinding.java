/*
 * Binds the info layout: a close image, an info text view, and the root ConstraintLayout, which is
 * also exposed as relaxingInfo. bind looks up ivClose and tvInfo by ID and stops at the first one
 * missing, throwing a NullPointerException with its resource name. relaxingInfo needs no lookup
 * and cannot fail that way.
 */
package br.com.torlerel.feature_relaxing_environment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_relaxing_environment.R;

import com.google.android.material.textview.MaterialTextView;

public final class FragmentRelaxingEnvironmentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView and getRoot(), since bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout relaxingInfo;

  @NonNull
  public final MaterialTextView tvInfo;

  private FragmentRelaxingEnvironmentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout relaxingInfo,
      @NonNull MaterialTextView tvInfo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.relaxingInfo = relaxingInfo;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaxingEnvironmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params. Attaching happens below when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_relaxing_environment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // relaxingInfo is the root view itself, so it is cast rather than searched for. A root that
      // is not a ConstraintLayout throws ClassCastException here, before tvInfo is checked.
      ConstraintLayout relaxingInfo = (ConstraintLayout) rootView;

      id = R.id.tvInfo;
      MaterialTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new FragmentRelaxingEnvironmentInfoBinding((ConstraintLayout) rootView, ivClose,
          relaxingInfo, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
