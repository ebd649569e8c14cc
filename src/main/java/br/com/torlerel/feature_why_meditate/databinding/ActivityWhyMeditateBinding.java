/*
 * Binds the why-meditate screen layout to typed fields. inflate builds the view tree and passes
 * the root to bind. bind checks the list, loader image, scroll view and toolbar in that order and
 * wraps the included toolbar layout in its own binding. The first child not found ends binding
 * with an exception naming it.
 */
package br.com.torlerel.feature_why_meditate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.CurvedToolbarLayoutBinding;
import br.com.torlerel.feature_why_meditate.R;

/**
 * Holds the views of activity_why_meditate: the toolbar, the loader and the scrolling list of text
 * and image pieces.
 */
public final class ActivityWhyMeditateBinding implements ViewBinding {
  /**
   * The root, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ImageView ivLoaderGif;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The included toolbar as its own binding; its children are reached through it.
   */
  @NonNull
  public final CurvedToolbarLayoutBinding toolbar;

  private ActivityWhyMeditateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentList, @NonNull ImageView ivLoaderGif,
      @NonNull NestedScrollView nestedScrollView, @NonNull CurvedToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.ivLoaderGif = ivLoaderGif;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhyMeditateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied; whoever adds the
    // view supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhyMeditateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's root, not the parent;
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_why_meditate, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhyMeditateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow a fixed order and id tracks the current one. With contentList and
      // ivLoaderGif found but no nestedScrollView, for example, the exception names
      // nestedScrollView.
      id = R.id.contentList;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.ivLoaderGif;
      ImageView ivLoaderGif = ViewBindings.findChildViewById(rootView, id);
      if (ivLoaderGif == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CurvedToolbarLayoutBinding binding_toolbar = CurvedToolbarLayoutBinding.bind(toolbar);

      // Only reached when all four views were found; the cast fails with ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityWhyMeditateBinding((ConstraintLayout) rootView, contentList, ivLoaderGif,
          nestedScrollView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
