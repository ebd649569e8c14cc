/*
 * Binds one item view of the main item layout: a CardView root holding an image and two text
 * views. Callers inflate it through either inflate overload or bind an existing root. bind checks
 * ivImage, tvName and tvNew in that order and throws a NullPointerException with the resource name
 * of the first one not found.
 */
package br.com.torlerel.feature_relaxing_environment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_relaxing_environment.R;

import com.google.android.material.textview.MaterialTextView;

public final class FragmentRelaxingEnvironmentMainItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvNew;

  private FragmentRelaxingEnvironmentMainItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ivImage, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvNew) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvName = tvName;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaxingEnvironmentMainItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentMainItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the card layout params from parent. The
    // caller's flag then decides whether addView runs, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_relaxing_environment_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentMainItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it names the view that was missing.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNew;
      MaterialTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // The root is cast to CardView, so a root of another type throws ClassCastException, and
      // only after all three children have been found.
      return new FragmentRelaxingEnvironmentMainItemBinding((CardView) rootView, ivImage, tvName,
          tvNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
