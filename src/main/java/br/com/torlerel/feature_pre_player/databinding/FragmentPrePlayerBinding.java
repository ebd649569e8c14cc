/*
 * Holds typed references to the views of the fragment_pre_player layout, so callers reach each
 * view without looking it up by id. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each required child by id, wraps the three included sub-layouts in their own
 * binding objects, and hands everything to the private constructor. The root view itself doubles
 * as prePlayerContainer. If a required view is absent, bind stops at the first missing id and
 * throws with that id's resource name, so any binding it returns has every field set.
 */
package br.com.torlerel.feature_pre_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.CurvedBlueToolbarLayoutBinding;
import br.com.torlerel.app_common.databinding.CurvedToolbarLayoutBinding;
import br.com.torlerel.app_ui.databinding.PremiumBannerBinding;
import br.com.torlerel.feature_pre_player.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class FragmentPrePlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind passes the same object in as
   * prePlayerContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final ImageView bottomSheetOptionImageView;

  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final LottieAnimationView favoriteLottie;

  @NonNull
  public final FrameLayout frameDivider;

  @NonNull
  public final FrameLayout frameDividerBlue;

  /**
   * Binding for the included banner layout, built in bind from the view found under the
   * prePlayerBanner id; the banner's own views are reached through this object.
   */
  @NonNull
  public final PremiumBannerBinding prePlayerBanner;

  /**
   * Never looked up by id: bind assigns the root view here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout prePlayerContainer;

  @NonNull
  public final TextView prePlayerDescriptionTextView;

  @NonNull
  public final TextView prePlayerGuideTitle;

  @NonNull
  public final RecyclerView prePlayerRecycler;

  @NonNull
  public final MaterialButton prePlayerStartButton;

  @NonNull
  public final TextView prePlayerSubTitle;

  @NonNull
  public final TextView prePlayerTitle;

  /**
   * Both toolbar bindings are required, so the layout must contain both toolbar views even if only
   * one is shown at a time.
   */
  @NonNull
  public final CurvedToolbarLayoutBinding prePlayerToolbar;

  @NonNull
  public final CurvedBlueToolbarLayoutBinding prePlayerToolbarBlue;

  @NonNull
  public final TextView whyAdsTextView;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   */
  private FragmentPrePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull ImageView bottomSheetOptionImageView,
      @NonNull ConstraintLayout descriptionLayout, @NonNull LottieAnimationView favoriteLottie,
      @NonNull FrameLayout frameDivider, @NonNull FrameLayout frameDividerBlue,
      @NonNull PremiumBannerBinding prePlayerBanner, @NonNull ConstraintLayout prePlayerContainer,
      @NonNull TextView prePlayerDescriptionTextView, @NonNull TextView prePlayerGuideTitle,
      @NonNull RecyclerView prePlayerRecycler, @NonNull MaterialButton prePlayerStartButton,
      @NonNull TextView prePlayerSubTitle, @NonNull TextView prePlayerTitle,
      @NonNull CurvedToolbarLayoutBinding prePlayerToolbar,
      @NonNull CurvedBlueToolbarLayoutBinding prePlayerToolbarBlue,
      @NonNull TextView whyAdsTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomSheetOptionImageView = bottomSheetOptionImageView;
    this.descriptionLayout = descriptionLayout;
    this.favoriteLottie = favoriteLottie;
    this.frameDivider = frameDivider;
    this.frameDividerBlue = frameDividerBlue;
    this.prePlayerBanner = prePlayerBanner;
    this.prePlayerContainer = prePlayerContainer;
    this.prePlayerDescriptionTextView = prePlayerDescriptionTextView;
    this.prePlayerGuideTitle = prePlayerGuideTitle;
    this.prePlayerRecycler = prePlayerRecycler;
    this.prePlayerStartButton = prePlayerStartButton;
    this.prePlayerSubTitle = prePlayerSubTitle;
    this.prePlayerTitle = prePlayerTitle;
    this.prePlayerToolbar = prePlayerToolbar;
    this.prePlayerToolbarBlue = prePlayerToolbarBlue;
    this.whyAdsTextView = whyAdsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the root's layout_* attributes against a parent,
   * so the caller must supply layout params when it adds the view.
   */
  @NonNull
  public static FragmentPrePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attachToRoot stays false so
    // inflate returns the layout root; with true it would return the parent, which bind could not
    // use.
    View root = inflater.inflate(R.layout.fragment_pre_player, parent, false);
    // A true flag requires a non-null parent, because the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and must be a ConstraintLayout, since it is cast to
   * one below; a different root type throws ClassCastException.
   */
  @NonNull
  public static FragmentPrePlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetOptionImageView;
      ImageView bottomSheetOptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetOptionImageView == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.favoriteLottie;
      LottieAnimationView favoriteLottie = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLottie == null) {
        break missingId;
      }

      id = R.id.frameDivider;
      FrameLayout frameDivider = ViewBindings.findChildViewById(rootView, id);
      if (frameDivider == null) {
        break missingId;
      }

      id = R.id.frameDividerBlue;
      FrameLayout frameDividerBlue = ViewBindings.findChildViewById(rootView, id);
      if (frameDividerBlue == null) {
        break missingId;
      }

      id = R.id.prePlayerBanner;
      View prePlayerBanner = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerBanner == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and can throw for a view missing inside the banner
      // before the later ids of this layout are checked.
      PremiumBannerBinding binding_prePlayerBanner = PremiumBannerBinding.bind(prePlayerBanner);

      // The cast happens here, before the remaining lookups, so a root of the wrong type fails
      // before any later missing id is reported.
      ConstraintLayout prePlayerContainer = (ConstraintLayout) rootView;

      id = R.id.prePlayerDescriptionTextView;
      TextView prePlayerDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.prePlayerGuideTitle;
      TextView prePlayerGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerGuideTitle == null) {
        break missingId;
      }

      id = R.id.prePlayerRecycler;
      RecyclerView prePlayerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerRecycler == null) {
        break missingId;
      }

      id = R.id.prePlayerStartButton;
      MaterialButton prePlayerStartButton = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerStartButton == null) {
        break missingId;
      }

      id = R.id.prePlayerSubTitle;
      TextView prePlayerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerSubTitle == null) {
        break missingId;
      }

      id = R.id.prePlayerTitle;
      TextView prePlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerTitle == null) {
        break missingId;
      }

      id = R.id.prePlayerToolbar;
      View prePlayerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerToolbar == null) {
        break missingId;
      }
      CurvedToolbarLayoutBinding binding_prePlayerToolbar
          = CurvedToolbarLayoutBinding.bind(prePlayerToolbar);

      id = R.id.prePlayerToolbarBlue;
      View prePlayerToolbarBlue = ViewBindings.findChildViewById(rootView, id);
      if (prePlayerToolbarBlue == null) {
        break missingId;
      }
      CurvedBlueToolbarLayoutBinding binding_prePlayerToolbarBlue = CurvedBlueToolbarLayoutBinding.bind(prePlayerToolbarBlue);

      id = R.id.whyAdsTextView;
      TextView whyAdsTextView = ViewBindings.findChildViewById(rootView, id);
      if (whyAdsTextView == null) {
        break missingId;
      }

      return new FragmentPrePlayerBinding((ConstraintLayout) rootView, bottomLayout,
          bottomSheetOptionImageView, descriptionLayout, favoriteLottie, frameDivider,
          frameDividerBlue, binding_prePlayerBanner, prePlayerContainer,
          prePlayerDescriptionTextView, prePlayerGuideTitle, prePlayerRecycler,
          prePlayerStartButton, prePlayerSubTitle, prePlayerTitle, binding_prePlayerToolbar,
          binding_prePlayerToolbarBlue, whyAdsTextView);
    }
    // This is reached only through a break, so id still holds the last id assigned, which is the
    // one that was not found. For example, if the title view is absent, the message ends with the
    // resource name of R.id.prePlayerTitle in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
