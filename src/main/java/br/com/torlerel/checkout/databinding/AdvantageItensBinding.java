/*
 * Gives typed access to the views of the advantage_itens layout. These are four rows, each a check
 * image and a text, plus the layout holding them, and a block with author text, comment text, a
 * comment layout and a stars image. inflate creates the tree from the layout and hands its root to
 * bind. bind looks up all thirteen child views by id and builds the instance through the private
 * constructor, which nothing else calls. No lookups happen after construction, so the fields are
 * fixed references into the tree held by rootView.
 */
package br.com.torlerel.checkout.databinding;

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

import br.com.torlerel.checkout.R;

public final class AdvantageItensBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field below points at a view that bind found under this
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView advantage1CheckImage;

  @NonNull
  public final TextView advantage1TextView;

  @NonNull
  public final ImageView advantage2CheckImage;

  @NonNull
  public final TextView advantage2TextView;

  @NonNull
  public final ImageView advantage3CheckImage;

  @NonNull
  public final TextView advantage3TextView;

  @NonNull
  public final ImageView advantage4CheckImage;

  @NonNull
  public final TextView advantage4TextView;

  @NonNull
  public final ConstraintLayout advantagesConstraintLayout;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final ConstraintLayout commentConstraintLayout;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final ImageView starsImageView;

  private AdvantageItensBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView advantage1CheckImage, @NonNull TextView advantage1TextView,
      @NonNull ImageView advantage2CheckImage, @NonNull TextView advantage2TextView,
      @NonNull ImageView advantage3CheckImage, @NonNull TextView advantage3TextView,
      @NonNull ImageView advantage4CheckImage, @NonNull TextView advantage4TextView,
      @NonNull ConstraintLayout advantagesConstraintLayout, @NonNull TextView authorTextView,
      @NonNull ConstraintLayout commentConstraintLayout, @NonNull TextView commentTextView,
      @NonNull ImageView starsImageView) {
    this.rootView = rootView;
    this.advantage1CheckImage = advantage1CheckImage;
    this.advantage1TextView = advantage1TextView;
    this.advantage2CheckImage = advantage2CheckImage;
    this.advantage2TextView = advantage2TextView;
    this.advantage3CheckImage = advantage3CheckImage;
    this.advantage3TextView = advantage3TextView;
    this.advantage4CheckImage = advantage4CheckImage;
    this.advantage4TextView = advantage4TextView;
    this.advantagesConstraintLayout = advantagesConstraintLayout;
    this.authorTextView = authorTextView;
    this.commentConstraintLayout = commentConstraintLayout;
    this.commentTextView = commentTextView;
    this.starsImageView = starsImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvantageItensBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvantageItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root, not the parent. The
    // parent, when given, only supplies layout params to that root.
    View root = inflater.inflate(R.layout.advantage_itens, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the layout's own root. A true
      // flag with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvantageItensBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in field order and stop at the first miss. For example, if
    // advantage2TextView and starsImageView are both absent, only the earlier one,
    // advantage2TextView, is named in the exception.
    missingId: {
      id = R.id.advantage1CheckImage;
      ImageView advantage1CheckImage = ViewBindings.findChildViewById(rootView, id);
      if (advantage1CheckImage == null) {
        break missingId;
      }

      id = R.id.advantage1TextView;
      TextView advantage1TextView = ViewBindings.findChildViewById(rootView, id);
      if (advantage1TextView == null) {
        break missingId;
      }

      id = R.id.advantage2CheckImage;
      ImageView advantage2CheckImage = ViewBindings.findChildViewById(rootView, id);
      if (advantage2CheckImage == null) {
        break missingId;
      }

      id = R.id.advantage2TextView;
      TextView advantage2TextView = ViewBindings.findChildViewById(rootView, id);
      if (advantage2TextView == null) {
        break missingId;
      }

      id = R.id.advantage3CheckImage;
      ImageView advantage3CheckImage = ViewBindings.findChildViewById(rootView, id);
      if (advantage3CheckImage == null) {
        break missingId;
      }

      id = R.id.advantage3TextView;
      TextView advantage3TextView = ViewBindings.findChildViewById(rootView, id);
      if (advantage3TextView == null) {
        break missingId;
      }

      id = R.id.advantage4CheckImage;
      ImageView advantage4CheckImage = ViewBindings.findChildViewById(rootView, id);
      if (advantage4CheckImage == null) {
        break missingId;
      }

      id = R.id.advantage4TextView;
      TextView advantage4TextView = ViewBindings.findChildViewById(rootView, id);
      if (advantage4TextView == null) {
        break missingId;
      }

      id = R.id.advantagesConstraintLayout;
      ConstraintLayout advantagesConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (advantagesConstraintLayout == null) {
        break missingId;
      }

      id = R.id.authorTextView;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.commentConstraintLayout;
      ConstraintLayout commentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.starsImageView;
      ImageView starsImageView = ViewBindings.findChildViewById(rootView, id);
      if (starsImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout; it is only
      // reached after all child lookups pass.
      return new AdvantageItensBinding((ConstraintLayout) rootView, advantage1CheckImage,
          advantage1TextView, advantage2CheckImage, advantage2TextView, advantage3CheckImage,
          advantage3TextView, advantage4CheckImage, advantage4TextView, advantagesConstraintLayout,
          authorTextView, commentConstraintLayout, commentTextView, starsImageView);
    }
    // id still holds the resource id of the failed lookup. getResourceName turns it into the
    // package:type/entry form, so a missing stars image gives a message ending in
    // id/starsImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
