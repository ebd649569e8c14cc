/*
 * Binds the premium banner layout's six child views, among them a Lottie animation view and a
 * CardView, to typed fields. inflate inflates the layout detached and passes its root to bind.
 * bind looks up each view in turn and builds the binding only when all six are present. The first
 * missing view stops the lookups and raises a NullPointerException that carries that view's
 * resource name.
 */
package br.com.torlerel.app_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_ui.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * All fields are final and non-null once constructed, because the private constructor is reached
 * only through bind's successful path.
 */
public final class PremiumBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bannerDescription;

  @NonNull
  public final TextView bannerPremiumTextView;

  @NonNull
  public final TextView bannerReadMoreTextView;

  @NonNull
  public final LottieAnimationView congratsLottieAnimation;

  @NonNull
  public final ConstraintLayout layoutCard;

  @NonNull
  public final CardView premiumBannerCard;

  private PremiumBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bannerDescription, @NonNull TextView bannerPremiumTextView,
      @NonNull TextView bannerReadMoreTextView,
      @NonNull LottieAnimationView congratsLottieAnimation, @NonNull ConstraintLayout layoutCard,
      @NonNull CardView premiumBannerCard) {
    this.rootView = rootView;
    this.bannerDescription = bannerDescription;
    this.bannerPremiumTextView = bannerPremiumTextView;
    this.bannerReadMoreTextView = bannerReadMoreTextView;
    this.congratsLottieAnimation = congratsLottieAnimation;
    this.layoutCard = layoutCard;
    this.premiumBannerCard = premiumBannerCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, the type that bind casts the passed view to.
    return rootView;
  }

  @NonNull
  public static PremiumBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is always the banner's own root. If attachToParent is
    // true, root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.premium_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBannerBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups run from bannerDescription to premiumBannerCard. If congratsLottieAnimation and
    // layoutCard are both absent, the message names congratsLottieAnimation, because the block is
    // left at the first failure.
    missingId: {
      id = R.id.bannerDescription;
      TextView bannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (bannerDescription == null) {
        break missingId;
      }

      id = R.id.bannerPremiumTextView;
      TextView bannerPremiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerPremiumTextView == null) {
        break missingId;
      }

      id = R.id.bannerReadMoreTextView;
      TextView bannerReadMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerReadMoreTextView == null) {
        break missingId;
      }

      id = R.id.congratsLottieAnimation;
      LottieAnimationView congratsLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (congratsLottieAnimation == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      ConstraintLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.premiumBannerCard;
      CardView premiumBannerCard = ViewBindings.findChildViewById(rootView, id);
      if (premiumBannerCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new PremiumBannerBinding((ConstraintLayout) rootView, bannerDescription,
          bannerPremiumTextView, bannerReadMoreTextView, congratsLottieAnimation, layoutCard,
          premiumBannerCard);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
