/*
 * Wraps the inflated checkout opening layout in an object holding a typed, final reference to each
 * required child view, so callers reach them without repeated lookups. Both inflate overloads
 * build the view tree and hand it to bind. bind finds every child by resource ID and wraps the
 * three included sub-layouts in their own binding classes before calling the private constructor.
 * getRoot returns the top ConstraintLayout to serve as the fragment's view.
 */
package br.com.torlerel.feature_checkout_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.NormalToolbarLayoutBinding;
import br.com.torlerel.feature_checkout_v2.R;

public final class FragmentCheckoutV2OpeningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of an included sub-layout, built inside bind from the view found under
   * advantages_list_ticks rather than stored as a raw view.
   */
  @NonNull
  public final AdvantagesListTicksBinding advantagesListTicks;

  @NonNull
  public final BoxWithAvatarBinding boxWithAvatar;

  @NonNull
  public final Button btnDialogBePremium;

  @NonNull
  public final Guideline guideLineVertical2;

  @NonNull
  public final Guideline guideLineVertical3;

  @NonNull
  public final ImageView pinkBackground;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView supportUs;

  /**
   * Its binding class comes from the app_common module, so the toolbar's layout and inner IDs are
   * defined outside this feature's resources.
   */
  @NonNull
  public final NormalToolbarLayoutBinding toolbar;

  @NonNull
  public final ImageView waves;

  private FragmentCheckoutV2OpeningBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvantagesListTicksBinding advantagesListTicks,
      @NonNull BoxWithAvatarBinding boxWithAvatar, @NonNull Button btnDialogBePremium,
      @NonNull Guideline guideLineVertical2, @NonNull Guideline guideLineVertical3,
      @NonNull ImageView pinkBackground, @NonNull ScrollView scrollView,
      @NonNull TextView supportUs, @NonNull NormalToolbarLayoutBinding toolbar,
      @NonNull ImageView waves) {
    this.rootView = rootView;
    this.advantagesListTicks = advantagesListTicks;
    this.boxWithAvatar = boxWithAvatar;
    this.btnDialogBePremium = btnDialogBePremium;
    this.guideLineVertical2 = guideLineVertical2;
    this.guideLineVertical3 = guideLineVertical3;
    this.pinkBackground = pinkBackground;
    this.scrollView = scrollView;
    this.supportUs = supportUs;
    this.toolbar = toolbar;
    this.waves = waves;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutV2OpeningBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container from which to derive the root's layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutV2OpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the parent only supplies layout params and the returned view is
    // the layout root itself; attaching is done by the addView below, which throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_checkout_v2_opening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutV2OpeningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found; lookups run in field order, so if both advantages_list_ticks and
    // box_with_avatar were missing, only advantages_list_ticks is reported.
    missingId: {
      id = R.id.advantages_list_ticks;
      View advantagesListTicks = ViewBindings.findChildViewById(rootView, id);
      if (advantagesListTicks == null) {
        break missingId;
      }
      // Binding the included layout immediately means a required view missing inside it fails
      // here, through that binding's own exception, before later IDs are checked.
      AdvantagesListTicksBinding binding_advantagesListTicks = AdvantagesListTicksBinding.bind(advantagesListTicks);

      id = R.id.box_with_avatar;
      View boxWithAvatar = ViewBindings.findChildViewById(rootView, id);
      if (boxWithAvatar == null) {
        break missingId;
      }
      BoxWithAvatarBinding binding_boxWithAvatar = BoxWithAvatarBinding.bind(boxWithAvatar);

      id = R.id.btnDialogBePremium;
      Button btnDialogBePremium = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBePremium == null) {
        break missingId;
      }

      id = R.id.guideLineVertical2;
      Guideline guideLineVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVertical2 == null) {
        break missingId;
      }

      id = R.id.guideLineVertical3;
      Guideline guideLineVertical3 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVertical3 == null) {
        break missingId;
      }

      id = R.id.pink_background;
      ImageView pinkBackground = ViewBindings.findChildViewById(rootView, id);
      if (pinkBackground == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.support_us;
      TextView supportUs = ViewBindings.findChildViewById(rootView, id);
      if (supportUs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NormalToolbarLayoutBinding binding_toolbar = NormalToolbarLayoutBinding.bind(toolbar);

      id = R.id.waves;
      ImageView waves = ViewBindings.findChildViewById(rootView, id);
      if (waves == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type fails with
      // ClassCastException instead of the missing-view message.
      return new FragmentCheckoutV2OpeningBinding((ConstraintLayout) rootView,
          binding_advantagesListTicks, binding_boxWithAvatar, btnDialogBePremium,
          guideLineVertical2, guideLineVertical3, pinkBackground, scrollView, supportUs,
          binding_toolbar, waves);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
