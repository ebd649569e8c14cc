/*
 * Binds the congratulations screen layout, exposing its four text views, continue button, Lottie
 * animation and curved toolbar as final typed fields. inflate creates the view tree and passes it
 * to bind. bind looks up each required child by ID in declaration order, wraps the included
 * toolbar in its own binding, and constructs the instance. It throws a NullPointerException naming
 * the first ID that is absent.
 */
package br.com.torlerel.feature_checkout_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.CurvedToolbarLayoutBinding;
import br.com.torlerel.feature_checkout_v2.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class FragmentCongratsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView congratsAdsPrimaryText;

  @NonNull
  public final TextView congratsAdsSecondText;

  @NonNull
  public final TextView congratsAdsSecondTitle;

  @NonNull
  public final TextView congratsAdsThirdText;

  @NonNull
  public final MaterialButton congratsContinueButton;

  /**
   * Typed as LottieAnimationView from the Lottie library, so animation playback is controlled
   * through this field rather than through a plain View.
   */
  @NonNull
  public final LottieAnimationView congratsLottieAnimation;

  /**
   * Binding of the included curved toolbar layout from app_common; its inner views are reached
   * through this object, not through fields here.
   */
  @NonNull
  public final CurvedToolbarLayoutBinding congratsToolbar;

  private FragmentCongratsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView congratsAdsPrimaryText, @NonNull TextView congratsAdsSecondText,
      @NonNull TextView congratsAdsSecondTitle, @NonNull TextView congratsAdsThirdText,
      @NonNull MaterialButton congratsContinueButton,
      @NonNull LottieAnimationView congratsLottieAnimation,
      @NonNull CurvedToolbarLayoutBinding congratsToolbar) {
    this.rootView = rootView;
    this.congratsAdsPrimaryText = congratsAdsPrimaryText;
    this.congratsAdsSecondText = congratsAdsSecondText;
    this.congratsAdsSecondTitle = congratsAdsSecondTitle;
    this.congratsAdsThirdText = congratsAdsThirdText;
    this.congratsContinueButton = congratsContinueButton;
    this.congratsLottieAnimation = congratsLottieAnimation;
    this.congratsToolbar = congratsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means the returned view is the layout root, not the parent; the parent
    // only supplies layout params, and attaching is done by the addView call when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_congrats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCongratsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID first, so breaking out leaves id on the missing view; with
    // congratsAdsSecondText and congratsToolbar both absent, only congratsAdsSecondText is
    // reported, since it is checked first.
    missingId: {
      id = R.id.congratsAdsPrimaryText;
      TextView congratsAdsPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (congratsAdsPrimaryText == null) {
        break missingId;
      }

      id = R.id.congratsAdsSecondText;
      TextView congratsAdsSecondText = ViewBindings.findChildViewById(rootView, id);
      if (congratsAdsSecondText == null) {
        break missingId;
      }

      id = R.id.congratsAdsSecondTitle;
      TextView congratsAdsSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (congratsAdsSecondTitle == null) {
        break missingId;
      }

      id = R.id.congratsAdsThirdText;
      TextView congratsAdsThirdText = ViewBindings.findChildViewById(rootView, id);
      if (congratsAdsThirdText == null) {
        break missingId;
      }

      id = R.id.congratsContinueButton;
      MaterialButton congratsContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (congratsContinueButton == null) {
        break missingId;
      }

      id = R.id.congratsLottieAnimation;
      LottieAnimationView congratsLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (congratsLottieAnimation == null) {
        break missingId;
      }

      id = R.id.congratsToolbar;
      View congratsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (congratsToolbar == null) {
        break missingId;
      }
      // The toolbar's own bind runs at once, so a view missing inside that layout is reported by
      // CurvedToolbarLayoutBinding rather than by this method.
      CurvedToolbarLayoutBinding binding_congratsToolbar = CurvedToolbarLayoutBinding.bind(congratsToolbar);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException after every child lookup has succeeded.
      return new FragmentCongratsBinding((ConstraintLayout) rootView, congratsAdsPrimaryText,
          congratsAdsSecondText, congratsAdsSecondTitle, congratsAdsThirdText,
          congratsContinueButton, congratsLottieAnimation, binding_congratsToolbar);
    }
    // Only reached via break; the resource name turns the stored numeric ID into its readable
    // package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
