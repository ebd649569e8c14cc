/*
 * Binds the description screen: a ConstraintLayout root with a title and a body TextView and two
 * included toolbar layouts, one plain and one blue. bind resolves the text views by id, then finds
 * each include's root view and wraps it with that layout's own binding class. Callers therefore
 * reach toolbar children through descriptionToolbar and descriptionToolbarBlue rather than through
 * raw views. As with the other bindings, inflate only builds the tree and defers all lookup to
 * bind.
 */
package br.com.torlerel.feature_pre_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.CurvedBlueToolbarLayoutBinding;
import br.com.torlerel.app_common.databinding.CurvedToolbarLayoutBinding;
import br.com.torlerel.feature_pre_player.R;

public final class FragmentDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * Exposes the nested binding, not the include's view; its root view is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final CurvedToolbarLayoutBinding descriptionToolbar;

  @NonNull
  public final CurvedBlueToolbarLayoutBinding descriptionToolbarBlue;

  private FragmentDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout descriptionContainer, @NonNull TextView descriptionTextView,
      @NonNull TextView descriptionTitle, @NonNull CurvedToolbarLayoutBinding descriptionToolbar,
      @NonNull CurvedBlueToolbarLayoutBinding descriptionToolbarBlue) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.descriptionTextView = descriptionTextView;
    this.descriptionTitle = descriptionTitle;
    this.descriptionToolbar = descriptionToolbar;
    this.descriptionToolbarBlue = descriptionToolbarBlue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      // descriptionContainer is the root itself rather than a looked-up child, so it matches
      // getRoot and cannot cause the missing-view exception; the cast also requires a
      // ConstraintLayout root before any lookup runs.
      ConstraintLayout descriptionContainer = (ConstraintLayout) rootView;

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.descriptionToolbar;
      // The include is located as a plain View first; only after the null check is it passed to
      // the nested binding, so an absent include is reported here by its id.
      View descriptionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (descriptionToolbar == null) {
        break missingId;
      }
      CurvedToolbarLayoutBinding binding_descriptionToolbar = CurvedToolbarLayoutBinding.bind(descriptionToolbar);

      id = R.id.descriptionToolbarBlue;
      View descriptionToolbarBlue = ViewBindings.findChildViewById(rootView, id);
      if (descriptionToolbarBlue == null) {
        break missingId;
      }
      // The blue toolbar is checked after the plain one, so if both includes are absent the
      // message names descriptionToolbar.
      CurvedBlueToolbarLayoutBinding binding_descriptionToolbarBlue = CurvedBlueToolbarLayoutBinding.bind(descriptionToolbarBlue);

      return new FragmentDescriptionBinding((ConstraintLayout) rootView, descriptionContainer,
          descriptionTextView, descriptionTitle, binding_descriptionToolbar,
          binding_descriptionToolbarBlue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
