/*
 * Binds the relaxing environment details layout: a ConstraintLayout holding player controls, two
 * LinearLayout groups, two text views, a ViewPager2 of sounds and an included loading container.
 * The inflate overloads inflate fragment_relaxing_environment_details and hand the root to bind.
 * bind looks up each child in declaration order. The included container is found as a plain View
 * and passed to RelaxingEnvironmentLoadingContainerBinding.bind, so the nested binding is built
 * partway through the sequence. Any missing view ends the search and raises a NullPointerException
 * carrying that view's resource name.
 */
package br.com.torlerel.feature_relaxing_environment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.torlerel.feature_relaxing_environment.R;

import com.google.android.material.textview.MaterialTextView;

public final class FragmentRelaxingEnvironmentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final LinearLayout llOptionsContent;

  @NonNull
  public final LinearLayout llPlayerContent;

  /**
   * Nested binding built from the included loading layout's root view. The loading layout is
   * reached through this object rather than through a plain View.
   */
  @NonNull
  public final RelaxingEnvironmentLoadingContainerBinding progressLoadingContainer;

  @NonNull
  public final MaterialTextView tvBecomePremium;

  @NonNull
  public final MaterialTextView tvTimer;

  @NonNull
  public final ViewPager2 vpSounds;

  private FragmentRelaxingEnvironmentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivDownload, @NonNull ImageView ivNext,
      @NonNull ImageView ivPlayPause, @NonNull ImageView ivPrevious, @NonNull ImageView ivShare,
      @NonNull ImageView ivTimer, @NonNull LinearLayout llOptionsContent,
      @NonNull LinearLayout llPlayerContent,
      @NonNull RelaxingEnvironmentLoadingContainerBinding progressLoadingContainer,
      @NonNull MaterialTextView tvBecomePremium, @NonNull MaterialTextView tvTimer,
      @NonNull ViewPager2 vpSounds) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.ivPrevious = ivPrevious;
    this.ivShare = ivShare;
    this.ivTimer = ivTimer;
    this.llOptionsContent = llOptionsContent;
    this.llPlayerContent = llPlayerContent;
    this.progressLoadingContainer = progressLoadingContainer;
    this.tvBecomePremium = tvBecomePremium;
    this.tvTimer = tvTimer;
    this.vpSounds = vpSounds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaxingEnvironmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached separately, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_relaxing_environment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxingEnvironmentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break reaches the error path with id naming the first
    // missing view in this order.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // The resource ID here is iv_play_pause while the field is ivPlayPause, so an error for this
      // view shows the snake_case name.
      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.llOptionsContent;
      LinearLayout llOptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (llOptionsContent == null) {
        break missingId;
      }

      id = R.id.llPlayerContent;
      LinearLayout llPlayerContent = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerContent == null) {
        break missingId;
      }

      id = R.id.progressLoadingContainer;
      // The include is fetched as a plain View, and its typed binding is then built by the nested
      // bind call below.
      View progressLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingContainer == null) {
        break missingId;
      }
      // The nested bind runs before tvBecomePremium, tvTimer and vpSounds are looked up, so any
      // exception it raises surfaces before those three are checked.
      RelaxingEnvironmentLoadingContainerBinding binding_progressLoadingContainer = RelaxingEnvironmentLoadingContainerBinding.bind(progressLoadingContainer);

      id = R.id.tvBecomePremium;
      MaterialTextView tvBecomePremium = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomePremium == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      MaterialTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.vpSounds;
      ViewPager2 vpSounds = ViewBindings.findChildViewById(rootView, id);
      if (vpSounds == null) {
        break missingId;
      }

      // The ConstraintLayout cast assumes the type of the inflated root. Any other root fails with
      // ClassCastException, and only after all thirteen children have been found.
      return new FragmentRelaxingEnvironmentDetailsBinding((ConstraintLayout) rootView, ivBack,
          ivDownload, ivNext, ivPlayPause, ivPrevious, ivShare, ivTimer, llOptionsContent,
          llPlayerContent, binding_progressLoadingContainer, tvBecomePremium, tvTimer, vpSounds);
    }
    // Example: with ivShare and vpSounds both absent, the search stops at ivShare, so the message
    // names only ivShare's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
