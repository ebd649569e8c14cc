/*
 * Binds the pre-player bottom sheet layout: a ConstraintLayout root with download, favorite and
 * share rows and an ads explanation row. The download, favorite and share rows are
 * LinearLayoutCompat containers with an icon, and the download and favorite rows also have a
 * label. inflate builds the view tree and hands it to bind, which looks each child up by id and
 * either returns a binding with every field filled or throws naming the first missing id. Fields
 * are public final and set once in the private constructor, so a binding only ever reflects the
 * views found at bind time.
 */
package br.com.torlerel.feature_pre_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_pre_player.R;

public final class BottomSheetPrePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat adsExplanationLayout;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final LinearLayoutCompat downloadLayout;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final ImageView favoriteImageView;

  @NonNull
  public final LinearLayoutCompat favoriteLayout;

  @NonNull
  public final TextView favoriteTextView;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final ConstraintLayout planosLayout;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final LinearLayoutCompat shareLayout;

  private BottomSheetPrePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat adsExplanationLayout, @NonNull ImageView downloadImageView,
      @NonNull LinearLayoutCompat downloadLayout, @NonNull TextView downloadTextView,
      @NonNull ImageView favoriteImageView, @NonNull LinearLayoutCompat favoriteLayout,
      @NonNull TextView favoriteTextView, @NonNull ConstraintLayout planosLayout,
      @NonNull ImageView shareImageView, @NonNull LinearLayoutCompat shareLayout) {
    this.rootView = rootView;
    this.adsExplanationLayout = adsExplanationLayout;
    this.downloadImageView = downloadImageView;
    this.downloadLayout = downloadLayout;
    this.downloadTextView = downloadTextView;
    this.favoriteImageView = favoriteImageView;
    this.favoriteLayout = favoriteLayout;
    this.favoriteTextView = favoriteTextView;
    this.planosLayout = planosLayout;
    this.shareImageView = shareImageView;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPrePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPrePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater produce layout params suited to it without attaching;
    // when attachToParent is true the parent must be non-null because it is used unchecked.
    View root = inflater.inflate(R.layout.bottom_sheet_pre_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPrePlayerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so if both downloadImageView and
      // shareLayout are absent the message names only downloadImageView.
      id = R.id.adsExplanationLayout;
      LinearLayoutCompat adsExplanationLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsExplanationLayout == null) {
        break missingId;
      }

      id = R.id.downloadImageView;
      ImageView downloadImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageView == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayoutCompat downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.favoriteImageView;
      ImageView favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      id = R.id.favoriteLayout;
      LinearLayoutCompat favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.favoriteTextView;
      TextView favoriteTextView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTextView == null) {
        break missingId;
      }

      // planosLayout is not looked up: it is the root itself, so it can never be the missing view,
      // and it refers to the same object getRoot returns.
      ConstraintLayout planosLayout = (ConstraintLayout) rootView;

      id = R.id.shareImageView;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayoutCompat shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means bind accepts only a root of that type; any
      // other view fails here with a ClassCastException instead of the missing-view message.
      return new BottomSheetPrePlayerBinding((ConstraintLayout) rootView, adsExplanationLayout,
          downloadImageView, downloadLayout, downloadTextView, favoriteImageView, favoriteLayout,
          favoriteTextView, planosLayout, shareImageView, shareLayout);
    }
    // Reached only through a break, with id holding the last id tried, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
