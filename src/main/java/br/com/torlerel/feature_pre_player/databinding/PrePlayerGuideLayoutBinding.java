/*
 * Binds the three views of the pre_player_guide_layout layout, following the same inflate, bind
 * and constructor path: inflate hands the inflated root to bind, which looks up each child by id
 * and builds the binding only when all are found. If one is missing, bind throws with that id's
 * resource name.
 */
package br.com.torlerel.feature_pre_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_pre_player.R;

public final class PrePlayerGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icCheck;

  /**
   * Looked up by id inside the root, so it is a separate view from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutPrePlayerGuide;

  @NonNull
  public final TextView textGuideName;

  private PrePlayerGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icCheck, @NonNull ConstraintLayout layoutPrePlayerGuide,
      @NonNull TextView textGuideName) {
    this.rootView = rootView;
    this.icCheck = icCheck;
    this.layoutPrePlayerGuide = layoutPrePlayerGuide;
    this.textGuideName = textGuideName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrePlayerGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrePlayerGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned rather than the parent; attaching is
    // done by addView only when the flag is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pre_player_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrePlayerGuideLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in order icCheck, layoutPrePlayerGuide, textGuideName, and only the first
    // absent id is reported.
    missingId: {
      id = R.id.icCheck;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.layoutPrePlayerGuide;
      ConstraintLayout layoutPrePlayerGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrePlayerGuide == null) {
        break missingId;
      }

      id = R.id.textGuideName;
      TextView textGuideName = ViewBindings.findChildViewById(rootView, id);
      if (textGuideName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups have passed.
      return new PrePlayerGuideLayoutBinding((ConstraintLayout) rootView, icCheck,
          layoutPrePlayerGuide, textGuideName);
    }
    // id still holds the id whose lookup returned null, because each break happens right after
    // that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
