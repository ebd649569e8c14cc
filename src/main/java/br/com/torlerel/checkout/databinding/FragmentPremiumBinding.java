/*
 * Wraps the inflated premium checkout layout and holds typed references to thirteen of its views,
 * a nested binding for the progress-loading child, and the root. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required id in a fixed order and stops
 * at the first one that is absent, throwing with that id's resource name. Every field is final and
 * set once in the private constructor, so a binding exists only when all its views were found.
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

import br.com.torlerel.app_common.databinding.FragmentProgressLoadingBinding;
import br.com.torlerel.checkout.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.smarteist.autoimageslider.SliderView;

public final class FragmentPremiumBinding implements ViewBinding {
  /**
   * Layout root exposed through getRoot; bind casts the view it receives to ConstraintLayout, so
   * the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkoutBackButton;

  @NonNull
  public final TextView checkoutBottomBackButton;

  @NonNull
  public final TextView checkoutCannotpay;

  @NonNull
  public final LottieAnimationView checkoutLottieAnimation;

  @NonNull
  public final ConstraintLayout checkoutPremiumConstraintLayout;

  @NonNull
  public final MaterialButton checkoutPremiumContinueButton;

  @NonNull
  public final TextView checkoutShowPlans;

  @NonNull
  public final SliderView checkoutSliderViewAdvantage;

  @NonNull
  public final TextView checkoutSupportUsTextView;

  @NonNull
  public final TextView checkoutTextViewPriceDescription;

  @NonNull
  public final TextView checkoutTryTorlerelTextView;

  @NonNull
  public final View checkoutViewSky;

  @NonNull
  public final ConstraintLayout premiumFragmentContainer;

  /**
   * Not a raw view: bind wraps the view found under R.id.progressLoadingContainer in
   * FragmentProgressLoadingBinding, so that subtree's inner views are reached through this object.
   */
  @NonNull
  public final FragmentProgressLoadingBinding progressLoadingContainer;

  /**
   * Private so instances come only from bind, after every lookup has succeeded; the arguments are
   * stored as given.
   */
  private FragmentPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkoutBackButton, @NonNull TextView checkoutBottomBackButton,
      @NonNull TextView checkoutCannotpay, @NonNull LottieAnimationView checkoutLottieAnimation,
      @NonNull ConstraintLayout checkoutPremiumConstraintLayout,
      @NonNull MaterialButton checkoutPremiumContinueButton, @NonNull TextView checkoutShowPlans,
      @NonNull SliderView checkoutSliderViewAdvantage, @NonNull TextView checkoutSupportUsTextView,
      @NonNull TextView checkoutTextViewPriceDescription, @NonNull TextView checkoutTryTorlerelTextView,
      @NonNull View checkoutViewSky, @NonNull ConstraintLayout premiumFragmentContainer,
      @NonNull FragmentProgressLoadingBinding progressLoadingContainer) {
    this.rootView = rootView;
    this.checkoutBackButton = checkoutBackButton;
    this.checkoutBottomBackButton = checkoutBottomBackButton;
    this.checkoutCannotpay = checkoutCannotpay;
    this.checkoutLottieAnimation = checkoutLottieAnimation;
    this.checkoutPremiumConstraintLayout = checkoutPremiumConstraintLayout;
    this.checkoutPremiumContinueButton = checkoutPremiumContinueButton;
    this.checkoutShowPlans = checkoutShowPlans;
    this.checkoutSliderViewAdvantage = checkoutSliderViewAdvantage;
    this.checkoutSupportUsTextView = checkoutSupportUsTextView;
    this.checkoutTextViewPriceDescription = checkoutTextViewPriceDescription;
    this.checkoutTryTorlerelTextView = checkoutTryTorlerelTextView;
    this.checkoutViewSky = checkoutViewSky;
    this.premiumFragmentContainer = premiumFragmentContainer;
    this.progressLoadingContainer = progressLoadingContainer;
  }

  /**
   * Returns the same root instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and inflate returns
    // the layout root rather than the parent; attaching, when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root whether or not it was attached, and searches below it, not in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so when a check fails and breaks out, id still holds the id
    // that was not found.
    missingId: {
      // Lookups go in field order; for example, if checkoutBackButton and checkoutBottomBackButton
      // exist but checkoutCannotpay does not, the third check breaks out with id set to
      // R.id.checkoutCannotpay and the remaining eleven lookups are skipped.
      id = R.id.checkoutBackButton;
      ImageView checkoutBackButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutBackButton == null) {
        break missingId;
      }

      id = R.id.checkoutBottomBackButton;
      TextView checkoutBottomBackButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutBottomBackButton == null) {
        break missingId;
      }

      id = R.id.checkoutCannotpay;
      TextView checkoutCannotpay = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCannotpay == null) {
        break missingId;
      }

      id = R.id.checkoutLottieAnimation;
      LottieAnimationView checkoutLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (checkoutLottieAnimation == null) {
        break missingId;
      }

      id = R.id.checkoutPremiumConstraintLayout;
      ConstraintLayout checkoutPremiumConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPremiumConstraintLayout == null) {
        break missingId;
      }

      id = R.id.checkoutPremiumContinueButton;
      MaterialButton checkoutPremiumContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPremiumContinueButton == null) {
        break missingId;
      }

      id = R.id.checkoutShowPlans;
      TextView checkoutShowPlans = ViewBindings.findChildViewById(rootView, id);
      if (checkoutShowPlans == null) {
        break missingId;
      }

      id = R.id.checkoutSliderViewAdvantage;
      SliderView checkoutSliderViewAdvantage = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSliderViewAdvantage == null) {
        break missingId;
      }

      id = R.id.checkoutSupportUsTextView;
      TextView checkoutSupportUsTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSupportUsTextView == null) {
        break missingId;
      }

      id = R.id.checkoutTextViewPriceDescription;
      TextView checkoutTextViewPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTextViewPriceDescription == null) {
        break missingId;
      }

      id = R.id.checkoutTryTorlerelTextView;
      TextView checkoutTryTorlerelTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTryTorlerelTextView == null) {
        break missingId;
      }

      id = R.id.checkoutViewSky;
      View checkoutViewSky = ViewBindings.findChildViewById(rootView, id);
      if (checkoutViewSky == null) {
        break missingId;
      }

      id = R.id.premiumFragmentContainer;
      ConstraintLayout premiumFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumFragmentContainer == null) {
        break missingId;
      }

      // Only checked as a plain View here, since it is handed straight to the nested bind below.
      id = R.id.progressLoadingContainer;
      View progressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingContainer == null) {
        break missingId;
      }
      // Whatever checks apply inside this subtree belong to FragmentProgressLoadingBinding.bind;
      // only its result is stored.
      FragmentProgressLoadingBinding binding_progressLoadingContainer = FragmentProgressLoadingBinding.bind(progressLoadingContainer);

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentPremiumBinding((ConstraintLayout) rootView, checkoutBackButton,
          checkoutBottomBackButton, checkoutCannotpay, checkoutLottieAnimation,
          checkoutPremiumConstraintLayout, checkoutPremiumContinueButton, checkoutShowPlans,
          checkoutSliderViewAdvantage, checkoutSupportUsTextView, checkoutTextViewPriceDescription,
          checkoutTryTorlerelTextView, checkoutViewSky, premiumFragmentContainer,
          binding_progressLoadingContainer);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so in the
    // case traced above the message ends with id/checkoutCannotpay.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, because every public field is declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
