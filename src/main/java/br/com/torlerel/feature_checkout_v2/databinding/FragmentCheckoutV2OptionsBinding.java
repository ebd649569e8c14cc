/*
 * Holds typed references to every required view of the checkout options layout, including the
 * monthly and annual plan cards, the tick images beside them, a loading overlay and a toolbar.
 * Callers obtain an instance through inflate, which inflates the layout and delegates to bind, or
 * through bind directly on an already inflated tree. bind resolves each child by ID in field order
 * and builds a nested binding for each of the four included layouts. It stops at the first absent
 * view with a NullPointerException naming it. The finished object is immutable, and getRoot and
 * planosLayout return the same root ConstraintLayout.
 */
package br.com.torlerel.feature_checkout_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.app_common.databinding.FragmentProgressLoadingBinding;
import br.com.torlerel.app_common.databinding.NormalToolbarLayoutBinding;
import br.com.torlerel.feature_checkout_v2.R;

public final class FragmentCheckoutV2OptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The annual and monthly cards use different binding classes, CardSecondOptionBinding and
   * CardFirstOptionBinding, so each card's inner views are reached through its own type, not a
   * shared one.
   */
  @NonNull
  public final CardSecondOptionBinding annualCard;

  @NonNull
  public final ImageView annualCheckTick;

  @NonNull
  public final Button btnDialogBePremium;

  /**
   * Typed only as View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View foreground;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView monthCheckTick;

  @NonNull
  public final CardFirstOptionBinding monthlyCard;

  @NonNull
  public final ConstraintLayout optionsFragmentContainer;

  /**
   * Not looked up by ID; bind assigns the root itself here, so it refers to the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout planosLayout;

  @NonNull
  public final TextView premium;

  /**
   * Binding of the shared loading layout from app_common, built from the view found under
   * progressLoadingLayout.
   */
  @NonNull
  public final FragmentProgressLoadingBinding progressLoadingLayout;

  @NonNull
  public final TextView textGooglePlayCancel;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final NormalToolbarLayoutBinding toolbar;

  @NonNull
  public final ImageView yellowShape;

  private FragmentCheckoutV2OptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardSecondOptionBinding annualCard, @NonNull ImageView annualCheckTick,
      @NonNull Button btnDialogBePremium, @NonNull View foreground, @NonNull Guideline guideline3,
      @NonNull ImageView logo, @NonNull ImageView monthCheckTick,
      @NonNull CardFirstOptionBinding monthlyCard,
      @NonNull ConstraintLayout optionsFragmentContainer, @NonNull ConstraintLayout planosLayout,
      @NonNull TextView premium, @NonNull FragmentProgressLoadingBinding progressLoadingLayout,
      @NonNull TextView textGooglePlayCancel, @NonNull TextView textView3,
      @NonNull NormalToolbarLayoutBinding toolbar, @NonNull ImageView yellowShape) {
    this.rootView = rootView;
    this.annualCard = annualCard;
    this.annualCheckTick = annualCheckTick;
    this.btnDialogBePremium = btnDialogBePremium;
    this.foreground = foreground;
    this.guideline3 = guideline3;
    this.logo = logo;
    this.monthCheckTick = monthCheckTick;
    this.monthlyCard = monthlyCard;
    this.optionsFragmentContainer = optionsFragmentContainer;
    this.planosLayout = planosLayout;
    this.premium = premium;
    this.progressLoadingLayout = progressLoadingLayout;
    this.textGooglePlayCancel = textGooglePlayCancel;
    this.textView3 = textView3;
    this.toolbar = toolbar;
    this.yellowShape = yellowShape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutV2OptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutV2OptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching, so the returned view is the layout root and the
    // parent only contributes layout params; the addView call then attaches when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkout_v2_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutV2OptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is updated before every lookup, a break out of this block leaves it holding the
    // first absent ID; for example, if annual_card is present but annual_check_tick is not, the
    // message names annual_check_tick and no later view is searched.
    missingId: {
      id = R.id.annual_card;
      View annualCard = ViewBindings.findChildViewById(rootView, id);
      if (annualCard == null) {
        break missingId;
      }
      // Included layouts are bound as soon as they are found, so a required view missing inside
      // the card surfaces here from CardSecondOptionBinding.bind rather than from this method's
      // own message.
      CardSecondOptionBinding binding_annualCard = CardSecondOptionBinding.bind(annualCard);

      id = R.id.annual_check_tick;
      ImageView annualCheckTick = ViewBindings.findChildViewById(rootView, id);
      if (annualCheckTick == null) {
        break missingId;
      }

      id = R.id.btnDialogBePremium;
      Button btnDialogBePremium = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBePremium == null) {
        break missingId;
      }

      id = R.id.foreground;
      View foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.month_check_tick;
      ImageView monthCheckTick = ViewBindings.findChildViewById(rootView, id);
      if (monthCheckTick == null) {
        break missingId;
      }

      id = R.id.monthly_card;
      View monthlyCard = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCard == null) {
        break missingId;
      }
      CardFirstOptionBinding binding_monthlyCard = CardFirstOptionBinding.bind(monthlyCard);

      id = R.id.options_fragment_container;
      ConstraintLayout optionsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsFragmentContainer == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the given view and never matches the
      // view itself, so the root's own ID cannot be found that way; the root is cast directly
      // instead, and this step cannot fail with a missing-view error.
      ConstraintLayout planosLayout = (ConstraintLayout) rootView;

      id = R.id.premium;
      TextView premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.progressLoadingLayout;
      View progressLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingLayout == null) {
        break missingId;
      }
      // Same immediate binding as the cards; a missing view inside the loading layout fails here
      // first.
      FragmentProgressLoadingBinding binding_progressLoadingLayout = FragmentProgressLoadingBinding.bind(progressLoadingLayout);

      id = R.id.textGooglePlayCancel;
      TextView textGooglePlayCancel = ViewBindings.findChildViewById(rootView, id);
      if (textGooglePlayCancel == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NormalToolbarLayoutBinding binding_toolbar = NormalToolbarLayoutBinding.bind(toolbar);

      id = R.id.yellow_shape;
      ImageView yellowShape = ViewBindings.findChildViewById(rootView, id);
      if (yellowShape == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; a root that is not a ConstraintLayout would
      // already have failed at the planosLayout cast.
      return new FragmentCheckoutV2OptionsBinding((ConstraintLayout) rootView, binding_annualCard,
          annualCheckTick, btnDialogBePremium, foreground, guideline3, logo, monthCheckTick,
          binding_monthlyCard, optionsFragmentContainer, planosLayout, premium,
          binding_progressLoadingLayout, textGooglePlayCancel, textView3, binding_toolbar,
          yellowShape);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
