/*
 * Gives typed access to the views of the congratulations screen layout,
 * R.layout.fragment_congrats. inflate loads the layout, optionally attaches it to a parent, and
 * passes the root to bind. bind finds four TextViews, a continue MaterialButton, a
 * LottieAnimationView and an included toolbar. The toolbar is wrapped as a
 * CurvedToolbarLayoutBinding from the app_common module rather than the checkout module's toolbar
 * binding used by the other screens. Any absent child aborts construction with a
 * NullPointerException naming it.
 */
package br.com.torlerel.checkout.databinding;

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
import br.com.torlerel.checkout.R;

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
   * Kept as the Lottie view type itself, so callers can drive the animation without casting.
   */
  @NonNull
  public final LottieAnimationView congratsLottieAnimation;

  /**
   * Typed as the app_common toolbar binding, so its inner views come from that module's layout,
   * not the checkout toolbar.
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
    // Inflates without a parent, so the root has no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; inflating with attachToRoot true would return
    // the parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_congrats, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCongratsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.congratsAdsPrimaryText;
      // The four text views are checked first, in field order: PrimaryText, SecondText,
      // SecondTitle, ThirdText.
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
      // findChildViewById is generic, so the result is typed as LottieAnimationView without an
      // explicit cast; a view of another class under this id would fail with ClassCastException.
      LottieAnimationView congratsLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (congratsLottieAnimation == null) {
        break missingId;
      }

      id = R.id.congratsToolbar;
      // The toolbar is checked last, so its nested bind runs only once all six direct views have
      // been found.
      View congratsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (congratsToolbar == null) {
        break missingId;
      }
      CurvedToolbarLayoutBinding binding_congratsToolbar = CurvedToolbarLayoutBinding.bind(congratsToolbar);

      // All seven children were found; the cast still fails if the root is not a ConstraintLayout.
      return new FragmentCongratsBinding((ConstraintLayout) rootView, congratsAdsPrimaryText,
          congratsAdsSecondText, congratsAdsSecondTitle, congratsAdsThirdText,
          congratsContinueButton, congratsLottieAnimation, binding_congratsToolbar);
    }
    // Reached only through a break; id is the one that failed, e.g. congratsAdsSecondText when it
    // is the earliest absent id in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
